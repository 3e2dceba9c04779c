/*
 * Injects the presenter into a NearByActivity. create wraps the given provider, and injectMembers
 * pulls one presenter from it per call. injectPresenter then sets that presenter directly on the
 * activity's field.
 */
package tfl.com.fmbandhan.ui.nearby;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class NearByActivity_MembersInjector implements MembersInjector<NearByActivity> {
  private final Provider<NearByPresenter> presenterProvider;

  public NearByActivity_MembersInjector(Provider<NearByPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NearByActivity> create(Provider<NearByPresenter> presenterProvider) {
    return new NearByActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NearByActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      NearByActivity instance, NearByPresenter presenter) {
    instance.presenter = presenter;
  }
}
