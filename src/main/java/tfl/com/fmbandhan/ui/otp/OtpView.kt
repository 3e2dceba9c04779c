/*
 * Callbacks that OtpPresenter uses for the dialog, messages, the resend countdown and finishing
 * the screen after a verified OTP.
 */
package tfl.com.fmbandhan.ui.otp

import android.content.Context

import tfl.com.fmbandhan.base.Presenter

interface OtpView : Presenter.View {
    val context: Context
    fun showDialog()
    fun stopDialog()
    fun showError(errorRes: Int)
    fun showError(serverErrorMsg: String)
    fun finishView()
    fun showCountDownTimer()

}
