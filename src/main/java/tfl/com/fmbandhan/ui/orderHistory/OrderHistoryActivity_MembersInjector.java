/*
 * Injects an OrderHistoryActivity's presenter for Dagger. A provider is captured at construction,
 * and injectMembers takes one presenter from it per call. It then delegates to the static
 * injectPresenter, which assigns the field directly, so that field cannot be private.
 */
package tfl.com.fmbandhan.ui.orderHistory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderHistoryActivity_MembersInjector implements MembersInjector<OrderHistoryActivity> {
  private final Provider<OrderHistoryPresenter> presenterProvider;

  public OrderHistoryActivity_MembersInjector(Provider<OrderHistoryPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OrderHistoryActivity> create(Provider<OrderHistoryPresenter> presenterProvider) {
    return new OrderHistoryActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OrderHistoryActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(OrderHistoryActivity instance, OrderHistoryPresenter presenter) {
    instance.presenter = presenter;
  }
}
