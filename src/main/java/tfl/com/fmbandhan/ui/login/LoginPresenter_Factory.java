/*
 * Provides LoginPresenter objects. create always returns the single stored factory, and each get
 * call constructs a new presenter with no caching.
 */
package tfl.com.fmbandhan.ui.login;

import dagger.internal.Factory;

@SuppressWarnings("unchecked")
public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private static final LoginPresenter_Factory INSTANCE = new LoginPresenter_Factory();

  public LoginPresenter_Factory() {}

  @Override
  public LoginPresenter get() {
    return new LoginPresenter();
  }

  public static Factory<LoginPresenter> create() {
    return INSTANCE;
  }
}
