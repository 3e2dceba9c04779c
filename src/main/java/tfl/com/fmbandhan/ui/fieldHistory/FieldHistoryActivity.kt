/*
 * Shows a history of field activities with a date-range filter. The presenter is lateinit and
 * injected in initDagger, so initDagger must run before initPresenter. The options menu adds
 * search, set up through presenter.searchActivity, and a refresh action that reloads the history.
 * The presenter answers with setAdapter, which shows the list and reveals the search icon, or with
 * showNoData, which hides the list. onClicks wires two date icons and a submit button that checks
 * both dates before sending a DateFilter to the presenter.
 */
package tfl.com.fmbandhan.ui.fieldHistory

import android.content.Context
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import javax.inject.Inject
import tfl.com.fmbandhan.FmBandhan
import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.activity.BaseActivity
import tfl.com.fmbandhan.model.DateFilter
import tfl.com.fmbandhan.utils.AppUtils

class FieldHistoryActivity : BaseActivity(), FieldHistoryView {

    @Inject
    internal lateinit var presenter: FieldHistoryPresenter
    /**
     * Set in onCreateOptionsMenu and null before that.
     */
    private var searchIcon: MenuItem? = null

    override fun initDagger() {
        mApplicationComponent.inject(this)
    }

    override fun initPresenter() {
        presenter.attachView(this)
        presenter.onCreate()
        // Requires the activity to have an action bar, or the !! throws.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun getLayoutId(): Int {
        // This layout must hold tvNoData, rcvActivity, the two date fields with their icons, and
        // btnSubmit, because every lookup in this class uses those ids.
        return R.layout.field_activity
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
        finish()
    }

    override fun getContext(): Context
        = this

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.search, menu)
        searchIcon = menu!!.findItem(R.id.action_search)
        // The whole inflated menu is passed on, so the presenter can wire up the search item
        // itself.
        presenter.searchActivity(menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            android.R.id.home ->
                // app icon in action bar clicked; go home
                onBackPressed()
            R.id.action_refresh -> presenter.loadActivityHistory()
        }
        // Home and refresh are handled above, and every item still falls through to the
        // superclass.
        return super.onOptionsItemSelected(item)
    }

    override fun setAdapter(fieldHistoryAdapter: FieldHistoryAdapter) {
        val tvNoData = findViewById<TextView>(R.id.tvNoData)
        tvNoData.visibility = View.GONE
        val rcvActivity = findViewById<RecyclerView>(R.id.rcvActivity)
        rcvActivity.visibility = View.VISIBLE
        // Throws if the menu has not been created yet, because searchIcon is only set in
        // onCreateOptionsMenu.
        searchIcon!!.isVisible = true
        // Each call replaces both the layout manager and the adapter, so a refresh rebuilds the
        // list from scratch.
        rcvActivity.layoutManager = LinearLayoutManager(getContext())
        rcvActivity.adapter = fieldHistoryAdapter
    }

    override fun showNoData() {
        val tvNoData = findViewById<TextView>(R.id.tvNoData)
        tvNoData.visibility = View.VISIBLE
        val rcvActivity = findViewById<RecyclerView>(R.id.rcvActivity)
        // The search icon keeps whatever visibility it had, so it can stay shown after an empty
        // result.
        rcvActivity.visibility = View.GONE
    }

    override fun onClicks() {
        findViewById<ImageView>(R.id.ivFromDate).setOnClickListener {
            val tvFromDate = findViewById<EditText>(R.id.tvFromDate)
            // Passes this activity and the from-date field to AppUtils.getDate.
            AppUtils.getDate(this,  tvFromDate)
        }

        findViewById<ImageView>(R.id.ivToDate).setOnClickListener {
            val tvToDate = findViewById<EditText>(R.id.tvToDate)
            AppUtils.getDate(this,  tvToDate)
        }

        findViewById<Button>(R.id.btnSubmit).setOnClickListener { getFilterObject() }
    }

    /**
     * Checks the from date before the to date, and returns after the first one that is missing.
     * For example, if both are empty, only the from-date error appears. The dates are passed on as
     * the raw field text.
     */
    private fun getFilterObject() {
        val tvFromDate = findViewById<EditText>(R.id.tvFromDate)
        val fromDate = tvFromDate.text.toString()
        val tvToDate = findViewById<EditText>(R.id.tvToDate)
        val toDate = tvToDate.text.toString()

        if (fromDate.isEmpty()) {
            showError(R.string.select_from_date)
            return
        }

        if (toDate.isEmpty()) {
            showError(R.string.select_to_date)
            return
        }
        val dateFilter = DateFilter()
        dateFilter.from = fromDate
        dateFilter.to = toDate
        presenter.getDateRange(dateFilter)
    }
}
