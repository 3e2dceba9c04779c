/*
 * Supplies KPIPerformancePresenter objects to the injection graph. create hands back the one
 * shared factory held in INSTANCE, while get builds a fresh presenter on every call.
 */
package tfl.com.fmbandhan.ui.kpiPerformance;

import dagger.internal.Factory;

@SuppressWarnings("unchecked")
public final class KPIPerformancePresenter_Factory implements Factory<KPIPerformancePresenter> {
  private static final KPIPerformancePresenter_Factory INSTANCE = new KPIPerformancePresenter_Factory();

  public KPIPerformancePresenter_Factory() {}

  @Override
  public KPIPerformancePresenter get() {
    return new KPIPerformancePresenter();
  }

  public static Factory<KPIPerformancePresenter> create() {
    return INSTANCE;
  }
}
