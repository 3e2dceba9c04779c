/*
 * Callbacks the address presenter drives: receiving states, error text or resource, progress
 * dialog, finishing, and the Activity used for dialogs.
 */
package tfl.com.fmbandhan.ui.adduser.address

import android.app.Activity

import tfl.com.fmbandhan.base.Presenter
import tfl.com.fmbandhan.model.StateMaster

interface AddressView : Presenter.View {
    fun setStates(states: List<StateMaster>)
    fun showError(serverErrorMsg: String)
    fun showError(errorRes: Int)
    fun showDialog()
    fun stopDialog()
    fun finishView()
    fun goToHome()
    fun getContext(): Activity?
}
