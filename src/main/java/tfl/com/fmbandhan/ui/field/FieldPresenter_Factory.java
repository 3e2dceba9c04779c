/*
 * Dagger factory for FieldPresenter: create returns a shared factory, and each get call builds a
 * new presenter.
 */
package tfl.com.fmbandhan.ui.field;

import dagger.internal.Factory;

public final class FieldPresenter_Factory implements Factory<FieldPresenter> {
  private static final FieldPresenter_Factory INSTANCE = new FieldPresenter_Factory();

  @Override
  public FieldPresenter get() {
    return new FieldPresenter();
  }

  public static Factory<FieldPresenter> create() {
    return INSTANCE;
  }
}
