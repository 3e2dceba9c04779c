/*
 * Dagger member injector for AddressFragment. The constructor keeps a presenter provider, and
 * injectMembers fetches one presenter from it and assigns it straight to the fragment's presenter
 * field through injectPresenter.
 */
package tfl.com.fmbandhan.ui.adduser.address;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressFragment_MembersInjector implements MembersInjector<AddressFragment> {
  private final Provider<AddressPresenter> presenterProvider;

  public AddressFragment_MembersInjector(Provider<AddressPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddressFragment> create(Provider<AddressPresenter> presenterProvider) {
    return new AddressFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AddressFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Also callable on its own to set a presenter without a provider, for example from a test.
   */
  public static void injectPresenter(AddressFragment instance, AddressPresenter presenter) {
    instance.presenter = presenter;
  }
}
