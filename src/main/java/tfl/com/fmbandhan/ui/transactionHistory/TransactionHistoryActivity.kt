/*
 * Shows one user's transaction history, fetched from the server, with a search box that filters
 * the loaded rows. initPresenter reads a user id from the launching intent and calls getList.
 * getList shows a loading dialog and sends an asynchronous request built with the UserMaster
 * stored in Paper. On the reply it either builds an adapter for the list or shows the no-data
 * text. The adapter field stays null until the first non-empty reply arrives, so the search
 * listeners made in onCreateOptionsMenu check it before filtering or restoring rows.
 */
package tfl.com.fmbandhan.ui.transactionHistory

import android.support.v7.widget.SearchView
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import io.paperdb.Paper

import kotlinx.android.synthetic.main.activity_transaction_history.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import tfl.com.fmbandhan.FmBandhan
import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.activity.BaseActivity
import tfl.com.fmbandhan.model.TransactionHistory
import tfl.com.fmbandhan.model.UserMaster
import tfl.com.fmbandhan.server.RestAPI

class TransactionHistoryActivity : BaseActivity() {
    private var searchView: SearchView? = null
    private var adapter : TransactionHistoryAdapter?=null
    override fun getLayoutId(): Int = R.layout.activity_transaction_history

    override fun initDagger() {
        mApplicationComponent.inject(this)
    }

    override fun onClicks() {
    }

    override fun initPresenter() {
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // A missing intent, missing extras or absent "user" key all give 0, and the request is
        // still sent with id 0.
        val id = intent?.extras?.getLong("user",0L)?:0L
        getList(id)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // item!! throws if a null item is passed; the up arrow maps to back navigation, and the
        // event still reaches the superclass.
        if(item!!.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showDialog() {
        FmBandhan.showDialog(this, getString(R.string.please_wait_loading))
    }

    private fun stopDialog() {
        FmBandhan.stopDialog()
    }

    private fun showError(error: Int) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    private fun getList(id : Long){
        showDialog()
        // Falls back to a new UserMaster when nothing is stored under "userMaster", so the service
        // call is always built.
        val userMaster = Paper.book().read("userMaster", UserMaster())
        RestAPI.Service.service(userMaster).transactionHistory(id).enqueue(object : Callback<List<TransactionHistory>> {
            override fun onResponse(call: Call<List<TransactionHistory>>, response: Response<List<TransactionHistory>>) {
                val list = response.body()
                // A null body, as Retrofit returns for a non-success response, and an empty list
                // both take the no-data path; the dialog is stopped after either branch.
                if(list != null && list.isNotEmpty()){
                    setToAdapter(list)
                }else{
                    showNoData()
                }
                stopDialog()
            }

            // On failure the list and no-data views keep whatever visibility they had, and only a
            // toast is shown.
            override fun onFailure(call: Call<List<TransactionHistory>>, t: Throwable) {
                stopDialog()
                showError(R.string.error_problem_occured)
            }

        })
    }

    private fun setToAdapter(list:List<TransactionHistory>){
        // Each successful reply makes a new adapter, so the search listeners read the adapter
        // field and act on the latest one.
        adapter = TransactionHistoryAdapter(this,list)
        rl_list.adapter = adapter
        adapter!!.notifyDataSetChanged()
        rl_list.visibility = View.VISIBLE
        tv_no_data.visibility = View.GONE
    }

    private fun showNoData(){
        rl_list.visibility = View.GONE
        tv_no_data.visibility = View.VISIBLE
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        search(menu)
        return true
    }

    private fun search(menu: Menu?){
        val searchItem = menu!!.findItem(R.id.action_search)
        // The cast assumes the action_search item in menu_search has a SearchView action view; any
        // other type throws ClassCastException.
        searchView = (searchItem.actionView as SearchView)
        searchView!!.setIconifiedByDefault(true)
        searchView!!.setIconified(true)
        searchView!!.setOnCloseListener(object : SearchView.OnCloseListener{
            override fun onClose(): Boolean {
                // restore the unfiltered list when the search is closed
                if(adapter != null){
                    val list = adapter!!.tempTransactionHistories
                    adapter!!.setTransactionHistoryList(list)
                }
                // Returning false leaves the SearchView's own close handling in place.
                return false
            }

        })

        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submit is not handled, because filtering already runs as the text changes.
            override fun onQueryTextSubmit(query: String): Boolean {
                return false

            }

            override fun onQueryTextChange(query: String): Boolean {

                if (adapter != null) {
                    // Each text change re-runs the adapter's filter with the whole query; before
                    // any data has loaded the adapter is null and typing has no effect.
                    adapter!!.filter.filter(query)
                }
                return false
            }
        })
    }

}
