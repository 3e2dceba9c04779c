/*
 * Supplies NPIPresenter objects to Dagger: create hands out one shared factory, yet each get call
 * builds a fresh presenter.
 */
package tfl.com.fmbandhan.ui.npi;

import dagger.internal.Factory;

public final class NPIPresenter_Factory implements Factory<NPIPresenter> {
  private static final NPIPresenter_Factory INSTANCE = new NPIPresenter_Factory();

  @Override
  public NPIPresenter get() {
    return new NPIPresenter();
  }

  public static Factory<NPIPresenter> create() {
    return INSTANCE;
  }
}
