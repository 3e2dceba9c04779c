/*
 * Callbacks a general-information screen implements so GenInfoPresenter can open and close a
 * progress dialog, report errors as text or a string resource, and receive segments.
 */
package tfl.com.fmbandhan.ui.adduser.personalInformation

import android.support.annotation.StringRes
import android.support.v4.app.FragmentActivity

import java.util.ArrayList

import tfl.com.fmbandhan.base.Presenter
import tfl.com.fmbandhan.model.Segments

interface GenInfoView : Presenter.View {

    fun showDialog()

    fun stopDialog()

    fun showError(serverErrorMsg: String)

    fun showError(@StringRes errorRes: Int)

    fun finishView()

    fun getContext(): FragmentActivity?

    fun setSegments(segments: ArrayList<Segments>)
}
