/*
 * Dagger factory for AddressPresenter: create returns a single shared factory, and each get call
 * builds a fresh presenter.
 */
package tfl.com.fmbandhan.ui.adduser.address;

import dagger.internal.Factory;

public final class AddressPresenter_Factory implements Factory<AddressPresenter> {
  private static final AddressPresenter_Factory INSTANCE = new AddressPresenter_Factory();

  @Override
  public AddressPresenter get() {
    return new AddressPresenter();
  }

  public static Factory<AddressPresenter> create() {
    return INSTANCE;
  }
}
