/*
 * Screen that lists order history through an injected presenter. The activity is the presenter's
 * view: it shows a loading dialog, toasts, the list or an empty message when the presenter calls
 * back. Injection in initDagger has to run before initPresenter, which attaches this view and
 * starts the presenter. The options menu hands its search item to the presenter and has a refresh
 * item that reloads the history. The two date pickers and the submit button build a from/to range
 * for the presenter.
 */
package tfl.com.fmbandhan.ui.orderHistory

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.Toast

import javax.inject.Inject

import kotlinx.android.synthetic.main.order_history_activity.*

import tfl.com.fmbandhan.FmBandhan
import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.activity.BaseActivity
import tfl.com.fmbandhan.model.DateFilter
import tfl.com.fmbandhan.utils.AppUtils

class OrderHistoryActivity : BaseActivity(),OrderHistoryView {

    /**
     * Filled in by initDagger; being lateinit, any use before injection throws instead of
     * returning null.
     */
    @Inject
    internal lateinit var presenter: OrderHistoryPresenter

    /**
     * Assigned only in onCreateOptionsMenu, and setAdapter dereferences it with !!, so the menu
     * must be created before the presenter hands over an adapter.
     */
    private var searchIcon: MenuItem? = null

    override fun initDagger() {
        mApplicationComponent.inject(this)
    }

    override fun initPresenter() {
        presenter.attachView(this)
        presenter.onCreate()
        // The up arrow this enables is handled as android.R.id.home in onOptionsItemSelected.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun showDialog() {
        FmBandhan.showDialog(this,getString(R.string.please_wait_loading))
    }

    override fun stopDialog() {
        FmBandhan.stopDialog()
    }

    /**
     * Takes ready text, such as a server message; the Int overload below takes a string resource
     * id instead.
     */
    override fun showError(serverErrorMsg: String) {
        Toast.makeText(this@OrderHistoryActivity,serverErrorMsg, Toast.LENGTH_SHORT).show()
    }

    override fun showError(errorRes: Int) {
        Toast.makeText(this@OrderHistoryActivity,errorRes, Toast.LENGTH_SHORT).show()
    }

    override fun finishView() {
        finish()
    }

    override val context: Context
        get() = this

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.search, menu)
        searchIcon = menu!!.findItem(R.id.action_search)
        presenter.searchOrder(menu)
        return true
    }

    /**
     * Handled items still fall through to super, whose result is returned. Home calls
     * onBackPressed rather than navigating up.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            R.id.action_refresh -> {
                presenter.loadOrderHistory()
            }
            android.R.id.home -> {
                onBackPressed()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Swaps the empty message for the list, reveals the search item and attaches a fresh
     * LinearLayoutManager on every call.
     */
    override fun setAdapter(orderAdapter: OrderHistoryAdapter) {
        tvNoData.visibility = View.GONE
        rl_order_list.visibility = View.VISIBLE
        searchIcon!!.isVisible = true
        rl_order_list.layoutManager = LinearLayoutManager(context)
        rl_order_list.adapter = orderAdapter
    }

    /**
     * Leaves the search item's visibility as it was.
     */
    override fun showNoData() {
        tvNoData.visibility = View.VISIBLE
        rl_order_list.visibility = View.GONE
    }

    override fun onClicks() {
        ivFromDate.setOnClickListener {
            val tvFromDate = findViewById<EditText>(R.id.tvFromDate)
            AppUtils.getDate(this,tvFromDate)
        }
        ivToDate.setOnClickListener {
            val tvToDate = findViewById<EditText>(R.id.tvToDate)
            AppUtils.getDate(this,tvToDate)
        }
        btnSubmit.setOnClickListener {
            getFilterObject()
        }
    }

    /**
     * Checks the from date first, then the to date, and shows the first one missing. For example,
     * an empty from field shows select_from_date and returns, and the to field is never read into
     * a filter. Only when both fields are non-empty does the presenter get a DateFilter.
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

    override fun getLayoutId(): Int {
        return R.layout.order_history_activity
    }
}
