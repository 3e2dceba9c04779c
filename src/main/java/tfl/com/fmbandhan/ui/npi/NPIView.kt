/*
 * Declares the calls that NPIPresenter makes on its screen: progress dialog, spinners, result list
 * and errors.
 */
package tfl.com.fmbandhan.ui.npi

import android.content.Context

import tfl.com.fmbandhan.base.Presenter
import tfl.com.fmbandhan.model.Brands
import tfl.com.fmbandhan.model.NpiMaster
import tfl.com.fmbandhan.model.ProductMaster
import tfl.com.fmbandhan.model.Segments

interface NPIView : Presenter.View {

    fun getContext(): Context
    fun setBrandsToSpinner(brands: List<Brands>)
    fun showDialog()
    fun stopDialog()
    fun setSegments(segments: List<Segments>)
    fun setProductsToSpinner(products: List<ProductMaster>)
    /**
     * Takes a string resource id, while the overload below takes a message string.
     */
    fun showError(errorRes: Int)
    fun showNoData()
    fun setNPIList(npiList: List<NpiMaster>)
    fun showError(serverErrorMsg: String)
    fun finishView()
}
