/*
 * Callbacks the order presenter and adapter use to drive the screen: one setter per loaded list,
 * dialog show and stop, errors given either as a string resource id or as raw server text, closing
 * the screen, and hiding the list headers once no orders remain.
 */
package tfl.com.fmbandhan.ui.order

import android.content.Context

import tfl.com.fmbandhan.base.Presenter
import tfl.com.fmbandhan.model.Brands
import tfl.com.fmbandhan.model.ProductMaster
import tfl.com.fmbandhan.model.Segments
import tfl.com.fmbandhan.model.UserMaster

interface OrderView : Presenter.View {
    fun hideNearBy()
    val context:Context
    fun setBrandsToSpinner(brands: List<Brands>)
    fun setProductsToSpinner(products: List<ProductMaster>)
    fun setSegments(segments: List<Segments>)
    fun setUsersToSpinner(userList: List<UserMaster>)
    fun showError(errorRes: Int)
    fun showError(serverErrorMsg: String)
    fun finishView()
    fun showDialog()
    fun stopDialog()
    fun hideHeaders()
    fun setDistributor(users: List<UserMaster>)
}
