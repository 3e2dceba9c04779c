/*
 * Contract the visit-history presenter drives: progress dialog, adapter delivery, empty and error
 * states, and an Activity-backed context.
 */
package tfl.com.fmbandhan.ui.visitHistory

import android.content.Context
import tfl.com.fmbandhan.base.Presenter

interface VisitHistoryView : Presenter.View  {

    fun showDialog()

    val context: Context

    fun stopDialog()

    fun setAdapter(visitHistoryAdapter: VisitHistoryAdapter)

    fun showNoData()

    fun showError(serverErrorMsg: String)

    fun finishView()

    fun showError(errorRes: Int)
}
