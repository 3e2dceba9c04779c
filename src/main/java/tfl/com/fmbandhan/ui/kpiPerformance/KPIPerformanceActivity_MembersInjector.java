/*
 * Lets a dependency injection graph fill in the presenter field of a KPIPerformanceActivity. The
 * graph builds this injector through create with a presenter provider. Each injectMembers call
 * asks that provider for a presenter and passes it to injectPresenter, which writes it straight
 * into the field.
 */
package tfl.com.fmbandhan.ui.kpiPerformance;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class KPIPerformanceActivity_MembersInjector
    implements MembersInjector<KPIPerformanceActivity> {
  private final Provider<KPIPerformancePresenter> presenterProvider;

  public KPIPerformanceActivity_MembersInjector(Provider<KPIPerformancePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<KPIPerformanceActivity> create(Provider<KPIPerformancePresenter> presenterProvider) {
    return new KPIPerformanceActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(KPIPerformanceActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      KPIPerformanceActivity instance, KPIPerformancePresenter presenter) {
    instance.presenter = presenter;
  }
}
