/*
 * Builds VisitHistoryPresenter objects: create always returns the one shared factory instance, and
 * each get call constructs a new presenter with no arguments.
 */
package tfl.com.fmbandhan.ui.visitHistory;

import dagger.internal.Factory;

public final class VisitHistoryPresenter_Factory implements Factory<VisitHistoryPresenter> {
  private static final VisitHistoryPresenter_Factory INSTANCE = new VisitHistoryPresenter_Factory();

  @Override
  public VisitHistoryPresenter get() {
    return new VisitHistoryPresenter();
  }

  public static Factory<VisitHistoryPresenter> create() {
    return INSTANCE;
  }
}
