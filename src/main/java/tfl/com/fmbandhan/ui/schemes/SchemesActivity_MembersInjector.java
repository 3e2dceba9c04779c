/*
 * Supplies a SchemesActivity with its presenter. The injector keeps a Provider, and each
 * injectMembers call takes a SchemesPresenter from it and passes it to the static injectPresenter,
 * which only assigns the activity's presenter field and can also be called directly with a ready
 * presenter.
 */
package tfl.com.fmbandhan.ui.schemes;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SchemesActivity_MembersInjector implements MembersInjector<SchemesActivity> {
  private final Provider<SchemesPresenter> presenterProvider;

  public SchemesActivity_MembersInjector(Provider<SchemesPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SchemesActivity> create(
      Provider<SchemesPresenter> presenterProvider) {
    return new SchemesActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SchemesActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      SchemesActivity instance, SchemesPresenter presenter) {
    instance.presenter = presenter;
  }
}
