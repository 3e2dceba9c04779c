/*
 * Loads the visit list from the server and hands it to the view as a filterable adapter, with a
 * toolbar search box filtering that adapter as the user types. onCreate starts loadVisitHistory,
 * and getDateRange asks for a date-filtered list; both are asynchronous Retrofit calls whose
 * success callbacks end in setToAdapter. attachView must run before onCreate, because view is
 * lateinit and is used at once. mVisitAdapter is shared between the network callbacks, which
 * replace it on each non-empty result, and the search listeners, which skip filtering until it
 * exists.
 */
package tfl.com.fmbandhan.ui.visitHistory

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
import tfl.com.fmbandhan.model.DateFilter
import tfl.com.fmbandhan.model.UserMaster
import tfl.com.fmbandhan.model.Visit
import tfl.com.fmbandhan.server.RestAPI

class VisitHistoryPresenter @Inject constructor() : Presenter<VisitHistoryView>{

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onStop() {

    }

    override fun onStart() {

    }

    override fun onCreate() {
        loadVisitHistory()
    }

    /**
     * Set only by attachView; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var view: VisitHistoryView

    /**
     * Holds the adapter from the latest non-empty response, so search filters the newest list.
     */
    private lateinit var mVisitAdapter : VisitHistoryAdapter

    fun attachView(view : VisitHistoryView){
        this.view = view
    }

    /**
     * Call after the menu holding action_search is inflated; the SearchView starts collapsed to
     * its icon.
     */
    fun searchVisit(menu : Menu){

        val searchItem = menu.findItem(R.id.action_search)
        val searchView = searchItem.actionView as SearchView
        searchView.setIconifiedByDefault(true)
        searchView.isIconified = true
        searchView.setOnCloseListener(object : SearchView.OnCloseListener{
            override fun onClose(): Boolean {
                // On close, the adapter is given back its tempVisitList, so the list shown before
                // filtering returns. Before any visits are shown there is nothing to restore.
                if (::mVisitAdapter.isInitialized) {
                    val visitList = mVisitAdapter.getTempVisitList()
                    mVisitAdapter.setVisitList(visitList)
                }
                return false
            }

        })
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submission to SearchView's default handling; filtering
            // already happens on each text change.
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(query: String): Boolean {
                // Each keystroke passes the whole current query to the adapter's filter; typing
                // before the first successful load does nothing.
                if (::mVisitAdapter.isInitialized) mVisitAdapter.getFilter().filter(query)
                return false
            }
        })
    }

    /**
     * Shows the progress dialog, reads the stored UserMaster under "userMaster" (a fresh empty one
     * if none is saved) to build the service, then enqueues the call. Results arrive later in the
     * callbacks, which close the dialog in both outcomes.
     */
    fun loadVisitHistory(){
        view.showDialog()
        val userMaster: UserMaster = Paper.book().read("userMaster",UserMaster())
        RestAPI.Service.service(userMaster).getVisitList().enqueue(object : Callback<List<Visit>> {
            override fun onResponse(call: Call<List<Visit>>?, response: Response<List<Visit>>?) {
               setToAdapter(response)
            }

            override fun onFailure(call: Call<List<Visit>>?, t: Throwable?) {
                // A transport failure closes the dialog and shows one generic error text.
                view.stopDialog()
                view.showError(view.context.getString(R.string.error_problem_occured))
            }
        })
    }

    /**
     * Same flow as loadVisitHistory, but the server receives dateFilter; a non-empty result
     * replaces the current adapter.
     */
    fun getDateRange(dateFilter: DateFilter) {
        view.showDialog()
        val userMaster: UserMaster = Paper.book().read("userMaster",UserMaster())
        RestAPI.Service.service(userMaster).getDateFilterVisitList(dateFilter).enqueue(object : Callback<List<Visit>> {
            override fun onResponse(call: Call<List<Visit>>?, response: Response<List<Visit>>?) {
                setToAdapter(response)
            }

            override fun onFailure(call: Call<List<Visit>>?, t: Throwable?) {
                view.stopDialog()
                view.showError(view.context.getString(R.string.error_problem_occured))
            }
        })
    }

    /**
     * Retrofit gives a null body for non-2xx responses, so those fall to showNoData along with
     * empty lists. A non-empty list gets a new adapter built on view.context, which must be an
     * Activity for the cast to succeed.
     */
    private fun setToAdapter(response: Response<List<Visit>>?) {
        val visitList = response!!.body()

        if(visitList != null && visitList.isNotEmpty()){

            mVisitAdapter = VisitHistoryAdapter(view.context as Activity, visitList)
            view.setAdapter(mVisitAdapter)
        }else{
            view.showNoData()
        }
        // Runs in both branches so the dialog never stays open after a response.
        view.stopDialog()
    }
}
