/*
 * Builds NonFieldPresenter objects for injection. create returns the one static factory, and each
 * get call constructs a separate presenter.
 */
package tfl.com.fmbandhan.ui.nonfield;

import dagger.internal.Factory;

@SuppressWarnings("unchecked")
public final class NonFieldPresenter_Factory implements Factory<NonFieldPresenter> {
  private static final NonFieldPresenter_Factory INSTANCE = new NonFieldPresenter_Factory();

  public NonFieldPresenter_Factory() {}

  @Override
  public NonFieldPresenter get() {
    return new NonFieldPresenter();
  }

  public static Factory<NonFieldPresenter> create() {
    return INSTANCE;
  }
}
