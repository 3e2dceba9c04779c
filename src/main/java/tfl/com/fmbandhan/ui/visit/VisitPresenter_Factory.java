/*
 * Builds VisitPresenter objects: create always returns the one shared factory instance, and each
 * get call constructs a new presenter with no arguments.
 */
package tfl.com.fmbandhan.ui.visit;

import dagger.internal.Factory;

public final class VisitPresenter_Factory implements Factory<VisitPresenter> {
  private static final VisitPresenter_Factory INSTANCE = new VisitPresenter_Factory();

  @Override
  public VisitPresenter get() {
    return new VisitPresenter();
  }

  public static Factory<VisitPresenter> create() {
    return INSTANCE;
  }
}
