/*
 * Dagger member injector for GenInfoFragment. injectMembers asks the stored provider for a
 * presenter and passes it to injectPresenter, which assigns the fragment's presenter field
 * directly, so that field must be visible within the package.
 */
package tfl.com.fmbandhan.ui.adduser.personalInformation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GenInfoFragment_MembersInjector implements MembersInjector<GenInfoFragment> {
  private final Provider<GenInfoPresenter> presenterProvider;

  public GenInfoFragment_MembersInjector(Provider<GenInfoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GenInfoFragment> create(Provider<GenInfoPresenter> presenterProvider) {
    return new GenInfoFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GenInfoFragment instance) {
    // The provider is asked again on each injection, so sharing depends on its scope.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(GenInfoFragment instance, GenInfoPresenter presenter) {
    instance.presenter = presenter;
  }
}
