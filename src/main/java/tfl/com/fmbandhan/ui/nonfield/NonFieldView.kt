/*
 * Declares the screen callbacks a presenter uses: context access, closing, filling the state list,
 * alerts, a loading dialog and error messages.
 */
package tfl.com.fmbandhan.ui.nonfield

import android.content.Context

import tfl.com.fmbandhan.base.Presenter
import tfl.com.fmbandhan.model.StateMaster

interface NonFieldView : Presenter.View {
    fun getContext(): Context

    fun finishView()

    fun setStates(states: List<StateMaster>)

    fun showAlertDialog(message: String)

    fun showDialog()

    fun stopDialog()

    fun showError(serverErrorMsg: String)
    fun showError(errorRes: Int)
}
