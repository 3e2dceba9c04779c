/*
 * Callbacks that OrderHistoryPresenter drives: loading dialog, order adapter, empty state and
 * errors. context must be an Activity.
 */
package tfl.com.fmbandhan.ui.orderHistory

import android.content.Context

import tfl.com.fmbandhan.base.Presenter

interface OrderHistoryView : Presenter.View {
    val context: Context
    fun showDialog()
    fun stopDialog()
    fun finishView()
    fun showError(errorRes: Int)
    fun showError(serverErrorMsg: String)
    fun setAdapter(orderAdapter: OrderHistoryAdapter)
    fun showNoData()
}
