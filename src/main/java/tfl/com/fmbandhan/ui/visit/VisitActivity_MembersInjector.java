/*
 * Supplies a VisitActivity with its presenter. Each injectMembers call takes a VisitPresenter from
 * the held Provider and passes it to the static injectPresenter, which only assigns the activity's
 * presenter field and can also be called directly.
 */
package tfl.com.fmbandhan.ui.visit;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VisitActivity_MembersInjector implements MembersInjector<VisitActivity> {
  private final Provider<VisitPresenter> presenterProvider;

  public VisitActivity_MembersInjector(Provider<VisitPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<VisitActivity> create(
      Provider<VisitPresenter> presenterProvider) {
    return new VisitActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(VisitActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(VisitActivity instance, VisitPresenter presenter) {
    instance.presenter = presenter;
  }
}
