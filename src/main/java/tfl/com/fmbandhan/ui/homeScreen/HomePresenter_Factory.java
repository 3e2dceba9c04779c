/*
 * Dagger factory for HomePresenter: create returns a single shared factory, and each get builds a
 * new presenter.
 */
package tfl.com.fmbandhan.ui.homeScreen;

import dagger.internal.Factory;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  private static final HomePresenter_Factory INSTANCE = new HomePresenter_Factory();

  @Override
  public HomePresenter get() {
    return new HomePresenter();
  }

  public static Factory<HomePresenter> create() {
    return INSTANCE;
  }
}
