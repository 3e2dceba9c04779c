/*
 * The screen contract VisitPresenter drives: context access, list setters fed by the loaders,
 * error and alert display, and the showDialog and stopDialog pair that brackets requests.
 */
package tfl.com.fmbandhan.ui.visit

import android.content.Context
import tfl.com.fmbandhan.base.Presenter
import tfl.com.fmbandhan.model.Brands
import tfl.com.fmbandhan.model.ProductMaster
import tfl.com.fmbandhan.model.Purpose
import tfl.com.fmbandhan.model.Segments
import tfl.com.fmbandhan.model.UserMaster

interface VisitView : Presenter.View {
    fun getContext(): Context
    fun finishView()
    /**
     * Receives the server purposes with a placeholder at index 0; setListSpinner and setPurpose3
     * get the list unchanged.
     */
    fun setPurposeSpinner(purposes: List<Purpose>)
    fun setBrandsToSpinner(brands: List<Brands>)
    fun showError(errorRes: Int)
    fun showError(serverErrorMsg: String)
    fun setProductsToSpinner(products: List<ProductMaster>)
    fun setSegments(segments: List<Segments>?)
    fun openOtp(mobileNumber: String)
    fun showAlertDialog(message: String)
    fun setUsersToSpinner(userList: List<UserMaster>)
    fun showDialog()
    fun stopDialog()
    fun hideNearBy()
    fun hideHeaders()
    fun setPurpose3(purposes: List<Purpose>)
    fun setListSpinner(purposeList: List<Purpose>)

}
