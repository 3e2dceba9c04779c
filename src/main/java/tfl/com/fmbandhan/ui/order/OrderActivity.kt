/*
 * Runs the order-entry screen, where the user picks a visited user, brands, products with
 * quantities and segments, and gathers them into a list of orders that the presenter sends. The
 * injected OrderPresenter loads the data, and results come back through the OrderView callbacks,
 * which fill the pickers or open selection dialogs. Selection state lives in the nullable
 * m-prefixed fields, and each step depends on the one before: products need brand ids and segments
 * need product ids. addList checks these fields, turns them into one Orders entry, and then clears
 * the id and label fields so the next entry starts fresh.
 */
package tfl.com.fmbandhan.ui.order

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.TextView
import android.widget.Toast
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import butterknife.OnItemSelected

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_orders.*

import tfl.com.fmbandhan.FmBandhan
import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.activity.BaseActivity
import tfl.com.fmbandhan.adapter.BrandAdapter
import tfl.com.fmbandhan.adapter.ProductAdapter
import tfl.com.fmbandhan.adapter.SegmentAdapter
import tfl.com.fmbandhan.constants.Constants
import tfl.com.fmbandhan.location.GPSTracker
import tfl.com.fmbandhan.model.Brands
import tfl.com.fmbandhan.model.Filter
import tfl.com.fmbandhan.model.Orders
import tfl.com.fmbandhan.model.ProductMaster
import tfl.com.fmbandhan.model.Segments
import tfl.com.fmbandhan.model.UserMaster
import tfl.com.fmbandhan.ui.adduser.address.CustomSpinner
import tfl.com.fmbandhan.ui.nearby.NearByActivity
import tfl.com.fmbandhan.utils.AppUtils

/**
 * Dagger sets the presenter field in initDagger. The presenter then drives the screen through the
 * OrderView callbacks.
 */
class OrderActivity : BaseActivity(), OrderView {

    @Inject
    internal lateinit var presenter: OrderPresenter

    override fun getLayoutId(): Int
        = R.layout.activity_orders

    /**
     * The m*Selected lists hold the objects picked in each dialog and are reused when that dialog
     * is reopened. The *Long lists hold the ids of those picks and gate the next step, and the
     * *StringList fields hold the labels that are copied into an order.
     */
    private var mSelectedBrands: List<Brands>? = null
    private var mSelectedProducts: List<ProductMaster>? = null
    private var mSelectedSegments: List<Segments>? = null
    private var mSelectedBrandsLong: List<Long>? = null
    private var mSelectedProductsLong: List<Long>? = null
    private var mSelectedSegmentsLong: List<Long>? = null
    private var selectedBrandStringList: String? = null
    private var selectedProductStringList: String? = null
    private var selectedSegmentStringList: String? = null

    /**
     * Orders added with the add button build up here until submit sends the whole list.
     */
    private val ordersList: ArrayList<Orders> = ArrayList()

    private lateinit var mUserList: ArrayList<UserMaster>
    private var searchedUser: UserMaster? = null
    /**
     * It is lateinit because a distributor is optional, and addList checks isInitialized before
     * reading it.
     */
    private lateinit var searchedDistributor: UserMaster

    override fun initDagger() {
        mApplicationComponent.inject(this)
    }

    override fun initPresenter() {
        // The view is attached before onCreate, so that any callback the presenter makes during
        // start-up finds a view to call.
        presenter.attachView(this)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        presenter.onCreate()
    }

    // implemented interface Methods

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

    override val context: Context
        get() = this

