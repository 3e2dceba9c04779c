/*
 * Shows a screen where the user picks a brand, product and segment from three spinners and then
 * lists the matching items. The presenter fills the spinners. Picking a brand asks the presenter
 * for products by brand name, and picking a product asks for segments. Submit checks each choice
 * and sends an NpiFilter to the presenter, which answers through setNPIList or showNoData. The
 * options menu offers up navigation, refresh and a search item that is shown only while a list is
 * on screen.
 */
package tfl.com.fmbandhan.ui.npi

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import butterknife.OnItemSelected

import com.google.gson.Gson

import javax.inject.Inject

import tfl.com.fmbandhan.FmBandhan
import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.activity.BaseActivity
import tfl.com.fmbandhan.model.Brands
import tfl.com.fmbandhan.model.NpiFilter
import tfl.com.fmbandhan.model.NpiMaster
import tfl.com.fmbandhan.model.ProductMaster
import tfl.com.fmbandhan.model.Segments
import tfl.com.fmbandhan.ui.adduser.address.CustomSpinner

class NPIActivity : BaseActivity(), NPIView {
    override fun getLayoutId(): Int { return R.layout.activity_npi }

    /**
     * presenter is lateinit, so this injection has to happen before initPresenter touches it.
     */
    override fun initDagger() {
        mApplicationComponent.inject(this)
    }
    @Inject
    internal lateinit var presenter: NPIPresenter

    /**
     * Attaching before onCreate gives the presenter a view to call back from onCreate onwards.
     */
    override fun initPresenter() {

        presenter.attachView(this)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        presenter.onCreate()
    }

    override fun showDialog() {
        FmBandhan.showDialog(this, getString(R.string.please_wait_loading))
    }

    override fun stopDialog() {
        FmBandhan.stopDialog()
    }

    override fun showError(serverErrorMsg: String) {
        Toast.makeText(this, serverErrorMsg, Toast.LENGTH_SHORT).show()
    }

    override fun showError(errorRes: Int) {
        Toast.makeText(this, errorRes, Toast.LENGTH_SHORT).show()
    }

    override fun finishView() {
        finish()
    }

    override fun getContext(): Context
        = this

    /**
     * The three spinner setters share one pattern: the list is copied into an Object array and
     * wrapped in a CustomSpinner, which replaces any earlier adapter on that spinner.
     */
    override fun setBrandsToSpinner(brands: List<Brands>) {
        val spBrands = findViewById<Spinner>(R.id.sp_brands)
        val objectsArray = brands.toTypedArray<Any>()
        val adapter = CustomSpinner(this, android.R.layout.simple_list_item_1, objectsArray, "brands")
        spBrands.adapter = adapter
    }

    override fun setSegments(segments: List<Segments>) {
        val spSegments = findViewById<Spinner>(R.id.sp_segment)
        val objectsArray = segments.toTypedArray<Any>()
        val adapter = CustomSpinner(this, android.R.layout.simple_list_item_1, objectsArray, "segment")
        spSegments.adapter = adapter
    }

    override fun setProductsToSpinner(products: List<ProductMaster>) {
        val spProducts = findViewById<Spinner>(R.id.sp_products)
        val objectsArray = products.toTypedArray<Any>()
        val adapter = CustomSpinner(this, android.R.layout.simple_list_item_1, objectsArray, "products")
        spProducts.adapter = adapter
    }

    override fun onClicks() {
        findViewById<Button>(R.id.btn_submit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                submitForNpiList()
            }
        })
    }
    /**
     * Reads all three selections and stops at the first one with a negative id, checking brand,
     * then product, then segment, each with its own message; otherwise it sends the three ids to
     * the presenter as an NpiFilter.
     */
    private fun submitForNpiList() {
        // selectedItem is typed Any; serializing it to JSON and parsing it back gives a typed
        // object without a cast, with Gson matching fields by name.
        val brands = Gson().fromJson(Gson().toJson(findViewById<Spinner>(R.id.sp_brands).selectedItem), Brands::class.java)
        val product = Gson().fromJson(Gson().toJson(findViewById<Spinner>(R.id.sp_products).selectedItem), ProductMaster::class.java)
        val segments = Gson().fromJson(Gson().toJson(findViewById<Spinner>(R.id.sp_segment).selectedItem), Segments::class.java)
        // A negative id counts as no choice: a brand id of -1 shows please_select_brand and
        // nothing is sent.
        if (brands.id!! < 0) {
            showError(R.string.please_select_brand)
            return
        } else if (product.id!! < 0) {
            showError(R.string.please_select_product)
            return
        } else if (segments.id!! < 0) {
            showError(R.string.please_select_segment)
            return
        }
        val npiFilter = NpiFilter()
        npiFilter.brandId = brands.id
        npiFilter.segmentId = segments.id
        npiFilter.productId = product.id
        presenter.getNPIList(npiFilter)
    }

    /**
     * Called with presenter results and also with the adapter's filter results, because NPIAdapter
     * gets this activity as its NPIView. Each call builds a fresh adapter on the given list and
     * shows the search icon. The list must be an ArrayList because NPIAdapter takes one.
     */
    override fun setNPIList(npiList: List<NpiMaster>) {
        findViewById<TextView>(R.id.tv_no_data).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_rcv).visibility = View.VISIBLE
        searchIcon!!.isVisible = true
        val adapter = NPIAdapter(this, npiList as ArrayList<NpiMaster>, this)
        val recyclerView = findViewById<RecyclerView>(R.id.rcv_npi)
        recyclerView.layoutManager = LinearLayoutManager(getContext())
        recyclerView.adapter = adapter
    }

    /**
     * The reverse of setNPIList: hides the list and the search icon and shows the empty message.
     */
    override fun showNoData() {
        searchIcon!!.isVisible = false
        findViewById<TextView>(R.id.tv_no_data).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_rcv).visibility = View.GONE
    }

    /**
     * ButterKnife calls this on selection. The position is unused; the spinner's selected item is
     * read instead, and its name goes to the presenter to load products.
     */
    @OnItemSelected(R.id.sp_brands)
    fun brands(position: Int) {
        val brands = Gson().fromJson(Gson().toJson(findViewById<Spinner>(R.id.sp_brands).selectedItem), Brands::class.java)
        presenter.loadProducts(brands.name)
    }

    /**
     * The product's product field, not its id, picks the segments to load.
     */
    @OnItemSelected(R.id.sp_products)
    fun products(position: Int) {
        val product = Gson().fromJson(Gson().toJson(findViewById<Spinner>(R.id.sp_products).selectedItem), ProductMaster::class.java)
        presenter.loadSegments(product.product)
    }

    /**
     * Set once the menu exists; setNPIList and showNoData toggle its visibility.
     */
    private var searchIcon: MenuItem? = null

    /**
     * Keeps the search item for later toggling and hands the whole menu to presenter.searchNPI.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.search, menu)
        searchIcon = menu!!.findItem(R.id.action_search)
        presenter.searchNPI(menu)
        return true
    }

    /**
     * Up goes back, and refresh asks the presenter to getAll with this context. Every item,
     * handled or not, still passes to super, whose result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.action_refresh -> {
                presenter.getAll(this)
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
