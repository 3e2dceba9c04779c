/*
 * Creates NearByPresenter objects. create always yields the shared INSTANCE, and get returns a new
 * presenter each time.
 */
package tfl.com.fmbandhan.ui.nearby;

import dagger.internal.Factory;

@SuppressWarnings("unchecked")
public final class NearByPresenter_Factory implements Factory<NearByPresenter> {
  private static final NearByPresenter_Factory INSTANCE = new NearByPresenter_Factory();

  public NearByPresenter_Factory() {}

  @Override
  public NearByPresenter get() {
    return new NearByPresenter();
  }

  public static Factory<NearByPresenter> create() {
    return INSTANCE;
  }
}
