/*
 * Contract the KPI screen implements so KPIPerformancePresenter can toggle a progress dialog,
 * report errors and hand over the loaded KpiPerformance.
 */
package tfl.com.fmbandhan.ui.kpiPerformance

import android.content.Context
import tfl.com.fmbandhan.base.Presenter
import tfl.com.fmbandhan.model.KpiPerformance

interface KPIPerformanceView : Presenter.View {
    fun showDialog()

    fun stopDialog()

    fun showError(serverErrorMsg: String)

    fun showError(errorRes: Int)


    fun finishView()

    fun getContext(): Context

    fun setUI(data: KpiPerformance)
}
