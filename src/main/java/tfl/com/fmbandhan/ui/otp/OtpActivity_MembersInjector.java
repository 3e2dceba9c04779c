/*
 * Puts an OtpPresenter into an OtpActivity for Dagger: the provider given at construction is asked
 * once per injectMembers call. The static injectPresenter then writes the result straight into the
 * activity's presenter field.
 */
package tfl.com.fmbandhan.ui.otp;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OtpActivity_MembersInjector implements MembersInjector<OtpActivity> {
  private final Provider<OtpPresenter> presenterProvider;

  public OtpActivity_MembersInjector(Provider<OtpPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OtpActivity> create(Provider<OtpPresenter> presenterProvider) {
    return new OtpActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OtpActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(OtpActivity instance, OtpPresenter presenter) {
    instance.presenter = presenter;
  }
}
