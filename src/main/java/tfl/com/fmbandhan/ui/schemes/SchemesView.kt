/*
 * Declares the calls a schemes screen offers its presenter: loading-dialog control, error display,
 * filling the segment, brand, product and scheme lists, closing the screen and opening a PDF path.
 */
package tfl.com.fmbandhan.ui.schemes

import android.content.Context

import tfl.com.fmbandhan.base.Presenter
import tfl.com.fmbandhan.model.Brands
import tfl.com.fmbandhan.model.ProductMaster
import tfl.com.fmbandhan.model.Schemes
import tfl.com.fmbandhan.model.Segments

interface SchemesView : Presenter.View {
    fun getContext(): Context

    fun showDialog()
    fun stopDialog()
    fun showError(serverErrorMsg: String)
    /**
     * This overload takes an Android string resource id, while the one above takes a message text.
     */
    fun showError(errorRes: Int)
    fun finishView()
    fun setSegmentsSpinner(segments: List<Segments>)
    fun setBrandsAdapter(brands: List<Brands>)
    fun setToAdapter(schemes : List<Schemes>)
    fun setProductSpinner(products: List<ProductMaster>)
    /**
     * The path may be null, so an implementation must decide what to do when no file path is
     * given.
     */
    fun openPdf(filePath: String?)
}
