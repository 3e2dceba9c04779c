/*
 * Callback contract a home screen implements so HomePresenter can show errors, the app version and
 * refreshed UI.
 */
package tfl.com.fmbandhan.ui.homeScreen

import android.content.Context
import tfl.com.fmbandhan.base.Presenter

interface HomeView : Presenter.View {
    fun showDialog()
    fun showAppVersion(version: String?)

    fun stopDialog()

    fun showError(serverErrorMsg: String)

    fun showError(errorRes: Int)


    fun finishView()

    fun getContext(): Context

    fun setUI()
}
