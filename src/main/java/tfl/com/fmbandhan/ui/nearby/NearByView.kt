/*
 * Screen operations that a presenter or adapter calls for the nearby-users list: progress dialog,
 * error messages, finishing, returning a picked user and a Context.
 */
package tfl.com.fmbandhan.ui.nearby

import android.content.Context

import tfl.com.fmbandhan.base.Presenter
import tfl.com.fmbandhan.model.UserMaster

interface NearByView : Presenter.View {
    fun showDialog()
    fun stopDialog()
    fun showError(serverErrorMsg: String)
    fun showError(errorRes: Int)
    fun finishView()
    fun selectedUser(user: UserMaster)

    fun getContext(): Context
}
