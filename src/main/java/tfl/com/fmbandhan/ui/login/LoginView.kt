/*
 * Contract the login presenter calls back into: progress dialog control, errors by text or
 * resource id, storing a logged-in user and closing the screen.
 */
package tfl.com.fmbandhan.ui.login

import android.content.Context

import tfl.com.fmbandhan.base.Presenter
import tfl.com.fmbandhan.model.UserMaster

interface LoginView : Presenter.View {

    fun setPreferences(userMaster: UserMaster)

    fun showDialog()

    fun stopDialog()

    fun showError(serverErrorMsg: String)

    fun showError(errorRes: Int)

    fun finishView()

    fun checkStoragePermission(): Boolean

    val context: Context

    fun showAlertDialog(message: String?)
}
