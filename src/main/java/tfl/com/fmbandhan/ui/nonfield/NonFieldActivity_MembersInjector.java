/*
 * Sets the presenter on a NonFieldActivity for the injection graph. The provider given to create
 * is stored, and each injectMembers call fetches one presenter from it. injectPresenter places
 * that presenter directly in the activity's field.
 */
package tfl.com.fmbandhan.ui.nonfield;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class NonFieldActivity_MembersInjector implements MembersInjector<NonFieldActivity> {
  private final Provider<NonFieldPresenter> presenterProvider;

  public NonFieldActivity_MembersInjector(Provider<NonFieldPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NonFieldActivity> create(Provider<NonFieldPresenter> presenterProvider) {
    return new NonFieldActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NonFieldActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      NonFieldActivity instance, NonFieldPresenter presenter) {
    instance.presenter = presenter;
  }
}
