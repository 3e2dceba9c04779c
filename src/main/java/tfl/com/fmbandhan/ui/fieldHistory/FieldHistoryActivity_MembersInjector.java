/*
 * Dagger member injector for FieldHistoryActivity. The constructor keeps a presenter provider, and
 * each injectMembers call takes one presenter from it and stores it in the activity's presenter
 * field through injectPresenter.
 */
package tfl.com.fmbandhan.ui.fieldHistory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FieldHistoryActivity_MembersInjector implements MembersInjector<FieldHistoryActivity> {
  private final Provider<FieldHistoryPresenter> presenterProvider;

  public FieldHistoryActivity_MembersInjector(Provider<FieldHistoryPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FieldHistoryActivity> create(Provider<FieldHistoryPresenter> presenterProvider) {
    return new FieldHistoryActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FieldHistoryActivity instance) {
    // Fetches from the provider each time, so whether instances are shared follows the provider's
    // scope.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(FieldHistoryActivity instance, FieldHistoryPresenter presenter) {
    instance.presenter = presenter;
  }
}
