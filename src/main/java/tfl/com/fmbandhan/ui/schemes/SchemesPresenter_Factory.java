/*
 * Builds SchemesPresenter objects: create always returns the one shared factory instance, and each
 * get call on it constructs a new presenter with no arguments.
 */
package tfl.com.fmbandhan.ui.schemes;

import dagger.internal.Factory;

public final class SchemesPresenter_Factory implements Factory<SchemesPresenter> {
  private static final SchemesPresenter_Factory INSTANCE = new SchemesPresenter_Factory();

  @Override
  public SchemesPresenter get() {
    return new SchemesPresenter();
  }

  public static Factory<SchemesPresenter> create() {
    return INSTANCE;
  }
}
