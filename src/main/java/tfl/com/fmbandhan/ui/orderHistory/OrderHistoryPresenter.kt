/*
 * Fetches the signed-in user's orders, either all of them or only those in a DateFilter range, and
 * hands them to the view in an OrderHistoryAdapter. The user is read from Paper storage and a
 * Retrofit call is enqueued. Its callback installs a new adapter, shows the empty state or shows
 * an error, and closes the loading dialog in every case. attachView must run before onCreate,
 * because onCreate starts the first load at once. searchOrder wires the toolbar SearchView to
 * whichever adapter the latest non-empty load left in mOrderAdapter.
 */
package tfl.com.fmbandhan.ui.orderHistory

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
import tfl.com.fmbandhan.model.Orders
import tfl.com.fmbandhan.model.UserMaster
import tfl.com.fmbandhan.server.RestAPI

class OrderHistoryPresenter @Inject
internal constructor() : Presenter<OrderHistoryView> {
    // Set by attachView; any call here before that throws UninitializedPropertyAccessException.
    private lateinit var view: OrderHistoryView
    // Replaced by each non-empty load, so the search listeners act on the most recently installed
    // adapter.
    private lateinit var mOrderAdapter: OrderHistoryAdapter


    override fun onCreate() {
        loadOrderHistory()
    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onStart() {}

    override fun onStop() {}


    fun loadOrderHistory() {
        view.showDialog()
        // Falls back to a new UserMaster when nothing is stored under "userMaster".
        val userMaster = Paper.book().read("userMaster", UserMaster())
        RestAPI.Service.service(userMaster).getOrderList()
                .enqueue(object : Callback<List<Orders>> {
                    override fun onResponse(call: Call<List<Orders>>?, response: Response<List<Orders>>?) {
                        // A non-2xx reply has a null body, so it reaches showNoData rather than
                        // showError.
                        val orders = response!!.body()
                        if (orders != null && !orders.isEmpty()) {
                            // The cast needs view.context to be an Activity, or it throws
                            // ClassCastException.
                            mOrderAdapter = OrderHistoryAdapter(view.context as Activity, orders)
                            view.setAdapter(mOrderAdapter)
                        } else {
                            view.showNoData()
                        }
                        // Closed after either branch, so the dialog goes away for both data and
                        // empty results.
                        view.stopDialog()

                    }

                    override fun onFailure(call: Call<List<Orders>>?, t: Throwable?) {
                        view.stopDialog()
                        view.showError(view.context.getString(R.string.error_problem_occured))
                    }
                })
    }

    fun attachView(view: OrderHistoryView) {
        this.view = view
    }

    // mOrderAdapter is lateinit and set only after a non-empty response, so closing or typing in
    // search before orders arrive does nothing.
    fun searchOrder(menu: Menu) {
        val searchItem = menu.findItem(R.id.action_search)
        val searchView = searchItem.actionView as SearchView
        searchView.setIconifiedByDefault(true)
        searchView.isIconified = true
        // Closing the search hands getTempOrders() back to setOrders. Returning false keeps
        // SearchView's default close behaviour of clearing and collapsing.
        searchView.setOnCloseListener {
            if (::mOrderAdapter.isInitialized) {
                val tempList = mOrderAdapter.getTempOrders()
                mOrderAdapter.setOrders(tempList)
            }
            false
        }
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(query: String): Boolean {
                // Each text change, including clearing the text, runs the adapter's Filter with
                // the current query.
                if (::mOrderAdapter.isInitialized) mOrderAdapter.filter.filter(query)
                return false
            }
        })
    }


    fun getDateRange(dateFilter: DateFilter) {
        view.showDialog()
        val userMaster = Paper.book().read("userMaster", UserMaster())
        RestAPI.Service.service(userMaster).getDateFilterOrderList(dateFilter)
                .enqueue(object : Callback<List<Orders>> {
                    override fun onResponse(call: Call<List<Orders>>?, response: Response<List<Orders>>?) {
                        val orders = response!!.body()
                        // Handled the same way as loadOrderHistory; an empty range leaves
                        // mOrderAdapter as it was.
                        if (orders != null && !orders.isEmpty()) {
                            mOrderAdapter = OrderHistoryAdapter(view.context as Activity, orders)
                            view.setAdapter(mOrderAdapter)
                        } else {
                            view.showNoData()
                        }
                        view.stopDialog()
                    }

                    override fun onFailure(call: Call<List<Orders>>?, t: Throwable?) {
                        view.stopDialog()
                        view.showError(view.context.getString(R.string.error_problem_occured))
                    }
                })
    }


}