    /**
     * Returns early and asks for location services if GPSTracker reports no location, so mUserList
     * can stay uninitialized. The nearby button checks for exactly that case. An empty list hides
     * the search row and the nearby button. Otherwise one CustomSpinner adapter serves both the
     * spinner and the autocomplete field.
     */
    override fun setUsersToSpinner(userList: List<UserMaster>) {

        if (!GPSTracker(this).canGetLocation()) {
            presenter.requestLocationService()
            return
        }

        mUserList = userList as ArrayList<UserMaster>
        if (userList.isEmpty()) {
            showError("No users found")

            ll_actv.visibility = View.GONE
            btn_nearby.visibility = View.GONE
            return
        } else {
            ll_actv.visibility = View.VISIBLE
            btn_nearby.visibility = View.VISIBLE

        }
        val adapter = CustomSpinner(
                this,
                android.R.layout.simple_list_item_1,
                userList.toTypedArray<Any>(), "user")
        sp_mech_ret.adapter = adapter
        // A threshold of 1 shows suggestions after the first typed character.
        actv_user.threshold = 1
        actv_user.setAdapter(adapter)
        // Only a pick from the dropdown sets searchedUser. Typed text alone does not, so submit
        // and add still reject an unpicked user.
        actv_user.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            searchedUser = adapter.getItem(position) as UserMaster
            actv_user.setText(searchedUser!!.name)
        }
    }

    override fun onClicks() {

        btn_add.setOnClickListener { addList() }

        // Submit needs a chosen user. With an empty ordersList it does nothing, without any
        // message.
        btn_submit.setOnClickListener {
            if (searchedUser == null) {
                showError(R.string.please_select_user_1)
                return@setOnClickListener
            }
            if (ordersList.size > 0) {
                presenter.sendOrders(ordersList)
            }
        }
        // Request code 1 here matches the check in onActivityResult. The full user list goes to
        // NearByActivity under the "userList" key.
        btn_nearby.setOnClickListener {
            if (::mUserList.isInitialized) {
                val intent = Intent(this, NearByActivity::class.java)
                intent.putExtra("userList", mUserList)
                startActivityForResult(intent, 1)
            }
        }

        // Choosing brands again clears the product choice, so the product list must be reloaded
        // for the new brands. Brands are fetched only when nothing is cached or the cached list is
        // empty. Otherwise the previous list is shown again.
        tvBrandSelector.setOnClickListener {
            mSelectedProducts = null
            mSelectedProductsLong = null

            if (mSelectedBrands == null || mSelectedBrands?.isEmpty()!!) {
                presenter.loadBrands()
            } else {
                selectBrands(mSelectedBrands!!)
            }
        }
        // The segment choice is cleared here. Products need brand ids to load. A cached product
        // list, with its entered quantities, is reused instead of reloading.
        tvProductSelector.setOnClickListener {
            mSelectedSegments = null
            mSelectedSegmentsLong = null

            if (mSelectedBrandsLong == null) {
                showError("Select Brands")
                return@setOnClickListener
            }
            if (mSelectedProducts == null) {
                presenter.loadProducts(mSelectedBrandsLong as ArrayList<Long>)
            } else {
                selectProducts(mSelectedProducts!!)
            }
        }

        // Segments are loaded for the chosen product ids, unless a non-empty segment list is
        // already cached.
        tvSegmentSelector.setOnClickListener {
            if (mSelectedProductsLong == null) {
                showError("Select Product")
                return@setOnClickListener
            }
            if (mSelectedSegments == null || mSelectedSegments?.isEmpty()!!) {
                presenter.loadSegments(mSelectedProductsLong as ArrayList<Long>)
            } else {
                setSegments(mSelectedSegments!!)
            }
        }
    }


    /**
     * When request 1 returns any data, whatever the result code, the result comes back under the
     * same "userList" key, but as one UserMaster. It takes the place of the user picked in the
     * autocomplete field.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1 && data != null) {
            val userMaster = data.extras?.getSerializable("userList") as UserMaster
            searchedUser = userMaster
            actv_user.setText(userMaster.name)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Checks run in a fixed order: user type, user, brand ids, product ids, segment ids. The first
     * one that fails shows its message and returns before anything is added.
     */
    private fun addList() {
        val order = Orders()

        val userSelected = sp_visited.selectedItem.toString()
        // The spinner's placeholder text counts as no selection.
        if (userSelected == getString(R.string.select_user)) {
            showError(getString(R.string.error_select_user))
            return
        }
        order.userType = userSelected
        if (searchedUser == null) {
            showError(R.string.please_select_user_1)
            return
        }

        if (mSelectedBrandsLong == null || mSelectedBrandsLong!!.isEmpty()) {
            showError("Please select the Brand")
            return
        }
        if (mSelectedProductsLong == null || mSelectedProductsLong!!.isEmpty()) {
            showError("Please select the Product")
            return
        }
        if (mSelectedSegmentsLong == null || mSelectedSegmentsLong!!.isEmpty()) {
            showError("Please select the Segment")
            return
        }

        order.run {
            selectedUser = searchedUser!!.name
            selectedUserId = searchedUser!!.id
            selectedUserType = searchedUser!!.userType
            selectedUserMobileNumber = searchedUser!!.mobileNo1
            segmentIds = mSelectedSegmentsLong
            brand = selectedBrandStringList
            product = selectedProductStringList
            segment = selectedSegmentStringList

            // The distributor fields are filled only if one was picked from actv_distributor.
            if (this@OrderActivity::searchedDistributor.isInitialized) {
                distributorId = searchedDistributor.id
                distributor = searchedDistributor.name
            }
        }
        val selectedProducts: ArrayList<ProductMaster> = ArrayList()

        // Only products with a quantity above zero go into the order. For example, cached products
        // with quantities 2, 0 and 5 give an order with two products.
        if (mSelectedProducts != null && !mSelectedProducts!!.isEmpty()) {
            for (product: ProductMaster in mSelectedProducts!!) {
                if (product.qty > 0) selectedProducts.add(product)
            }

        }
        order.products = selectedProducts

        ordersList.add(order)
        if (ordersList.size > 0)
            ll_list.visibility = View.VISIBLE

        // A new adapter over the whole ordersList is set after each add, which redraws every
        // entry.
        val adapter = OrdersAdapter(this, ordersList, this)
        rl_order_list.layoutManager = LinearLayoutManager(context)
        rl_order_list.adapter = adapter


        // Only the ids and label strings are cleared. The cached object lists mSelectedBrands,
        // mSelectedProducts and mSelectedSegments stay, so the dialogs reopen with the previous
        // lists. Because the id lists are null again, the product and segment selectors demand a
        // new brand pick.
        mSelectedBrandsLong = null
        mSelectedProductsLong = null
        mSelectedSegmentsLong = null
        selectedBrandStringList = null
        selectedProductStringList = null
        selectedSegmentStringList = null
        sp_mech_ret.setSelection(0)
        sp_brand.setSelection(0)
        sp_segment.setSelection(0)
        sp_product.setSelection(0)

        ll_selected_products.visibility = View.GONE
        tvSelectedProducts.text = ""
        ll_selected_brands.visibility = View.GONE
        tvSelectedBrands.text = ""
        ll_selected_segments.visibility = View.GONE
        tvSelectedSegments.text = ""
    }

    override fun hideHeaders() {
        ll_list.visibility = View.GONE
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Handles the action-bar home arrow as back. The item is still passed to super afterwards.
        when (item!!.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * ButterKnife calls this when the sp_visited selection changes. It needs a location first, and
     * otherwise asks for location services and stops.
     */
    @OnItemSelected(R.id.sp_visited)
    fun userType() {

        val location = GPSTracker(this@OrderActivity)
        if (!location.canGetLocation()) {
            presenter.requestLocationService()
            return
        }
        val userType = sp_visited.selectedItem.toString()
        val latitude = location.latitude
        val longitude = location.longitude

        // nearby users of the selected type
        val filter = Filter()

        filter.latitude = latitude
        filter.longitude = longitude

        // Each known label sets the matching Constants user type and asks the presenter for nearby
        // users around the current position. Any other label, such as the placeholder, sends no
        // request.
        when (userType) {
            "Mechanics" -> {
                filter.userType = Constants.MECHANIC
                presenter.getNearbyUsers(filter)
            }
            "Reborers" -> {
                filter.userType = Constants.REBORER
                presenter.getNearbyUsers(filter)
            }
            "All" -> {
                filter.userType = Constants.ALL_STAR
                presenter.getNearbyUsers(filter)
            }
            "Retailers" -> {
                filter.userType = Constants.RETAILER
                presenter.getNearbyUsers(filter)
            }
        }
    }

    /**
     * Distributor suggestions appear after three typed characters. Picking one sets
     * searchedDistributor, which addList then copies into each new order.
     */
    override fun setDistributor(users: List<UserMaster>) {

        val adapter = CustomSpinner(
                this,
                android.R.layout.simple_list_item_1,
                users.toTypedArray<Any>(), "users")

        actv_distributor.threshold = 3
        actv_distributor.setAdapter(adapter)
        actv_distributor.setOnItemClickListener { _, _, i, _ ->
            searchedDistributor = adapter.getItem(i) as UserMaster
            actv_distributor.setText(searchedDistributor.name)
        }
    }

    /**
     * Clears the picked user as well as hiding the search row, so add and submit reject until a
     * user is picked again.
     */
    override fun hideNearBy() {
        ll_actv.visibility = View.GONE
        btn_nearby.visibility = View.GONE
        searchedUser = null
        actv_user.setText("")
    }

    override fun setBrandsToSpinner(brands: List<Brands>) {
        selectBrands(brands)
    }

    /**
     * The dialog can't be dismissed by back or an outside touch. The check view is the only way to
     * close it. The items in the adapter are taken as the selection and mapped to ids by AppUtils.
     */
    private fun selectBrands(brands: List<Brands>) {

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.activity_brand_selection)
        val toolbarTitle = dialog.findViewById<TextView>(R.id.toolBar)

        val ivCheck = dialog.findViewById<TextView>(R.id.ivCheck)
        val rcvSelectBrands = dialog.findViewById<RecyclerView>(R.id.rcv_select_brands)
        toolbarTitle.text = "Select Brands"
        val adapter = BrandAdapter(this, brands)
        rcvSelectBrands.layoutManager = LinearLayoutManager(context)
        rcvSelectBrands.adapter = adapter

        ivCheck.setOnClickListener {
            val selectedBrands: List<Brands> = adapter.items
            mSelectedBrands = selectedBrands
            val brandsIdLongArray = AppUtils.getBrandIdLongArray(selectedBrands)
            // An empty id list makes mSelectedBrandsLong null, so the product selector asks for
            // brands. selectedBrandStringList keeps its earlier value in this branch.
            if (brandsIdLongArray.isEmpty()) {
                mSelectedBrandsLong = null
                ll_selected_brands.visibility = View.GONE
                tvSelectedBrands.text = ""
            } else {
                mSelectedBrandsLong = brandsIdLongArray
                val brandString = AppUtils.getBrandString(mSelectedBrands!!)
                ll_selected_brands.visibility = View.VISIBLE
                tvSelectedBrands.text = brandString
                selectedBrandStringList = brandString
            }
            dialog.dismiss()
        }

        dialog.show()

    }

    override fun setProductsToSpinner(products: List<ProductMaster>) {
        selectProducts(products)
    }

    /**
     * It uses the same dialog layout as the brand picker, with ProductAdapter listing the
     * products.
     */
    private fun selectProducts(products: List<ProductMaster>) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.activity_brand_selection)
        val toolbarTitle = dialog.findViewById<TextView>(R.id.toolBar)

        val ivCheck = dialog.findViewById<TextView>(R.id.ivCheck)
        val rcvSelectBrands = dialog.findViewById<RecyclerView>(R.id.rcv_select_brands)
        toolbarTitle.text = "Select Products"
        val adapter = ProductAdapter(this, products, 0)
        rcvSelectBrands.layoutManager = LinearLayoutManager(context)
        rcvSelectBrands.adapter = adapter

        ivCheck.setOnClickListener {
            val selectedProducts: List<ProductMaster> = adapter.items
            // The quantity check runs on the products passed in. If it fails, the error is shown
            // and the dialog stays open with nothing saved.
            if (!AppUtils.checkQtyEntered(products)) {
                showError("Enter Qty for all Products")
                return@setOnClickListener
            }
            mSelectedProducts = selectedProducts
            val productsIdLongArray = AppUtils.getProductsIdLongArray(selectedProducts)
            // An empty id list makes mSelectedProductsLong null, which blocks the segment selector
            // and addList.
            if (productsIdLongArray.isEmpty()) {
                mSelectedProductsLong = null
                ll_selected_products.visibility = View.GONE
                tvSelectedProducts.text = ""
            } else {
                mSelectedProductsLong = productsIdLongArray
                val productString = AppUtils.getProductString(mSelectedProducts!!)
                ll_selected_products.visibility = View.VISIBLE
                tvSelectedProducts.text = productString
                selectedProductStringList = productString
            }
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * It follows the same dialog flow as the brand and product pickers, and is called both by the
     * presenter after loading and by the segment selector for cached segments.
     */
    override fun setSegments(segments: List<Segments>) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.activity_brand_selection)
        val toolbarTitle = dialog.findViewById<TextView>(R.id.toolBar)

        val ivCheck = dialog.findViewById<TextView>(R.id.ivCheck)
        val rcvSelectBrands = dialog.findViewById<RecyclerView>(R.id.rcv_select_brands)
        toolbarTitle.text = "Select Segments"
        val adapter = SegmentAdapter(this, segments)
        rcvSelectBrands.layoutManager = LinearLayoutManager(context)
        rcvSelectBrands.adapter = adapter

        ivCheck.setOnClickListener {
            val selectedSegments: List<Segments> = adapter.items
            mSelectedSegments = selectedSegments
            val segmentIdLongArray = AppUtils.getSegmentIdLongArray(selectedSegments)
            // With no segment ids, the row is hidden but its text is set to the previously stored
            // segment string.
            if (segmentIdLongArray.isEmpty()) {
                mSelectedSegmentsLong = null
                ll_selected_segments.visibility = View.GONE
                tvSelectedSegments.text = selectedSegmentStringList
            } else {
                mSelectedSegmentsLong = segmentIdLongArray
                val segmentsString = AppUtils.getSegmentsString(selectedSegments)
                ll_selected_segments.visibility = View.VISIBLE
                tvSelectedSegments.text = segmentsString
                selectedSegmentStringList = segmentsString
            }
            dialog.dismiss()
        }

        dialog.show()
    }
}
