/*
 * Sets an OrderActivity's presenter field for Dagger. injectMembers takes one presenter from the
 * stored provider per call and hands it to injectPresenter, which is public and static so it can
 * also be called with a presenter already in hand.
 */
package tfl.com.fmbandhan.ui.order;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderActivity_MembersInjector implements MembersInjector<OrderActivity> {
  private final Provider<OrderPresenter> presenterProvider;

  public OrderActivity_MembersInjector(Provider<OrderPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OrderActivity> create(Provider<OrderPresenter> presenterProvider) {
    return new OrderActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OrderActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(OrderActivity instance, OrderPresenter presenter) {
    instance.presenter = presenter;
  }
}
