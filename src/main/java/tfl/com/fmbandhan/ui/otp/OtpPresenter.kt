/*
 * Checks the OTP screen input, then either sends it to the server as a VotpVerify or requests a
 * new OTP with sendVotp, and turns the returned Status into view calls. Each request shows the
 * loading dialog first and closes it in both callbacks before any message. attachView must be
 * called before either request method, since both use the lateinit view.
 */
package tfl.com.fmbandhan.ui.otp

import android.widget.Toast

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.base.Presenter
import tfl.com.fmbandhan.constants.Constants
import tfl.com.fmbandhan.model.Status
import tfl.com.fmbandhan.model.UserMaster
import tfl.com.fmbandhan.model.VotpVerify
import tfl.com.fmbandhan.server.RestAPI

class OtpPresenter @Inject internal constructor() : Presenter<OtpView> {
    private lateinit var view: OtpView

    override fun onCreate() {
    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onStart() {}

    override fun onStop() {}

    fun attachView(view: OtpView) {
        this.view = view
    }

    fun verifyOtp(mobileNo: String?, otp: String?) {
        // The mobile number is checked first, so with both fields empty only "mobile number is not
        // valid" shows.
        if (mobileNo == null || mobileNo.isEmpty()) {
            view.showError("mobile number is not valid")
            return
        }
        if (otp == null || otp.isEmpty()) {
            view.showError("Enter Otp")
            return
        }

        val votpVerify = VotpVerify()
        votpVerify.mobileNo = mobileNo
        votpVerify.otp = otp
        view.showDialog()
        RestAPI.Service.service(null, null).votpVerify(votpVerify)
                .enqueue(object : Callback<Status> {
                    override fun onResponse(call: Call<Status>?, response: Response<Status>?) {
                        // body() is null for a non-2xx reply, which ends in the generic error
                        // branch.
                        val status = response!!.body()
                        view.stopDialog()
                        // code!! throws if a returned Status has a null code. On SUCCESS_CODE the
                        // server message is shown and finishView returns VERIFIED true. On
                        // FAILED_CODE the message is shown and the screen stays open.
                        if (status != null && status.code!! == Constants.SUCCESS_CODE) {
                            view.showError(status.message!!)
                            view.finishView()
                        } else if (status != null && status.code!! == Constants.FAILED_CODE) {
                            view.showError(status.message!!)
                        } else {
                            view.showError(R.string.error_problem_occured)
                        }
                    }

                    override fun onFailure(call: Call<Status>?, t: Throwable?) {
                        view.stopDialog()
                        // A network or conversion failure shows the same generic text as a toast
                        // on view.context.
                        Toast.makeText(view.context, R.string.error_problem_occured, Toast.LENGTH_SHORT).show()
                    }
                })
    }

    fun forgotPassword(mobileNo: String?) {
        if (mobileNo == null || mobileNo.isEmpty()) {
            view.showError("mobile number is not valid")
            return
        }
        view.showDialog()

        RestAPI.Service.service(null, null).sendVotp(mobileNo)
                .enqueue(object : Callback<Status> {
                    override fun onResponse(call: Call<Status>?, response: Response<Status>?) {
                        val status = response!!.body()
                        view.stopDialog()
                        // Only SUCCESS_CODE starts the resend countdown. Any other code, or a
                        // missing body, gives the generic error.
                        if (status != null && status.code!! == Constants.SUCCESS_CODE) {
                            view.showCountDownTimer()
                            view.showError("Enter Otp after received call")
                        } else {
                            view.showError(R.string.error_problem_occured)
                        }
                    }

                    override fun onFailure(call: Call<Status>?, t: Throwable?) {
                        view.stopDialog()
                        Toast.makeText(view.context, R.string.error_problem_occured, Toast.LENGTH_SHORT).show()
                    }
                })
    }

}
