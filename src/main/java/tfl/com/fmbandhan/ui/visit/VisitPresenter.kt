/*
 * Drives a visit-entry screen. It reads the stored user record, fetches purposes, brands,
 * products, segments and nearby users from the REST service, and passes each non-empty list to the
 * attached VisitView. Each request calls showDialog before it is enqueued, and the callbacks call
 * stopDialog. attachView must run before onCreate or any other call, because view is lateinit and
 * onCreate starts loading purposes at once. Visits are submitted through sendVisit, which may
 * first upload a complaint image on a worker thread before it hands off to sendVisitToServer on
 * the main thread.
 */
package tfl.com.fmbandhan.ui.visit

import android.app.AlertDialog
import android.content.Intent
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast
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
import tfl.com.fmbandhan.model.ProductMaster
import tfl.com.fmbandhan.model.Purpose
import tfl.com.fmbandhan.model.Segments
import tfl.com.fmbandhan.model.Status
import tfl.com.fmbandhan.model.UserMaster
import tfl.com.fmbandhan.model.Visit
import tfl.com.fmbandhan.server.RestAPI
import tfl.com.fmbandhan.utils.FileUtils

class VisitPresenter @Inject constructor() : Presenter<VisitView> {

    /**
     * Set only by attachView. Any method used before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var view: VisitView
    /**
     * Read in onCreate with a fresh UserMaster as the default, so it is non-null afterwards.
     * Loaders called before onCreate pass null to RestAPI.Service.service.
     */
    private var user: UserMaster? = null

    override fun onCreate() {
        user = Paper.book().read("userMaster", UserMaster())
        // "All" with mode 0 fills the main purpose spinner, with a placeholder entry first.
        loadPurposes("All", 0)

    }

    fun attachView(view: VisitView) {
        this.view = view
    }

