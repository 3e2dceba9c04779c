/*
 * Produces MechanicsPresenter objects for the graph. create returns the single static factory, and
 * every get call makes a new presenter.
 */
package tfl.com.fmbandhan.ui.mechanics;

import dagger.internal.Factory;

@SuppressWarnings("unchecked")
public final class MechanicsPresenter_Factory implements Factory<MechanicsPresenter> {
  private static final MechanicsPresenter_Factory INSTANCE = new MechanicsPresenter_Factory();

  public MechanicsPresenter_Factory() {}

  @Override
  public MechanicsPresenter get() {
    return new MechanicsPresenter();
  }

  public static Factory<MechanicsPresenter> create() {
    return INSTANCE;
  }
}
