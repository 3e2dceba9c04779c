/*
 * Dagger factory for GenInfoPresenter that returns one shared factory from create and makes a new
 * presenter on each get.
 */
package tfl.com.fmbandhan.ui.adduser.personalInformation;

import dagger.internal.Factory;

public final class GenInfoPresenter_Factory implements Factory<GenInfoPresenter> {
  private static final GenInfoPresenter_Factory INSTANCE = new GenInfoPresenter_Factory();

  @Override
  public GenInfoPresenter get() {
    return new GenInfoPresenter();
  }

  public static Factory<GenInfoPresenter> create() {
    return INSTANCE;
  }
}
