/*
 * Fills the presenter field of an NPIActivity for Dagger: the injector keeps a provider, and each
 * injectMembers call takes one presenter from it and passes it to the static injectPresenter,
 * which writes the field directly.
 */
package tfl.com.fmbandhan.ui.npi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NPIActivity_MembersInjector implements MembersInjector<NPIActivity> {
  private final Provider<NPIPresenter> presenterProvider;

  public NPIActivity_MembersInjector(Provider<NPIPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NPIActivity> create(Provider<NPIPresenter> presenterProvider) {
    return new NPIActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NPIActivity instance) {
    // Whether each call gets a new presenter or a shared one depends on the provider passed in.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(NPIActivity instance, NPIPresenter presenter) {
    instance.presenter = presenter;
  }
}
