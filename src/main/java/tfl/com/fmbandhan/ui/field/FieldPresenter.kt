/*
 * Loads the pick lists for a field-activity form and submits the finished activity log. onCreate
 * reads the stored user and starts a chain of three Retrofit calls: activities, then segments,
 * then users requested with "DIS". Each call starts the next one from its response callback, and
 * any failure ends the chain. One progress dialog covers the whole chain, so attachView must run
 * before onCreate, because the lateinit view is used as soon as loading starts. uploadImages
 * uploads up to two photos on an AsyncTask, writes the returned ids into the log, and then hands
 * the log to sendActivity on the main thread.
 */
package tfl.com.fmbandhan.ui.field

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import com.tfl.fmloyalty.domain.ActivityMaster
import io.paperdb.Paper
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.base.Presenter
import tfl.com.fmbandhan.constants.Constants
import tfl.com.fmbandhan.model.ActivityLog
import tfl.com.fmbandhan.model.Segments
import tfl.com.fmbandhan.model.Status
import tfl.com.fmbandhan.model.UserMaster
import tfl.com.fmbandhan.server.RestAPI
import tfl.com.fmbandhan.utils.FileUtils

class FieldPresenter @Inject constructor() : Presenter<FieldView> {
    private lateinit var view: FieldView
    /**
     * Null until onCreate runs; every RestAPI service call is built with this user.
     */
    private var user: UserMaster? = null

    override fun onCreate() {
        // Falls back to a new UserMaster when nothing is stored under "userMaster", so user is
        // non-null after this line.
        user = Paper.book().read("userMaster", UserMaster())
        loadActivities()
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    fun attachView(view: FieldView) {
        this.view = view
    }

    /**
     * The dialog is not cancelable, so only its two buttons close it. Enable opens the system
     * location settings screen.
     */
    fun requestLocationService() {
        val builder = AlertDialog.Builder(view.context)
        builder.setMessage(view.context.getString(R.string.location_is_disabled))
                .setPositiveButton(view.context.getString(R.string.enable)) { _, _ ->
                    view.context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
                .setNegativeButton(view.context.getString(R.string.cancel)) { dialog, _ ->
                    dialog.dismiss()
                }
                .setCancelable(false)
                .show()
    }

    private fun loadActivities() {
        // This dialog stays open across all three requests. Only loadDistributor's onResponse or
        // any onFailure in the chain closes it.
        view.showDialog()
        RestAPI.Service.service(user).getActivities().enqueue(object : Callback<List<ActivityMaster>> {
            override fun onResponse(call: Call<List<ActivityMaster>>, response: Response<List<ActivityMaster>>) {
                // A null body, which Retrofit returns for a non-2xx response, or an empty list
                // leaves the activities unset, but the chain still goes on to segments.
                response.body()?.let {
                    if (it.isNotEmpty()) {
                        view.setActivities(it)
                    }
                }
                loadSegments()
            }

            // Stopping here means segments and users are never requested.
            override fun onFailure(call: Call<List<ActivityMaster>>, t: Throwable) {
                view.stopDialog()
                view.showError(R.string.error_problem_occured)
            }
        })
    }

    private fun loadSegments() {
        RestAPI.Service.service(user).getSegments().enqueue(object : Callback<List<Segments>> {
            override fun onResponse(call: Call<List<Segments>>, response: Response<List<Segments>>) {
                response.body()?.let {
                    if (it.isNotEmpty()) {
                        view.setSegments(it)
                    }
                }
                // Runs whether or not segments were set, as with the step before.
                loadDistributor()
            }

            override fun onFailure(call: Call<List<Segments>>, t: Throwable) {
                view.stopDialog()
                view.showError(R.string.error_problem_occured)
            }
        })
    }

    private fun loadDistributor() {
        RestAPI.Service.service(user).getUserList("DIS").enqueue(object : Callback<List<UserMaster>> {
            override fun onResponse(call: Call<List<UserMaster>>, response: Response<List<UserMaster>>) {
                // This is the last link in the chain, so the dialog is closed before the body is
                // even checked.
                view.stopDialog()
                response.body()?.let {
                    if (it.isNotEmpty()) {
                        view.setUsersToSpinner(it)
                    }
                }
            }

            override fun onFailure(call: Call<List<UserMaster>>, t: Throwable) {
                view.stopDialog()
                view.showError(R.string.error_problem_occured)
            }
        })
    }

    /**
     * The anonymous AsyncTask keeps references to this presenter and its view while it runs on a
     * worker thread.
     */
    @SuppressLint("StaticFieldLeak")
    fun uploadImages(activityLog: ActivityLog, userFileUploader: UserMaster?) {
        // onPostExecute closes this dialog on every return path of doInBackground.
        view.showDialog()
        object : AsyncTask<Void, Void, Status>() {
            override fun onPostExecute(status: tfl.com.fmbandhan.model.Status?) {
                super.onPostExecute(status)
                view.stopDialog()
            }

            override fun doInBackground(vararg params: Void): tfl.com.fmbandhan.model.Status? {
                // If fileUploader is null, both uploads are skipped and the log is sent without
                // photo ids.
                userFileUploader!!.let {
                    userFileUploader.fileUploader?.let {
                        // The activity photo is uploaded first. Its returned id replaces
                        // activityPhoto in the log.
                        if (userFileUploader.fileUploader?.getActivityPhoto() != null) {
                            val photoUid = FileUtils.sendImageToServer("PROFILE", userFileUploader.fileUploader?.getActivityPhoto())
                            if (!TextUtils.isEmpty(photoUid)) {
                                activityLog.activityPhoto = photoUid
                            } else {
                                // An empty upload result stops here, so no log is sent: an
                                // error is shown, and onPostExecute closes the dialog.
                                Handler(Looper.getMainLooper()).post { view.showError(R.string.error_problem_occured) }
                                return null
                            }
                        }
                        // Reached only if the activity photo was absent or uploaded. A failure
                        // here drops the whole submission, even though the first photo has already
                        // been sent.
                        if (userFileUploader.fileUploader?.getDistributorPhoto() != null) {
                            val photoUid = FileUtils.sendImageToServer("PROFILE", userFileUploader.fileUploader?.getDistributorPhoto())
                            if (!TextUtils.isEmpty(photoUid)) {
                                activityLog.shopPhoto = photoUid
                            } else {
                                Handler(Looper.getMainLooper()).post { view.showError(R.string.error_problem_occured) }
                                return null
                            }
                        }
                    }
                }
                // Posted to the main thread: sendActivity opens a progress dialog, which a worker
                // thread cannot create.
                Handler(Looper.getMainLooper()).post { sendActivity(activityLog) }
                return null
            }
        }.execute()
    }

    /**
     * Must be called on the main thread because it touches the view. uploadImages meets this by
     * posting the call through a main-looper Handler.
     */
    fun sendActivity(activityLog: ActivityLog) {
        view.showDialog()
        RestAPI.Service.service(user).sendActivityLog(activityLog).enqueue(object : Callback<Status> {
            override fun onResponse(call: Call<Status>, response: Response<Status>) {
                val status = response.body()
                view.stopDialog()

                if (status != null)
                    // Only a success code shows the message; any other code or a null body closes the
                    // dialog without telling the user anything.
                    if (status.code!! == Constants.SUCCESS_CODE) {
                        view.showAlertDialog(status.message)
                    }
            }

            // A network or parse failure shows a generic error resource instead of the server
            // message.
            override fun onFailure(call: Call<Status>, t: Throwable) {
                view.stopDialog()
                view.showError(R.string.error_problem_occured)
            }
        })
    }
}
