/*
 * Lists the calls MechanicsPresenter makes back into its screen: showing and stopping a progress
 * dialog, delivering the list or a no-data state, errors given as text or as a string resource,
 * reloading, and opening the OTP step.
 */
package tfl.com.fmbandhan.ui.mechanics

import android.content.Context

import tfl.com.fmbandhan.base.Presenter
import tfl.com.fmbandhan.model.UserMaster

interface MechanicsView : Presenter.View {

    fun setToAdapter(mechanics: List<UserMaster>)

    fun showNoData()

    fun openProfile(user: UserMaster, position:Int)

    fun doPhoneCall(user: UserMaster)

    fun openWhatsApp(user: UserMaster)

    fun openMap(user: UserMaster)

    fun updateGeoLocation(user: UserMaster)

    fun sendVotp(mobileNo1: String?)

    fun showDialog()

    fun stopDialog()

    fun showError(serverErrorMsg: String)

    fun showError(errorRes: Int)

    fun getContext(): Context

    fun loadMechanics()

    fun openOtp(mobileNumber: String)

    fun finishView()
}
