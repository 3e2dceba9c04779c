/*
 * Dagger factory for AddMechanicPresenter; create returns one shared factory instance, and get
 * builds a new presenter on each call.
 */
package tfl.com.fmbandhan.ui.adduser;

import dagger.internal.Factory;

public final class AddMechanicPresenter_Factory implements Factory<AddMechanicPresenter> {
  private static final AddMechanicPresenter_Factory INSTANCE = new AddMechanicPresenter_Factory();

  @Override
  public AddMechanicPresenter get() {
    return new AddMechanicPresenter();
  }

  public static Factory<AddMechanicPresenter> create() {
    return INSTANCE;
  }
}
