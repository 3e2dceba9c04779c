/*
 * Shows a visit history list with a search action and a from/to date filter, and hands loading and
 * filtering to an injected presenter. initDagger fills the presenter, then initPresenter attaches
 * this view and starts the presenter. The presenter then calls back through the VisitHistoryView
 * methods to show progress, errors, a list or an empty state. The search menu is passed to the
 * presenter when it is created, and the date filter is sent only once both dates are filled.
 */
package tfl.com.fmbandhan.ui.visitHistory

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import javax.inject.Inject

import kotlinx.android.synthetic.main.visit_history_activity.*

import tfl.com.fmbandhan.FmBandhan
import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.activity.BaseActivity
import tfl.com.fmbandhan.model.DateFilter
import tfl.com.fmbandhan.utils.AppUtils

class VisitHistoryActivity : BaseActivity(), VisitHistoryView {
    /**
     * Filled by mApplicationComponent.inject in initDagger. Reading a lateinit property before it
     * is set throws, so initDagger must run before initPresenter.
     */
    @Inject
    internal lateinit var presenter: VisitHistoryPresenter
    /**
     * Set when the options menu is created. setAdapter dereferences it with !!, so a list can only
     * be shown after onCreateOptionsMenu has run.
     */
    private var searchIcon: MenuItem? = null

    override fun getLayoutId(): Int
        = R.layout.visit_history_activity

    override fun initDagger() {
        mApplicationComponent.inject(this)
    }

    override fun initPresenter() {
        // The view is attached before onCreate, so the presenter's start-up work can already call
        // back into this activity.
        presenter.attachView(this)
        presenter.onCreate()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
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

    override val context: Context
        get() = this

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.search, menu)

        searchIcon = menu!!.findItem(R.id.action_search)
        // The whole menu goes to the presenter, which sets up search on it.
        presenter.searchVisit(menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            android.R.id.home -> onBackPressed()
            // After either case the call still falls through to super, so the return value always
            // comes from the base class.
            R.id.action_refresh -> presenter.loadVisitHistory()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setAdapter(visitHistoryAdapter: VisitHistoryAdapter) {
        tvNoData.visibility = View.GONE
        rcvVisitHistory.visibility = View.VISIBLE
        // The search action becomes visible only once a list is shown; showNoData does not change
        // it.
        searchIcon!!.isVisible = true
        rcvVisitHistory.layoutManager = LinearLayoutManager(context)
        rcvVisitHistory.adapter = visitHistoryAdapter
    }

    override fun showNoData() {
        tvNoData.visibility = View.VISIBLE
        rcvVisitHistory.visibility = View.GONE
    }

    override fun onClicks() {
        ivFromDate.setOnClickListener {
            AppUtils.getDate(this, tvFromDate)
        }

        ivToDate.setOnClickListener {
            AppUtils.getDate(this, tvToDate)
        }

        btnSubmit.setOnClickListener {
            getFilterObject()
        }
    }


    /**
     * Checks the from field first, so with both fields empty only the from-date error appears. A
     * filled from field with an empty to field shows select_to_date. When both are filled, a
     * DateFilter is built and passed to the presenter, with no check that from comes before to.
     */
    private fun getFilterObject() {
        val fromDate = tvFromDate.text.toString()
        val toDate = tvToDate.text.toString()

        if (fromDate.isNotEmpty()) {
            if (toDate.isNotEmpty()) {
                val dateFilter = DateFilter()
                dateFilter.from = fromDate
                dateFilter.to = toDate
                presenter.getDateRange(dateFilter)
            } else {
                showError(R.string.select_to_date)
            }
        } else {
            showError(R.string.select_from_date)
        }


    }
}
