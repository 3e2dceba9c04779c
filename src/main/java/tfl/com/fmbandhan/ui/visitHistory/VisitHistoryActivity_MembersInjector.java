/*
 * Supplies a VisitHistoryActivity with its presenter. The injector keeps a Provider, and
 * injectMembers takes a VisitHistoryPresenter from it and hands it to the static injectPresenter,
 * which only assigns the activity's presenter field and can also be called directly with an
 * existing presenter.
 */
package tfl.com.fmbandhan.ui.visitHistory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VisitHistoryActivity_MembersInjector implements MembersInjector<VisitHistoryActivity> {
  private final Provider<VisitHistoryPresenter> presenterProvider;

  public VisitHistoryActivity_MembersInjector(Provider<VisitHistoryPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<VisitHistoryActivity> create(
      Provider<VisitHistoryPresenter> presenterProvider) {
    return new VisitHistoryActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(VisitHistoryActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      VisitHistoryActivity instance, VisitHistoryPresenter presenter) {
    instance.presenter = presenter;
  }
}
