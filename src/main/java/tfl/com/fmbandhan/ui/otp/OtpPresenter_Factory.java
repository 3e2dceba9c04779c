/*
 * Dagger factory for OtpPresenter: create returns one shared instance, and every get call
 * constructs a new presenter.
 */
package tfl.com.fmbandhan.ui.otp;

import dagger.internal.Factory;

public final class OtpPresenter_Factory implements Factory<OtpPresenter> {
  private static final OtpPresenter_Factory INSTANCE = new OtpPresenter_Factory();

  @Override
  public OtpPresenter get() {
    return new OtpPresenter();
  }

  public static Factory<OtpPresenter> create() {
    return INSTANCE;
  }
}
