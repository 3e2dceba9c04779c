/*
 * Gives Dagger OrderPresenter objects; create always returns the same factory instance, while get
 * constructs a new presenter on every call.
 */
package tfl.com.fmbandhan.ui.order;

import dagger.internal.Factory;

public final class OrderPresenter_Factory implements Factory<OrderPresenter> {
  private static final OrderPresenter_Factory INSTANCE = new OrderPresenter_Factory();

  @Override
  public OrderPresenter get() {
    return new OrderPresenter();
  }

  public static Factory<OrderPresenter> create() {
    return INSTANCE;
  }
}
