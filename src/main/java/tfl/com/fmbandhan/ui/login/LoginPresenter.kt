/*
 * Drives the login screen's network calls. It holds the attached LoginView and, for login and
 * forgotten-password requests, shows the progress dialog, enqueues a Retrofit call built by
 * RestAPI.Service, then stops the dialog and routes the outcome to one view method. attachView
 * must run before either request, since view is lateinit. The lifecycle callbacks from Presenter
 * do nothing.
 */
package tfl.com.fmbandhan.ui.login

import android.widget.Toast

import io.paperdb.Paper

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.base.Presenter
import tfl.com.fmbandhan.constants.Constants
import tfl.com.fmbandhan.model.Status
import tfl.com.fmbandhan.model.UserMaster
import tfl.com.fmbandhan.server.RestAPI

class LoginPresenter @Inject
constructor() : Presenter<LoginView> {


    // Set by attachView; both request callbacks report through it.
    private lateinit var view: LoginView


    override fun onStart() {

    }

    override fun onStop() {

    }

    fun attachView(view: LoginView) {
        this.view = view
    }

    override fun onCreate() {

    }




    override fun onPause() {

    }


    override fun onResume() {

    }


    // The credentials go to the service builder, not to the call; getLoginUser takes no arguments.
    fun login(userName : String, password : String) {
        view.showDialog()
        RestAPI.Service.service(userName, password)
                .getLoginUser()
                .enqueue(object : Callback<UserMaster> {

                    override fun onResponse(call: Call<UserMaster>, response: Response<UserMaster>) {
                        val userMaster = response.body()
                        view.stopDialog()
                        // The outcome is chosen in this order. A null body means invalid
                        // credentials. FAILED_CODE shows the server's errorMsg. An isActive of 0
                        // means an inactive user. Anything else, including a null isActive, counts
                        // as success and goes to setPreferences. Example: a code other than
                        // FAILED_CODE with isActive null leads to setPreferences.
                        if (userMaster != null) {
                            if (userMaster.code == Constants.FAILED_CODE) {
                                view.showError(userMaster.errorMsg!!)
                            } else {
                                if (userMaster.isActive != null && userMaster.isActive == 0) {
                                    view.showError(R.string.error_user_not_active)
                                } else {
                                    view.setPreferences(userMaster)
                                }
                            }
                        } else {
                            view.showError(R.string.error_invalid_credentails)
                        }
                    }

                    // Retrofit calls this when the request fails in transport or its response
                    // can't be processed; every such case gets one generic message.
                    override fun onFailure(call: Call<UserMaster>, t: Throwable) {
                        view.stopDialog()
                        view.showError(R.string.error_problem_occured)
                    }
                })
    }




    // The service is built from the user cached by LoginActivity.setPreferences; when none is
    // cached, Paper returns the default UserMaster() passed here. The value arriving as
    // mobileNumber is the login screen's user name text.
    fun forgotPassword(mobileNumber : String) {
        view.showDialog()
        val userMaster: UserMaster = Paper.book().read("userMaster", UserMaster())
        RestAPI.Service.service(userMaster)
                .forgotPassword(mobileNumber)
                .enqueue(object : Callback<Status> {
                    override fun onResponse(call: Call<Status>?, response: Response<Status>?) {
                        val status = response!!.body()
                        view.stopDialog()
                        if (status != null) {
                            // Only SUCCESS_CODE shows the server's message in an alert; any other
                            // code gets the generic error.
                            if (status.code!! == Constants.SUCCESS_CODE) {
                                view.showAlertDialog(status.message)
                            } else {
                                view.showError(R.string.error_problem_occured)
                            }
                        } else {
                            view.showError(R.string.error_problem_occured)
                        }
                    }

                    // This shows the same generic text through view.context directly instead of
                    // through showError(Int).
                    override fun onFailure(call: Call<Status>?, t: Throwable?) {
                        view.stopDialog()
                        Toast.makeText(
                                view.context,
                                R.string.error_problem_occured,
                                Toast.LENGTH_SHORT
                        ).show()
                    }
                })
    }

}
