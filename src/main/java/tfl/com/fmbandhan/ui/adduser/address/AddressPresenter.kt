/*
 * Drives the address step of adding a user: onCreate fetches the state list for the view, and
 * addUser uploads any pending profile and garage photos on a worker thread before posting the user
 * to the server. attachView must run before onCreate or any other method, since each of them reads
 * the lateinit view. Each network step opens the view's progress dialog, and its success and
 * failure paths close it again. Errors reach the user through showError. Each request builds its
 * API client from the UserMaster stored by Paper under "userMaster", or from an empty UserMaster
 * if none is stored.
 */
package tfl.com.fmbandhan.ui.adduser.address

import android.app.AlertDialog
import android.content.Intent
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import io.paperdb.Paper

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.base.Presenter
import tfl.com.fmbandhan.constants.Constants
import tfl.com.fmbandhan.model.StateMaster
import tfl.com.fmbandhan.model.Status
import tfl.com.fmbandhan.model.UserMaster
import tfl.com.fmbandhan.server.RestAPI
import tfl.com.fmbandhan.utils.FileUtils

class AddressPresenter @Inject constructor() : Presenter<AddressView> {

    /**
     * Set only by attachView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var view: AddressView

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onCreate() {
        // Starts a network request right away, so the view must already be attached and able to
        // show a dialog.
        loadStates()
    }


    override fun onStart() {

    }

    override fun onStop() {

    }

    fun attachView(view: AddressView) {
        this.view = view
    }

    /**
     * Needs a non-null Activity from getContext; the !! calls throw otherwise. The dialog can't be
     * dismissed by back or outside touch, so the user must pick Enable, which opens the system
     * location settings, or Cancel.
     */
    fun requestLocationService() {

        AlertDialog.Builder(view.getContext()).setMessage(view.getContext()!!.getString(R.string.location_is_disabled))
            .setPositiveButton(view.getContext()!!.getString(R.string.enable)) { _, _ ->
                view.getContext()!!.startActivity(Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            .setNegativeButton(view.getContext()!!.getString(R.string.cancel))
            { dialog, _ -> dialog.dismiss() }
            .setCancelable(false)
            .show()

    }

    /**
     * Retrofit delivers these callbacks on the main thread, so the view can be touched directly. A
     * reply with a null or empty body, which includes a non-2xx response, leaves the states unset
     * and shows no error; only onFailure reports a problem.
     */
    private fun loadStates() {
        view.showDialog()
        val api = RestAPI.service(Paper.book().read<UserMaster>("userMaster", UserMaster()))
        val call = api.getStates() as Call<Any>
        call.enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                // The cast is unchecked at runtime, so elements are only typed as StateMaster when
                // the view reads them.
                val states = response.body() as List<StateMaster>?
                if (states != null && !states.isEmpty())
                    view.setStates(states)
                view.stopDialog()
            }

            override fun onFailure(call: Call<Any>, t: Throwable) {

                view.showError(R.string.error_problem_occured)
                view.stopDialog()
            }
        })
    }

    /**
     * The user object is changed in place: each successful upload stores the server path in
     * profilePhoto or garagePhoto. If a later step fails, a retry with the same object skips the
     * photos that were already uploaded, because each upload runs only while its path field is
     * still null.
     */
    fun addUser(user: UserMaster) {
        view.showDialog()

        // Uploads any photos not yet on the server, then sends the user; stops if an upload fails.
        val uploadImageRequest = object : AsyncTask<Void, Void, Status>() {
            // The returned Status is always null and nothing reads it; every follow-up step is
            // posted to the main looper instead.
            override fun doInBackground(vararg voids: Void): tfl.com.fmbandhan.model.Status? {

                // With no fileUploader there is nothing to upload, and the user goes straight to
                // sendUser.
                if (user.fileUploader != null) {
                    if (user.fileUploader!!.getPersonalPhotograph() != null
                        && user.profilePhoto == null
                    ) {
                        val profilePath = FileUtils.sendImageToServer("PROFILE",
                            user.fileUploader!!.getPersonalPhotograph()!!
                        )
                        // An empty or null path means the upload failed. Returning here means the
                        // user is never sent without that photo; the dialog closes with an error.
                        if (!TextUtils.isEmpty(profilePath)) {
                            user.profilePhoto = profilePath
                        } else {
                            Handler(Looper.getMainLooper()).post { uploadFailed() }
                            return null
                        }
                    }

                    // Reached only after the profile upload has succeeded or was not needed, so a
                    // garage upload never runs after a profile failure.
                    if (user.fileUploader!!.getGaragePhotograph() != null
                        && user.garagePhoto == null
                    ) {
                        val garagePath = FileUtils.sendImageToServer(Constants.GARAGE_PHOTOGRAPH,
                            user.fileUploader!!.getGaragePhotograph()!!
                        )


                        if (!TextUtils.isEmpty(garagePath)) {
                            user.garagePhoto = garagePath
                        } else {
                            Handler(Looper.getMainLooper()).post { uploadFailed() }
                            return null
                        }
                    }
                }

                // This line is reached only after every needed upload has succeeded. It is posted
                // to the main thread: sendUser opens a progress dialog, which a worker thread
                // cannot create.
                Handler(Looper.getMainLooper()).post { sendUser(user) }

                return null
            }
        }

        // Starts the task; doInBackground then runs off the main thread, so the blocking uploads
        // in FileUtils don't freeze the UI.
        uploadImageRequest.execute()

    }

    /**
     * Runs on the main thread through the posted Handler and closes the dialog that addUser
     * opened.
     */
    private fun uploadFailed() {
        view.stopDialog()
        view.showError(R.string.error_problem_occured)
    }

    /**
     * Public, so a caller may send a user whose photos are already set and skip the upload step. A
     * null body, as on a non-2xx reply, shows the generic error. SUCCESS_CODE shows the server
     * message and finishes the view. FAILED_CODE shows the message but keeps the view open. Any
     * other code only closes the dialog.
     */
    fun sendUser(uploadUser: UserMaster) {
        view.showDialog()

        val api = RestAPI.service(
            Paper.book().read<UserMaster>("userMaster", UserMaster())
        )
        val call = api.sendUser(uploadUser)
        call.enqueue(object : Callback<Status> {
            override fun onResponse(call: Call<Status>?, response: Response<Status>?) {
                val status = response!!.body()
                view.stopDialog()
                if (status != null) {
                    if (status.code!! == Constants.SUCCESS_CODE) {
                        if (status.message == null || status.message!!.isEmpty())
                            // A missing or empty message is passed on as an empty string rather
                            // than replaced with a resource text.
                            view.showError("")
                        else
                            view.showError(status.message!!)

                        view.finishView()

                    } else if (status.code == Constants.FAILED_CODE) {

                        if (status.message == null || status.message!!.isEmpty())
                            view.showError("")
                        else
                            view.showError(status.message!!)

                    }
                } else
                    view.showError(R.string.error_problem_occured)

            }

            // Network or conversion errors end up here; they close the dialog and show the generic
            // error, the same as a null body.
            override fun onFailure(call: Call<Status>?, t: Throwable?) {
                view.stopDialog()
                view.showError(R.string.error_problem_occured)
            }
        })

    }

}
