/*
 * Loads the field activity history from the server, hands it to the view, and wires the toolbar
 * search to the adapter it builds. loadActivityHistory fetches all logs and getDateRange fetches
 * the logs for a DateFilter. Both read the stored userMaster to build the service and show a
 * progress dialog. A non-empty response creates a new FieldHistoryAdapter and passes it to
 * setAdapter. An empty body shows the no-data state, a failed call shows a generic error, and the
 * dialog closes in every case. attachView must run before onCreate, because every method reads the
 * lateinit view.
 */
package tfl.com.fmbandhan.ui.fieldHistory

import android.app.Activity
import android.support.v7.widget.SearchView
import android.view.Menu

import io.paperdb.Paper

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.base.Presenter
import tfl.com.fmbandhan.model.ActivityLog
import tfl.com.fmbandhan.model.DateFilter
import tfl.com.fmbandhan.model.UserMaster
import tfl.com.fmbandhan.server.RestAPI

class FieldHistoryPresenter @Inject constructor() : Presenter<FieldHistoryView> {
    /**
     * Set by attachView; reading it before that throws, because it is lateinit.
     */
    private lateinit var view: FieldHistoryView
    /**
     * Replaced on every non-empty response; the search listeners read it when an event fires, so
     * they always use the newest adapter.
     */
    private lateinit var mFieldAdapter: FieldHistoryAdapter

    override fun onCreate() {
        // Loading starts here, so attachView must already have been called.
        loadActivityHistory()
    }

    override fun onStart() {

    }

    override fun onStop() {

    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    fun attachView(view: FieldHistoryView){
        this.view = view
    }

    fun loadActivityHistory(){

        view.showDialog()

        // Falls back to an empty UserMaster when nothing is stored; the service is built from this
        // record.
        val master = Paper.book().read("userMaster", UserMaster())

        RestAPI.Service.service(master)
                .getActivityLog()
                .enqueue(object : Callback<List<ActivityLog>> {
                    override fun onResponse(call: Call<List<ActivityLog>>?, response: Response<List<ActivityLog>>?) {
                        val activityList = response!!.body()

                        // A null body and an empty list both show the no-data state; any earlier
                        // adapter stays in mFieldAdapter.
                        if (activityList != null && !activityList.isEmpty()) {
                            mFieldAdapter = FieldHistoryAdapter(view.getContext() as Activity, activityList)
                            view.setAdapter(mFieldAdapter)
                        } else{
                            view.showNoData()
                        }
                        view.stopDialog()
                    }

                    override fun onFailure(call: Call<List<ActivityLog>>?, t: Throwable?) {
                        view.stopDialog()
                        view.showError(view.getContext().getString(R.string.error_problem_occured))
                    }
                })
    }

    /**
     * Search works once mFieldAdapter is set by a non-empty response; before that, closing or
     * typing does nothing.
     */
    fun searchActivity(menu: Menu) {

        val item = menu.findItem(R.id.action_search)
        val searchView = item.actionView as SearchView
        searchView.setIconifiedByDefault(true)
        // The search starts collapsed to its icon.
        searchView.isIconified = true
        searchView.setOnCloseListener(object : SearchView.OnCloseListener {
            override fun onClose(): Boolean {
                //use temp list
                if (::mFieldAdapter.isInitialized) {
                    val activityList = mFieldAdapter.tempActivityList
                    mFieldAdapter.setActivityList(activityList)
                }
                return false
            }

        })
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Submit adds nothing, because filtering already runs as the text changes.
                return false
            }

            override fun onQueryTextChange(query: String): Boolean {
                //apply filter
                if (::mFieldAdapter.isInitialized) mFieldAdapter.filter.filter(query)
                return false
            }
        })
    }

    /**
     * Works like loadActivityHistory but asks for logs matching dateFilter; a non-empty result
     * installs a new adapter that shows its full list, so text already in the search box is not
     * applied to it.
     */
    fun getDateRange(dateFilter: DateFilter) {

        view.showDialog()

        val master = Paper.book().read("userMaster", UserMaster())

        RestAPI.Service.service(master)
                .getDateFilterActivityLog(dateFilter)
                .enqueue(object : Callback<List<ActivityLog>> {
                    override fun onResponse(call: Call<List<ActivityLog>>?, response: Response<List<ActivityLog>>?) {
                        val activityList = response!!.body()

                        if (activityList != null && !activityList.isEmpty()) {
                            mFieldAdapter = FieldHistoryAdapter(view.getContext() as Activity, activityList)
                            view.setAdapter(mFieldAdapter)
                        } else{
                            view.showNoData()
                        }
                        view.stopDialog()
                    }

                    override fun onFailure(call: Call<List<ActivityLog>>?, t: Throwable?) {
                        view.stopDialog()
                        view.showError(view.getContext().getString(R.string.error_problem_occured))
                    }
                })
    }

}
