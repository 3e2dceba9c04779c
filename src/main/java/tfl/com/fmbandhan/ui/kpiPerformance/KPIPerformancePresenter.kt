/*
 * Loads KPI figures for the signed-in user and pushes them to a KPIPerformanceView. attachView
 * must be called before onCreate. onCreate sends an empty KpiPerformance as the request argument,
 * using the cached UserMaster, and shows a progress dialog until the call ends. The other
 * lifecycle hooks do nothing.
 */
package tfl.com.fmbandhan.ui.kpiPerformance

import io.paperdb.Paper
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.base.Presenter
import tfl.com.fmbandhan.model.KpiPerformance
import tfl.com.fmbandhan.model.UserMaster
import tfl.com.fmbandhan.server.RestAPI

class KPIPerformancePresenter @Inject constructor() : Presenter<KPIPerformanceView> {


    override fun onStart() {

    }


    override fun onCreate() {
        getKPIData(KpiPerformance())
    }


    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onStop() {

    }

    private lateinit var view: KPIPerformanceView

    fun attachView(view: KPIPerformanceView) {
        this.view = view
    }

    private fun getKPIData(kpiPerformance: KpiPerformance) {

        view.showDialog()

        // If nothing is cached under userMaster, Paper returns this fresh UserMaster.
        val userMaster: UserMaster = Paper.book().read("userMaster", UserMaster())

        RestAPI.Service.service(userMaster).getKPIDetails(kpiPerformance).enqueue(object :
            Callback<KpiPerformance> {

            override fun onResponse(call: Call<KpiPerformance>?, response: Response<KpiPerformance>?) {

                // A null body, which Retrofit gives for non-2xx replies, shows the generic error,
                // and the dialog is closed on both branches.
                val kpiDetails = response!!.body()
                if (kpiDetails != null)
                    view.setUI(kpiDetails)
                else
                    view.showError(view.getContext().getString(R.string.error_problem_occured))

                view.stopDialog()

            }

            // A network or parsing failure closes the dialog before showing the same generic
            // error.
            override fun onFailure(call: Call<KpiPerformance>?, t: Throwable?) {
                view.stopDialog()
                view.showError(view.getContext().getString(R.string.error_problem_occured))
            }
        })
    }

}
