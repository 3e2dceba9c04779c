/*
 * Shows KPI figures: two counts and up to three lists covering segment coupons, activity logs and
 * order units. initDagger fills the presenter field, and initPresenter needs it to start the
 * fetch. The presenter later calls back into showDialog, stopDialog, setUI and showError. Each
 * non-empty list gets its own KPIPerformanceAdapter with a vertical layout, while an empty or null
 * list hides both its RecyclerView and its heading.
 */
package tfl.com.fmbandhan.ui.kpiPerformance

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_kpi_perfromance.*
import tfl.com.fmbandhan.FmBandhan
import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.activity.BaseActivity
import tfl.com.fmbandhan.model.KpiPerformance

class KPIPerformanceActivity : BaseActivity(), KPIPerformanceView {

    @Inject
    internal lateinit var presenter: KPIPerformancePresenter


    override fun initDagger() {
        mApplicationComponent.inject(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_kpi_perfromance
    }


    /**
     * attachView goes first because onCreate at once calls showDialog on the presenter's lateinit
     * view.
     */
    override fun initPresenter() {
        presenter.attachView(this)
        presenter.onCreate()

        // The !! throws if the theme gives this screen no action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onClicks() {

    }

    override fun showDialog() {
        FmBandhan.showDialog(this, getString(R.string.please_wait_loading))
    }

    override fun stopDialog() {
        FmBandhan.stopDialog()
    }

    override fun showError(serverErrorMsg: String) {
        Toast.makeText(this, serverErrorMsg, Toast.LENGTH_SHORT).show()
    }

    override fun showError(errorRes: Int) {
        Toast.makeText(this, errorRes, Toast.LENGTH_SHORT).show()
    }

    override fun finishView() {
        this.finish()
    }

    override fun getContext(): Context = this

    /**
     * The up arrow acts like back, and super still runs for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }


    override fun setUI(data: KpiPerformance) {

        tvMechAddedCount.text = data.noOfUsersAdded.toString()
        tvVisitddedCount.text = data.noOfUsersVisited.toString()


        // isNullOrEmpty treats a missing list and a zero-item one alike, hiding the header and the
        // list in both cases.
        if (!data.segmentWiseCoupons.isNullOrEmpty()) {
            // The adapter takes ArrayList<Any>, so the typed list is cast to it and rows are told
            // apart by runtime class.
            val adapter = KPIPerformanceAdapter(this, data.segmentWiseCoupons as ArrayList<Any>)
            rcv_Segments.layoutManager = LinearLayoutManager(getContext())
            rcv_Segments.isNestedScrollingEnabled = false
            rcv_Segments.adapter = adapter
        } else {
            rcv_Segments.visibility = View.GONE
            tvRcvSegments.visibility = View.GONE
        }


        // Same show-or-hide pattern as the segment list, for activity-log rows.
        if (!data.activityLogWiseList.isNullOrEmpty()) {
            val adapter = KPIPerformanceAdapter(this, data.activityLogWiseList as ArrayList<Any>)
            rcv_activity.layoutManager = LinearLayoutManager(getContext())
            rcv_activity.isNestedScrollingEnabled = false
            rcv_activity.adapter = adapter
        } else {
            tvrcvActivity.visibility = View.GONE
            rcv_activity.visibility = View.GONE
        }


        // Same pattern again, for order-unit rows.
        if (!data.orderUnitWiseList.isNullOrEmpty()) {
            val adapter = KPIPerformanceAdapter(this, data.orderUnitWiseList as ArrayList<Any>)
            rcv_orders.layoutManager = LinearLayoutManager(getContext())
            rcv_orders.isNestedScrollingEnabled = false
            rcv_orders.adapter = adapter
        } else {
            tvOrders.visibility = View.GONE
            rcv_orders.visibility = View.GONE
        }
    }
}
