/*
 * Fills in the presenter field of a LoginActivity for the injection graph. injectMembers takes one
 * presenter from the provider given to create or the constructor, and injectPresenter assigns it
 * directly to the activity's field.
 */
package tfl.com.fmbandhan.ui.login;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginPresenter> presenterProvider;

  public LoginActivity_MembersInjector(Provider<LoginPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<LoginPresenter> presenterProvider) {
    return new LoginActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      LoginActivity instance, LoginPresenter presenter) {
    instance.presenter = presenter;
  }
}