    fun requestLocationService() {
        // The dialog cannot be cancelled, so the user must choose. Enable opens the system
        // location settings, and Cancel finishes the view.
        AlertDialog.Builder(view.getContext())
                .setMessage(view.getContext().getString(R.string.location_is_disabled))
                .setPositiveButton(view.getContext().getString(R.string.enable), { _, _ ->
                    view.getContext().startActivity(Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                })
                .setNegativeButton(view.getContext().getString(R.string.cancel), { _, _ ->
                    view.finishView()
                })
                .setCancelable(false)
                .show()
    }

    /**
     * code is passed to getPurpose. mode picks the target: 0 is the main spinner with a
     * placeholder, 1 is setListSpinner and 2 is setPurpose3. Any other value fetches the list but
     * sets nothing.
     */
    fun loadPurposes(code: String, mode:Int) {
        view.showDialog()
        RestAPI.Service.service(user).getPurpose(code).enqueue(object : Callback<List<Purpose>> {
            override fun onResponse(call: Call<List<Purpose>>, response: Response<List<Purpose>>) {
                val purposes = response.body()
                // A null body or an empty list leaves the spinners untouched and shows no error.
                // The dialog is still stopped below.
                if (purposes != null) {
                    if (purposes.isNotEmpty()) {
                        when(mode){
                            0->{
                                // The placeholder has id -1 and an empty code and sits at index 0.
                                // So 3 server purposes become 4 entries, and index 0 stands for no
                                // selection.
                                val purposeList = ArrayList<Purpose>()
                                val purpose = Purpose()
                                purpose.purpose = view.getContext().getString(R.string.select_purpose)
                                purpose.code = ""
                                purpose.id = -1
                                purposeList.add(purpose)
                                purposeList.addAll(purposes)
                                view.setPurposeSpinner(purposeList)
                            }
                            1->{
                                view.setListSpinner(purposes)
                            }
                            2->{
                                view.setPurpose3(purposes)
                            }
                        }
                    }
                }
                view.stopDialog()
            }

            override fun onFailure(call: Call<List<Purpose>>, t: Throwable) {
                view.stopDialog()
                view.showError(R.string.error_problem_occured)
            }
        })
    }

    /**
     * Uses the same pattern as loadPurposes: a non-empty result goes to setBrandsToSpinner, and a
     * failure shows the generic error.
     */
    fun loadBrands() {
        view.showDialog()
        RestAPI.Service.service(user).getBrands().enqueue(object : Callback<List<Brands>> {
            override fun onResponse(call: Call<List<Brands>>, response: Response<List<Brands>>) {
                val brands = response.body()
                if (brands != null) {
                    if (brands.isNotEmpty()) {
                        view.setBrandsToSpinner(brands)
                    }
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
        // brandListIds must be non-null. Otherwise !! throws NullPointerException after the dialog
        // has been shown.
        val call = service.getProductsLongBased(brandListIds!!)
        call.enqueue(object : Callback<List<ProductMaster>> {
            override fun onResponse(call: Call<List<ProductMaster>>, response: Response<List<ProductMaster>>) {
                val products = response.body()
                if (products != null) {
                    if (products.isNotEmpty()) {
                        view.setProductsToSpinner(products)
                    }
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
        // productIds must be non-null, for the same reason as in loadProducts.
        service.getSegmentsOnProductLongBased(productIds!!).enqueue(object : Callback<List<Segments>> {
            override fun onResponse(call: Call<List<Segments>>, response: Response<List<Segments>>) {
                val segments = response.body()
                if (segments != null) {
                    if (segments.isNotEmpty()) {
                        view.setSegments(segments)
                    }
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
        RestAPI.Service.service(user).getNearbyUsers(filter).enqueue(object : Callback<List<UserMaster>> {
            override fun onResponse(call: Call<List<UserMaster>>, response: Response<List<UserMaster>>) {

                val userList = response.body()
                // Unlike the other loaders, a null or empty result is acted on: hideNearBy hides
                // the nearby section.
                if (userList != null && userList.isNotEmpty()) {
                    view.setUsersToSpinner(userList)
                } else {
                    view.hideNearBy()
                }
                view.stopDialog()
            }

            override fun onFailure(call: Call<List<UserMaster>>, t: Throwable) {
                // Shows the throwable's own message rather than the generic error string.
                view.showError(t.message.toString())
                view.stopDialog()
            }

        })
    }

    /**
     * The purpose of the first visit decides the path. Only purposes that contain "Complaint"
     * upload an image first. visits must not be empty, and its first purPose must not be null.
     */
    fun sendVisit(visits: ArrayList<Visit>, userFileUploader: UserMaster) {
        view.showDialog()
        val purpose = visits[0].purPose!!
        // The match is case-sensitive, so a purpose spelled "complaint" takes the direct path.
        if (!purpose.contains("Complaint")) {
            sendVisitToServer(visits)
        } else {
            // Complaint visits upload the product image first, then submit
            object : AsyncTask<Void, Void, Status>() {
                /**
                 * Runs on the main thread after doInBackground returns, on either path, and closes
                 * the dialog that sendVisit opened.
                 */
                override fun onPostExecute(result: tfl.com.fmbandhan.model.Status?) {
                    super.onPostExecute(result)
                    view.stopDialog()
                }

                override fun doInBackground(vararg params: Void?): tfl.com.fmbandhan.model.Status? {
                    // With no fileUploader or no product image, the upload is skipped and the
                    // visits are still sent with productImage unchanged.
                    val fileUploader = userFileUploader.fileUploader
                    if (fileUploader != null) {
                        if (fileUploader.getProductImage() != null) {
                            // A blocking upload on the worker thread under the "PROFILE" type.
                            val url = FileUtils.sendImageToServer("PROFILE", fileUploader.getProductImage())
                            // If the upload returns an empty URL, the visit is not sent: an error
                            // is shown, and onPostExecute closes the dialog.
                            if (TextUtils.isEmpty(url)) {
                                Handler(Looper.getMainLooper()).post { view.showError(R.string.error_problem_occured) }
                                return null
                            }
                            // Only the first visit receives the uploaded image URL.
                            visits[0].productImage = url
                        }
                    }
                    // Posted to the main thread: sendVisitToServer opens a progress dialog, which
                    // a worker thread cannot create.
                    Handler(Looper.getMainLooper()).post { sendVisitToServer(visits) }
                    // The Status result is always null; onPostExecute does not use it.
                    return null
                }
            }.execute()
        }
    }

    /**
     * Success means status.code equals Constants.SUCCESS_CODE. In that case the server message is
     * shown with showAlertDialog; otherwise the same message is shown as an error.
     */
    fun sendVisitToServer(visits: ArrayList<Visit>) {
        view.showDialog()
        RestAPI.Service.service(user).sendVisit(visits).enqueue(object : Callback<Status> {
            override fun onResponse(call: Call<Status>?, response: Response<Status>?) {
                // The response is asserted non-null. code and message are also asserted with !!,
                // so a body missing either throws inside the callback.
                val status = response!!.body()
                view.stopDialog()
                if (status != null) {
                    if (status.code!! == Constants.SUCCESS_CODE) {
                        view.showAlertDialog(status.message!!)
                    } else {
                        view.showError(status.message!!)
                    }
                } else {
                    // A null body, such as from an error response, shows the generic error string.
                    view.showError(R.string.error_problem_occured)
                }
            }

            override fun onFailure(call: Call<Status>?, t: Throwable?) {
                view.showError(R.string.error_problem_occured)
                view.stopDialog()
            }

        })
    }

    /**
     * Reads the user record from Paper again instead of using the field, so the call does not
     * depend on onCreate having run. mobileNo must be non-null.
     */
    fun sendVotp(mobileNo: String?) {
        view.showDialog()
        val user = Paper.book().read("userMaster", UserMaster())
        RestAPI.Service.service(user).sendVotp(mobileNo!!).enqueue(object : Callback<Status> {
            override fun onResponse(call: Call<Status>?, response: Response<Status>?) {
                val status = response!!.body()
                view.stopDialog()
                if (status != null) {
                    if (status.code!! == Constants.SUCCESS_CODE) {
                        // On success, opens the OTP step for the same number that was sent.
                        view.openOtp(mobileNo)
                    } else {
                        // Any non-success code shows the generic error, and the server message is
                        // not shown.
                        view.showError(R.string.error_problem_occured)
                    }
                } else {
                    view.showError(R.string.error_problem_occured)
                }
            }

            override fun onFailure(call: Call<Status>?, t: Throwable?) {
                view.stopDialog()
                // A network failure shows a short Toast here instead of going through showError.
                Toast.makeText(view.getContext(), R.string.error_problem_occured, Toast.LENGTH_SHORT).show()
            }
        })
    }

}
