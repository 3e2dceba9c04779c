/*
 * The calls the presenter uses to run the field history screen: progress dialog, errors, the empty
 * state and installing the list adapter.
 */
package tfl.com.fmbandhan.ui.fieldHistory

import android.content.Context

import tfl.com.fmbandhan.base.Presenter

interface FieldHistoryView : Presenter.View {
    fun showDialog()

    fun stopDialog()

    fun showError(serverErrorMsg: String)

    fun getContext(): Context

    fun showError(errorRes: Int)

    fun finishView()

    fun setAdapter(fieldHistoryAdapter: FieldHistoryAdapter)

    fun showNoData()
}
