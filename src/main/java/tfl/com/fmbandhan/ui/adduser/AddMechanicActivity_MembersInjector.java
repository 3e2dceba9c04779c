/*
 * Dagger member injector that puts a presenter into an AddMechanicActivity. injectMembers takes
 * one presenter from the provider and hands it to injectPresenter, which writes the activity's
 * presenter field directly, so that field cannot be private.
 */
package tfl.com.fmbandhan.ui.adduser;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddMechanicActivity_MembersInjector implements MembersInjector<AddMechanicActivity> {
  private final Provider<AddMechanicPresenter> presenterProvider;

  public AddMechanicActivity_MembersInjector(Provider<AddMechanicPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddMechanicActivity> create(Provider<AddMechanicPresenter> presenterProvider) {
    return new AddMechanicActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AddMechanicActivity instance) {
    // get is called on each injection, so whether activities share a presenter depends on the
    // provider passed in.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AddMechanicActivity instance, AddMechanicPresenter presenter) {
    instance.presenter = presenter;
  }
}
