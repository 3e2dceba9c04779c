/*
 * Gives a MechanicsActivity its presenter on behalf of the injection graph. The provider passed to
 * create is kept, and each injectMembers call takes one presenter from it. injectPresenter then
 * assigns that presenter directly to the activity's field.
 */
package tfl.com.fmbandhan.ui.mechanics;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class MechanicsActivity_MembersInjector
    implements MembersInjector<MechanicsActivity> {
  private final Provider<MechanicsPresenter> presenterProvider;

  public MechanicsActivity_MembersInjector(Provider<MechanicsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MechanicsActivity> create(Provider<MechanicsPresenter> presenterProvider) {
    return new MechanicsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MechanicsActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      MechanicsActivity instance, MechanicsPresenter presenter) {
    instance.presenter = presenter;
  }
}
