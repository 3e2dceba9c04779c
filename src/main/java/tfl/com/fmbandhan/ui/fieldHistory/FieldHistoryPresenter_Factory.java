/*
 * Dagger factory for FieldHistoryPresenter; create returns one shared stateless factory, and get
 * makes a new presenter each call.
 */
package tfl.com.fmbandhan.ui.fieldHistory;

import dagger.internal.Factory;

public final class FieldHistoryPresenter_Factory implements Factory<FieldHistoryPresenter> {
  private static final FieldHistoryPresenter_Factory INSTANCE = new FieldHistoryPresenter_Factory();

  @Override
  public FieldHistoryPresenter get() {
    return new FieldHistoryPresenter();
  }

  public static Factory<FieldHistoryPresenter> create() {
    return INSTANCE;
  }
}
