/*
 * Dagger member injector for FieldActivity. injectMembers takes a presenter from the stored
 * provider and assigns it to the activity's presenter field through the static injectPresenter.
 */
package tfl.com.fmbandhan.ui.field;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FieldActivity_MembersInjector implements MembersInjector<FieldActivity> {
  private final Provider<FieldPresenter> presenterProvider;

  public FieldActivity_MembersInjector(Provider<FieldPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FieldActivity> create(Provider<FieldPresenter> presenterProvider) {
    return new FieldActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FieldActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, so it has to be non-private within this package.
   */
  public static void injectPresenter(FieldActivity instance, FieldPresenter presenter) {
    instance.presenter = presenter;
  }
}
