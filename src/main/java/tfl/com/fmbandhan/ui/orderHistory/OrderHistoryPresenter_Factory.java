/*
 * Builds OrderHistoryPresenter objects for Dagger. create hands out one static factory, but get
 * makes a new presenter each time with no caching.
 */
package tfl.com.fmbandhan.ui.orderHistory;

import dagger.internal.Factory;

public final class OrderHistoryPresenter_Factory implements Factory<OrderHistoryPresenter> {
  private static final OrderHistoryPresenter_Factory INSTANCE = new OrderHistoryPresenter_Factory();

  @Override
  public OrderHistoryPresenter get() {
    return new OrderHistoryPresenter();
  }

  public static Factory<OrderHistoryPresenter> create() {
    return INSTANCE;
  }
}
