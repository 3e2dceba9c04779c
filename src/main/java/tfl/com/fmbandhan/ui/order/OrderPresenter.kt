/*
 * Backs the order screen by loading brands, products, segments, nearby users and distributors from
 * the REST service, and by posting the finished order list. onCreate reads the stored user and
 * starts the distributor request, so attachView must run first. Each request builds a service from
 * that user, shows the view's dialog, runs asynchronously through Retrofit's enqueue and, in its
 * callback, hands a non-empty result to the view and stops the dialog. Products are requested by
 * brand ids and segments by product ids, so the caller feeds each step's selection into the next.
 */
package tfl.com.fmbandhan.ui.order

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings


import io.paperdb.Paper

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.base.Presenter
import tfl.com.fmbandhan.constants.Constants
import tfl.com.fmbandhan.model.Brands
import tfl.com.fmbandhan.model.Filter
import tfl.com.fmbandhan.model.Orders
import tfl.com.fmbandhan.model.ProductMaster
import tfl.com.fmbandhan.model.Segments
import tfl.com.fmbandhan.model.Status
import tfl.com.fmbandhan.model.UserMaster
import tfl.com.fmbandhan.server.RestAPI

class OrderPresenter @Inject
constructor() : Presenter<OrderView> {

    // lateinit, so any method that touches view before attachView throws
    // UninitializedPropertyAccessException.
    private lateinit var view: OrderView
    // Stays null until onCreate and is passed to RestAPI.Service.service on every request.
    private var user: UserMaster? = null

    override fun onCreate() {
        // Reads key "userMaster" from Paper's default book, falling back to a new UserMaster when
        // nothing is stored, so user is non-null from here on.
        user = Paper.book().read("userMaster", UserMaster())
        // Runs right after the user is read, because every request needs it; the view must already
        // be attached.
        loadDistributor()
    }

    override fun onStart() {

    }

    override fun onStop() {

    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    fun attachView(view: OrderView) {
        this.view = view
    }

    // The dialog cannot be dismissed by tapping outside, so the user must choose: Enable opens the
    // system location settings while this screen stays open, and Cancel finishes the view.
    fun requestLocationService() {
        val builder = AlertDialog.Builder(view.context)
        builder.setMessage(view.context.getString(R.string.location_is_disabled))
                .setPositiveButton(view.context.getString(R.string.enable),
                        DialogInterface.OnClickListener { _, _ ->
                            //this will navigate user to the device location settings screen
                            view.context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                        })
                .setNegativeButton(view.context.getString(R.string.cancel),
                        DialogInterface.OnClickListener { _, _ ->
                            view.finishView()
                        }).setCancelable(false).show()
    }

    fun loadBrands() {
        view.showDialog()
        val service = RestAPI.Service.service(user)
        val call = service.getBrands()
        call.enqueue(object : Callback<List<Brands>> {
            override fun onResponse(call: Call<List<Brands>>, response: Response<List<Brands>>) {
                val list = response.body()
                // A null body, which is what Retrofit gives for a non-2xx reply, or an empty list
                // leaves the spinner unchanged and shows no error; only transport or parsing
                // failures reach onFailure.
                if (list != null && list.isNotEmpty()) {
                    view.setBrandsToSpinner(list)
                }
                view.stopDialog()
            }

            override fun onFailure(call: Call<List<Brands>>, t: Throwable) {
                view.stopDialog()
                view.showError(R.string.error_problem_occured)
            }
        })
    }

    fun loadProducts(brandListIds: ArrayList<Long>?) {
        view.showDialog()
        val service = RestAPI.Service.service(user)
        // The !! means a null id list throws NullPointerException here, after showDialog has
        // already run.
        val call = service.getProductsLongBased(brandListIds!!)

        call.enqueue(object : Callback<List<ProductMaster>> {
            override fun onResponse(call: Call<List<ProductMaster>>, response: Response<List<ProductMaster>>) {
                val list = response.body()
                if (list != null && list.isNotEmpty()) {
                    view.setProductsToSpinner(list)
                }
                view.stopDialog()
            }

            override fun onFailure(call: Call<List<ProductMaster>>, t: Throwable) {
                view.stopDialog()
                view.showError(R.string.error_problem_occured)
            }
        })
    }

    fun loadSegments(productIds: ArrayList<Long>?) {
        view.showDialog()
        val service = RestAPI.Service.service(user)
        val call = service.getSegmentsOnProductLongBased(productIds!!)
        call.enqueue(object : Callback<List<Segments>> {
            override fun onResponse(call: Call<List<Segments>>, response: Response<List<Segments>>) {
                val list = response.body()
                if (list != null && list.isNotEmpty()) {
                    view.setSegments(list)
                }
                view.stopDialog()
            }

            override fun onFailure(call: Call<List<Segments>>, t: Throwable) {
                view.stopDialog()
                view.showError(R.string.error_problem_occured)
            }
        })
    }

    fun getNearbyUsers(filter: Filter) {
        view.showDialog()
        val service = RestAPI.Service.service(user)
        val call = service.getNearbyUsers(filter)
        call.enqueue(object : Callback<List<UserMaster>> {
            override fun onResponse(call: Call<List<UserMaster>>, response: Response<List<UserMaster>>) {
                val list = response.body()
                // Unlike the other loaders, an empty or null result here hides the nearby section
                // instead of being ignored.
                if (list != null && list.isNotEmpty()) {
                    view.setUsersToSpinner(list)
                } else {
                    view.hideNearBy()
                }
                view.stopDialog()
            }

            override fun onFailure(call: Call<List<UserMaster>>, t: Throwable) {
                // Shows the throwable's own message text rather than the generic error resource
                // the other loaders use.
                view.showError(t.message.toString())
                view.stopDialog()
            }
        })
    }

    fun sendOrders(ordersList: ArrayList<Orders>) {
        view.showDialog()
        val service = RestAPI.Service.service(user)
        service.sendOrders(ordersList).enqueue(object : Callback<Status?> {
            override fun onResponse(call: Call<Status?>?, response: Response<Status?>?) {
                // A null body skips both branches, so nothing is shown apart from the dialog being
                // stopped.
                response!!.body()?.let {
                    // code!! throws if the server omits the code; on a match the server's message
                    // is shown and the screen is finished, otherwise only the message is shown and
                    // the user stays on the screen.
                    if (it.code!! == Constants.SUCCESS_CODE) {
                        view.showError(it.message.toString())
                        view.finishView()
                    } else {

                        view.showError(it.message.toString())
                    }
                }
                // Runs after finishView on success as well, so the dialog is always closed.
                view.stopDialog()
            }

            override fun onFailure(call: Call<Status?>?, t: Throwable?) {
                view.stopDialog()
                view.showError(R.string.error_problem_occured)
            }
        })
    }

    private fun loadDistributor() {
        view.showDialog()
        val service = RestAPI.Service.service(user)
        // Passes the fixed code "DIS" to getUserList.
        val call = service.getUserList("DIS")
        call.enqueue(object : Callback<List<UserMaster>> {
            override fun onResponse(call: Call<List<UserMaster>>, response: Response<List<UserMaster>>) {
                val list = response.body()
                // Here the dialog is stopped before the list reaches the view, the reverse of the
                // other loaders.
                view.stopDialog()
                if (list != null && list.isNotEmpty()) {
                    view.setDistributor(list)
                }
            }

            override fun onFailure(call: Call<List<UserMaster>>, t: Throwable) {
                view.stopDialog()
                view.showError(R.string.error_problem_occured)
            }
        })
    }
}
