/*
 * Records visits to users. The user type and the device location pick nearby users. A chain of
 * purpose spinners sets what the visit was for. Brand, product and segment dialogs each narrow the
 * next list the presenter loads. The choices live in activity fields until fetchDetails checks
 * them, builds a Visit and appends it to visitList; addToList and submit both go through it. The
 * injected presenter is attached in initPresenter and answers through VisitView callbacks such as
 * setBrandsToSpinner or openOtp. Brands must be chosen before products, and products before
 * segments, because each selector checks the id list before it. A captured photo decides which
 * presenter send method submit uses.
 */
package tfl.com.fmbandhan.ui.visit

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.v4.app.ActivityCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import butterknife.OnItemSelected

import com.desmond.squarecamera.CameraActivity
import com.google.gson.Gson
import com.squareup.picasso.Picasso

import java.io.File

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_visits.*

import tfl.com.fmbandhan.FmBandhan
import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.activity.BaseActivity
import tfl.com.fmbandhan.adapter.BrandAdapter
import tfl.com.fmbandhan.adapter.BrandRecyclerViewAdapter
import tfl.com.fmbandhan.adapter.ProductAdapter
import tfl.com.fmbandhan.adapter.ProductSelectionAdapter
import tfl.com.fmbandhan.adapter.SegmentAdapter
import tfl.com.fmbandhan.adapter.SegmentSelectionAdapter
import tfl.com.fmbandhan.constants.Constants
import tfl.com.fmbandhan.location.GPSTracker
import tfl.com.fmbandhan.model.Brands
import tfl.com.fmbandhan.model.FileUploader
import tfl.com.fmbandhan.model.Filter
import tfl.com.fmbandhan.model.ProductMaster
import tfl.com.fmbandhan.model.Purpose
import tfl.com.fmbandhan.model.Segments
import tfl.com.fmbandhan.model.UserMaster
import tfl.com.fmbandhan.model.Visit
import tfl.com.fmbandhan.ui.adduser.address.CustomSpinner
import tfl.com.fmbandhan.ui.nearby.NearByActivity
import tfl.com.fmbandhan.ui.otp.OtpActivity
import tfl.com.fmbandhan.utils.AppUtils
import tfl.com.fmbandhan.utils.DialogUtils
import tfl.com.fmbandhan.utils.FileUtils
import tfl.com.fmbandhan.utils.PermissionUtils

class VisitActivity : BaseActivity(), VisitView {

    @Inject
    internal lateinit var presenter: VisitPresenter

    /**
     * True once the top purpose spinner holds an entry whose label does not contain "Select". The
     * brand selector refuses to open until then.
     */
    private var selected : Boolean = false
    /**
     * The last user list from the presenter. It is handed to NearByActivity as an extra and
     * cleared by addToList.
     */
    private var mUserList : ArrayList<UserMaster>? = null
    /**
     * The user picked through the autocomplete box or NearByActivity. fetchDetails requires it to
     * be non-null and verified.
     */
    private var searchedUser : UserMaster? = null
    /**
     * True when the top purpose label contains "Coupon". The three selection dialogs use it to
     * choose between the selection adapters and the plain Brand/Product/SegmentAdapter.
     */
    private var isRadioButton: Boolean = false
    /**
     * The entities last confirmed in each dialog. When one of these is non-empty, its selector
     * reopens the dialog over this list instead of asking the presenter again.
     */
    private var mSelectedBrands: List<Brands>? = null
    private var mSelectedProducts: List<ProductMaster>? = null
    private var mSelectedSegments: List<Segments>? = null
    /**
     * Ids of the confirmed entities. Null means nothing is chosen, and fetchDetails rejects a null
     * or empty list.
     */
    private var mSelectedBrandsLong: List<Long>? = null
    private var mSelectedProductsLong: List<Long>? = null
    private var mSelectedSegmentsLong: List<Long>? = null
    /**
     * Display strings built by AppUtils from the confirmed entities, copied onto the Visit as
     * brand, product and segment.
     */
    private var selectedBrandStringList: String? = null
    private var selectedProductStringList: String? = null
    private var selectedSegmentStringList: String? = null
    /**
     * When true, fetchDetails refuses to build a visit until et_remarks holds text. The "Other"
     * purposes and showRemarks set it.
     */
    private var remarks: Boolean = false
    /**
     * When true, fetchDetails requires a coupon count. It is set by purpose(position) for position
     * 1.
     */
    private var count: Boolean = false
    /**
     * Visits collected so far. It stays null until the first fetchDetails that succeeds.
     * Non-coupon purposes and hideHeaders reset it to null.
     */
    private var visitList: ArrayList<Visit>? = null
    /**
     * Non-null only after a photo is captured. It carries the image upload, sends sendVisits down
     * the presenter.sendVisit path, and is required for a Complaint purpose.
     */
    private var userFileUploader: UserMaster? = null
    private var actualBrands: List<Brands>? = null
    /**
     * Request code for the camera activity. It keeps the camera result apart from 1 (nearby users)
     * and 2 (OTP) in onActivityResult.
     */
    private val photoOfProduct: Int = 4

    override fun getLayoutId(): Int = R.layout.activity_visits

    /**
     * Must run before the presenter is touched. Reading the lateinit presenter before injection
     * throws UninitializedPropertyAccessException.
     */
    override fun initDagger() {
        mApplicationComponent.inject(this)
    }

    /**
     * The view is attached before onCreate, so any callback the presenter fires during onCreate
     * already reaches this activity.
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
        Toast.makeText(this,serverErrorMsg,Toast.LENGTH_SHORT).show()
    }

    override fun showError(errorRes: Int) {
        Toast.makeText(this,errorRes,Toast.LENGTH_SHORT).show()
    }

    override fun finishView() {
        finish()
    }

    override fun getContext(): Context = this

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {

        // A null item throws here. After the home button calls onBackPressed, the call still falls
        // through to super.
        if(item!!.itemId == android.R.id.home){
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }


    override fun setPurposeSpinner(purposes: List<Purpose>) {
        val spinnerArrayAdapter = CustomSpinner(this, android.R.layout.simple_list_item_1,purposes.toTypedArray(),"purpose")
        sp_purpose.adapter = spinnerArrayAdapter
    }

    /**
     * A new second-level list makes any third-level choice stale, so the third row is hidden until
     * setPurpose3 shows it again.
     */
    override fun setListSpinner(purposeList: List<Purpose>) {

        ll_purpose_3.visibility = View.GONE
        llPurpose2.visibility = View.VISIBLE
        val spinnerArrayAdapter = CustomSpinner(this, android.R.layout.simple_list_item_1,purposeList.toTypedArray(),"purpose")
        sp_purpose2.adapter = spinnerArrayAdapter
    }

    override fun setPurpose3(purposes: List<Purpose>) {
        ll_purpose_3.visibility = View.VISIBLE
        val spinnerArrayAdapter = CustomSpinner(this, android.R.layout.simple_list_item_1,purposes.toTypedArray(),"purpose")
        sp_purpose_3.adapter = spinnerArrayAdapter
    }

    override fun setUsersToSpinner(userList: List<UserMaster>) {

        // The list must be an ArrayList at runtime or this cast throws. mUserList is later put
        // into an Intent as a Serializable extra.
        mUserList = userList as ArrayList<UserMaster>

        // An empty result hides both the autocomplete row and the nearby button, so no user can be
        // picked until another search returns users.
        if (userList.isEmpty()){
            showError("No users found")
            ll_actv.visibility = View.GONE
            btn_nearby.visibility = View.GONE
        }else{
            ll_actv.visibility = View.VISIBLE
            btn_nearby.visibility = View.VISIBLE
            // One CustomSpinner adapter backs both sp_users and the autocomplete box.
            val adapter = CustomSpinner(this, android.R.layout.simple_list_item_1,userList.toTypedArray(),"user")
            sp_users.adapter = adapter
            // Suggestions start after the first typed character.
            actv_user.threshold = 1
            actv_user.setAdapter(adapter)
            actv_user.setOnItemClickListener { _, _, position, _ ->
                searchedUser = adapter.getItem(position) as UserMaster
                actv_user.setText(searchedUser!!.name)
            }
        }
    }

    @OnItemSelected(R.id.sp_select_user_type)
     fun userType(){

        val selectedFilter = sp_select_user_type.selectedItem.toString()
        val gpsTracker = GPSTracker(this)

        if(!gpsTracker.canGetLocation()){
            presenter.requestLocationService()
        }else{
            val latitude = gpsTracker.latitude
            val longitude = gpsTracker.longitude

            when(selectedFilter){

                "Distributor" ->{
                    presenter.getNearbyUsers(Filter().apply {
                        this.userType = Constants.DISTRIBUTOR
                        this.latitude = latitude
                        this.longitude = longitude
                    })
                }
                "Mechanics" ->{
                    presenter.getNearbyUsers(Filter().apply {
                        this.userType = Constants.MECHANIC
                        this.latitude = latitude
                        this.longitude = longitude
                    })
                }
                "Reborers" ->{
                    presenter.getNearbyUsers(Filter().apply {
                        this.userType = Constants.REBORER
                        this.latitude = latitude
                        this.longitude = longitude
                    })
                }
                "All" ->{
                    presenter.getNearbyUsers(Filter().apply {
                        this.userType = Constants.ALL_STAR
                        this.latitude = latitude
                        this.longitude = longitude
                    })
                }
                "Retailers" ->{
                    presenter.getNearbyUsers(Filter().apply {
                        this.userType = Constants.RETAILER
                        this.latitude = latitude
                        this.longitude = longitude
                    })
                }
            }
        }
    }

    @OnItemSelected(R.id.sp_purpose2)
     fun selectPurpose2(){

        val serialize = Gson()
        val deserialize = Gson()
        // The spinner item is written to JSON and read back as a Purpose. Only the fields whose
        // JSON names match Purpose carry over.
        val selectedPurpose = deserialize.fromJson(serialize.toJson(sp_purpose2.selectedItem),Purpose::class.java)
        val selectedPurpose2 = selectedPurpose.purpose!!

        // "Other" needs free text and loads no further level. Any other choice loads the children
        // of its code at level 2.
        if (selectedPurpose2 == "Other"){
            remarks = true
        }else{
            remarks = false
            presenter.loadPurposes(selectedPurpose.code!!,2)
        }
    }

    @OnItemSelected(R.id.sp_purpose_3)
    fun selectPurpose3(){

        val serialize = Gson()
        val deSerialize = Gson()
        val selectedPurpose3 = deSerialize.fromJson(serialize.toJson(sp_purpose_3.selectedItem),Purpose::class.java)
        val purpose3Selected = selectedPurpose3.purpose!!

        if(purpose3Selected == "Other"){
            remarks = true
        }else{
            remarks = false
        }


    }

    @OnItemSelected(R.id.sp_purpose)
    fun purposes(){

        mSelectedBrandsLong = null
        mSelectedProductsLong = null
        mSelectedSegmentsLong = null

        mSelectedSegments = null
        mSelectedProducts = null
        mSelectedBrands = null

        ll_selected_segments.visibility = View.GONE
        ll_selected_brands.visibility = View.GONE
        ll_selected_products.visibility = View.GONE

        selectedSegmentStringList = ""
        selectedProductStringList = ""
        selectedBrandStringList = ""

        val serialize = Gson()
        val deSerialize = Gson()
        val selectedPurpose = deSerialize.fromJson(serialize.toJson(sp_purpose.selectedItem),Purpose::class.java)
        presenter.loadPurposes(selectedPurpose.code!!,1)
        // For example, a label containing "Select" gives false and blocks the brand selector; any
        // other label gives true.
        selected = !selectedPurpose.purpose!!.contains("Select")
        // A Complaint shows the product photo area and clears collected visits, so submit sends a
        // single visit. A Coupon shows the add button and hides submit, keeping visitList so
        // several visits build up. Any other purpose hides the photo area and clears the list.
        if (selectedPurpose.purpose!!.contains("Complaint")){
            ll_Product.visibility = View.VISIBLE
            btn_add.visibility = View.GONE
            ll_horizontal.visibility = View.GONE
            btn_submit.visibility = View.VISIBLE
            visitList = null

        }else if (selectedPurpose.purpose!!.contains("Coupon")){
            btn_add.visibility = View.VISIBLE
            btn_submit.visibility = View.GONE
        } else{
            ll_Product.visibility =View.GONE
            btn_add.visibility = View.GONE
            ll_horizontal.visibility = View.GONE
            visitList = null
            btn_submit.visibility = View.VISIBLE
        }

        // Recomputed on every top-level change. The dialogs opened afterwards read it to choose
        // their adapters.
        isRadioButton = selectedPurpose.purpose!!.contains("Coupon")

    }

    @OnItemSelected(R.id.sp_purpose)
    fun purpose(position : Int){

      when(position){

          1->{
              ll_count_of_coupon.visibility = View.VISIBLE
              count = true
              remarks = false
          }
          0 ->{
              ll_count_of_coupon.visibility = View.GONE
              llPurpose2.visibility = View.GONE
          }

          2 -> showRemarks()
          3 -> showRemarks()
          4 -> showRemarks()
      }
    }

    /**
     * Hides the coupon count and drops its requirement, then makes remarks mandatory.
     */
    private fun showRemarks() {
        ll_count_of_coupon.visibility = View.GONE
        count = false
        remarks = true
    }

    override fun onClicks() {

        btn_submit.setOnClickListener{
            submit()
        }

        btn_nearby.setOnClickListener {

            // The field is copied into a local so the null check holds for the whole block.
            val userList = mUserList
            if(userList != null){

                val intent = Intent(this, NearByActivity::class.java).apply {
                    putExtra("userList",userList)
                }
                // Request code 1 is matched in onActivityResult to read the chosen user back.
                startActivityForResult(intent,1)
            }
        }

        ivProduct.setOnClickListener {
            captureImage()
        }

        btn_add.setOnClickListener {
            addToList()
        }

        tvBrandSelector.setOnClickListener {

            // Products depend on the chosen brands, so any earlier product choice is dropped
            // before brands are picked again.
            mSelectedProducts = null
            mSelectedProductsLong = null

            if (selected){
                // With a confirmed brand selection, the dialog reopens listing only those brands
                // instead of reloading all brands.
                if (mSelectedBrands == null || mSelectedBrands?.isEmpty()!!){
                    presenter.loadBrands()
                }else{
                    setBrandsToSpinner(mSelectedBrands!!)
                }
            }else{
                showError("Select Purpose")
            }

        }

        tvProductSelector.setOnClickListener {

            // Segments depend on the chosen products, so they are dropped before products are
            // picked again.
            mSelectedSegments = null
            mSelectedSegmentsLong = null

            if(mSelectedBrandsLong == null || mSelectedBrandsLong?.isEmpty()!!){
                showError("Select Brands")
            }else{
                if (mSelectedProducts == null || mSelectedProducts?.isEmpty()!!){
                    // The presenter takes an ArrayList, so the id list must be one at runtime or
                    // the cast throws.
                    presenter.loadProducts(mSelectedBrandsLong!! as ArrayList)
                }else{
                    setProductsToSpinner(mSelectedProducts!!)
                }


            }
        }


        tvSegmentSelector.setOnClickListener {

            // Products must be confirmed first; without product ids no segment list can be loaded.
            if (mSelectedProductsLong == null || mSelectedProductsLong?.isEmpty()!!){
                showError("Select Product")
            }else{
                if (mSelectedSegments == null || mSelectedSegments?.isEmpty()!!){
                    presenter.loadSegments(mSelectedProductsLong!! as ArrayList)
                }else{
                    setSegments(mSelectedSegments!!)
                }

            }
        }

    }

    private fun addToList() {

        if (visitList == null){
            visitList= ArrayList()
        }

        val fetchDetails = fetchDetails()

        // On a failed check fetchDetails has already shown the reason, and the form is left
        // untouched so the user can correct it.
        if (!fetchDetails){
            return
        }

        ll_horizontal.visibility = View.VISIBLE
        // The adapter wraps visitList itself, and a new adapter is set on each call, so the list
        // shown always has every visit added so far.
        val arrayAdapter = VisitHorizontalAdapter(this, visitList!!, this)
        rcv_horizontal_list.layoutManager = LinearLayoutManager(getContext())
        rcv_horizontal_list.isNestedScrollingEnabled = false
        rcv_horizontal_list.adapter = arrayAdapter


        // Clears every per-visit choice, including the captured photo and the loaded user list.
        // The next visit needs a new user search and, for a complaint, a new photo.
        mSelectedBrands = null
        mSelectedProducts=null
        mSelectedSegments=null
        mSelectedSegmentsLong = null
        mSelectedBrandsLong = null
        mSelectedProductsLong = null
        selectedBrandStringList = null
        selectedProductStringList = null
        selectedSegmentStringList = null
        userFileUploader = null
        mUserList=null
        sp_select_user_type.setSelection(0)
        ll_actv.visibility=View.GONE
        actv_user.setText("")
        searchedUser = null
        btn_nearby.visibility = View.GONE
        et_remarks.setText("")
        ll_purpose_3.visibility = View.GONE
        et_count_coupon.setText("")
        ll_selected_products.visibility = View.GONE
        tvSelectedProducts.setText("")
        ll_selected_brands.visibility = View.GONE
        tvSelectedBrands.setText("")
        ll_selected_segments.visibility = View.GONE
        tvSelectedSegments.setText("")

        // Submit is shown again so the collected visits can be sent.
        btn_submit.visibility = View.VISIBLE
    }

    private fun captureImage() {

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ){

            if(PermissionUtils.isPermissionGranted(this, Manifest.permission.CAMERA)){

                openImageIntent(photoOfProduct)
            }else{
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), PermissionUtils.REQUEST_CAMERA_PERMISSION)
            }

        }else{
            openImageIntent(photoOfProduct)
        }

    }

    private fun openImageIntent(requestCode: Int) {
        startActivityForResult(Intent(this, CameraActivity::class.java),requestCode)
    }

    /**
     * True only when at least one visit is collected.
     */
    private fun hasVisits(): Boolean = visitList != null && visitList!!.isNotEmpty()

    private fun sendVisits() {

        val visits = visitList!!
        val imageUploader = userFileUploader
        if(imageUploader != null){
            presenter.sendVisit(visits,imageUploader)
        }else{
            presenter.sendVisitToServer(visits)
        }
    }

    private fun submit() {

        if(hasVisits()){
            sendVisits()
        }else{
            val fetchDetails = fetchDetails()
            if(fetchDetails && hasVisits()){
                sendVisits()
            }
        }
    }

    /**
     * Request 1 returns a user picked from NearByActivity; the photo request code returns the
     * camera image; RESULT_VERIFIED comes back from the OTP screen with the verification outcome.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if(requestCode == 1 && data != null){
            val user = data.extras?.getSerializable("userList") as UserMaster
            // An unverified user is still selected, with a toast. fetchDetails later blocks it and
            // offers OTP verification.
            if(!user.isVerified){
               showError("not verified")
               }

                searchedUser = user
                actv_user.setText(user.name)


        }else if(requestCode == photoOfProduct ){

            // Matched by request code alone. setImageName returns early when the camera sent no
            // image uri.
            setImageName(data, ivProduct)

        }else if(resultCode == Constants.RESULT_VERIFIED && data != null){

            // The OTP result is recognised by result code, whatever the request code. On success
            // the nearby users are fetched again, and the local user is marked verified so
            // fetchDetails lets it through.
            val verified = data.extras!!.getBoolean("VERIFIED", false)

            if (verified){
                userType()
                searchedUser?.isVerified = true
                actv_user.setText(searchedUser!!.name)
            }
        }

        super.onActivityResult(requestCode, resultCode, data)

    }

    private fun setImageName(data: Intent?, ivProduct: ImageView) {

        val uri: Uri? = data?.data
        // nothing to store when the camera returned no image
        if (uri == null) {
            return
        }
        val path = uri.path

        Picasso.get().load(uri).resizeDimen(R.dimen.image_size,R.dimen.image_size).into(ivProduct)
        // The uploader is built from the file where the photo is now: the media storage copy
        // when renameTo moved it there, else the original.
        val moved = AppUtils.getMediaStorageDir(this, uri.lastPathSegment)
        val file = if (File(path).renameTo(moved)) moved else File(path)
        // A new holder is made on every capture, so a later photo replaces the earlier one.
        userFileUploader = UserMaster()
        var imageUploader = userFileUploader!!.fileUploader
        if(imageUploader == null){
            imageUploader = FileUploader()
            imageUploader.setProductImage(FileUtils.setUploader(file))
        }
        userFileUploader!!.fileUploader = imageUploader
    }

    override fun showAlertDialog(message: String) {
        DialogUtils.showAlertDialog(this, message)
    }

    override fun hideNearBy() {
        // Clears any picked user so fetchDetails asks for a user again.
        showError("No Nearby Users Found")
        ll_actv.visibility=View.GONE
        btn_nearby.visibility = View.GONE
        searchedUser = null
        actv_user.setText("")
    }

    override fun setBrandsToSpinner(brands: List<Brands>) {

        actualBrands = brands
        mSelectedProductsLong = null
        mSelectedSegmentsLong = null

        if(isRadioButton){

            val dialog = Dialog(getContext()).apply {

                requestWindowFeature(Window.FEATURE_NO_TITLE)
                // The dialog cannot be cancelled by back or outside touch, so the check view is
                // its only way out, and it always stores the selection.
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                setContentView(R.layout.activity_brand_selection)
            }

            val checkDone = dialog.findViewById<TextView>(R.id.ivCheck)
            val tvTitle = dialog.findViewById<TextView>(R.id.toolBar)
            val rcvBrand = dialog.findViewById<RecyclerView>(R.id.rcv_select_brands)

            tvTitle.text = "Select Brands"

            val array = (brands as ArrayList<Brands>)
            val adapter = BrandRecyclerViewAdapter(getContext(),array)
            rcvBrand.layoutManager = LinearLayoutManager(getContext())
            rcvBrand.adapter = adapter
            checkDone.setOnClickListener {

                val selectedBrands = adapter.items
                mSelectedBrands = selectedBrands
                val brandsIds = AppUtils.getBrandIdLongArray(selectedBrands!!)
                // An empty confirmation nulls the brand ids. Product selection and fetchDetails
                // then both reject the form.
                if(brandsIds.isEmpty()){
                    mSelectedBrandsLong = null
                    ll_selected_brands.visibility = View.GONE
                    tvSelectedBrands.text = ""
                }else{
                    mSelectedBrandsLong = brandsIds
                    val selectedBrandString = AppUtils.getBrandString(selectedBrands)
                    ll_selected_brands.visibility = View.VISIBLE
                    ll_selected_products.visibility = View.GONE
                    ll_selected_segments.visibility = View.GONE
                    tvSelectedBrands.text = selectedBrandString
                    selectedBrandStringList = selectedBrandString
                }

                dialog.dismiss()
            }
            dialog.show()

        }else{

            val dialog = Dialog(this).apply {

                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                setContentView(R.layout.activity_brand_selection)
            }

            val checkDone = dialog.findViewById<TextView>(R.id.ivCheck)
            val tvTitle = dialog.findViewById<TextView>(R.id.toolBar)
            val rcvBrand = dialog.findViewById<RecyclerView>(R.id.rcv_select_brands)

            tvTitle.text = "Select Brands"

            val adapter = BrandAdapter(this,brands)
            rcvBrand.layoutManager = LinearLayoutManager(getContext())
            rcvBrand.adapter = adapter
            checkDone.setOnClickListener {

                val selectedBrands = adapter.items
                mSelectedBrands = selectedBrands
                val brandsIds = AppUtils.getBrandIdLongArray(selectedBrands)
                if(brandsIds.isEmpty()){
                    mSelectedBrandsLong = null
                    ll_selected_brands.visibility = View.GONE
                    tvSelectedBrands.text = ""
                }else{
                    mSelectedBrandsLong = brandsIds
                    val selectedBrandString = AppUtils.getBrandString(selectedBrands)
                    ll_selected_brands.visibility = View.VISIBLE
                    tvSelectedBrands.text = selectedBrandString
                    selectedBrandStringList = selectedBrandString
                }

                dialog.dismiss()
            }
            dialog.show()
        }
    }

    override fun setProductsToSpinner(products: List<ProductMaster>) {

        mSelectedSegmentsLong = null

        if(isRadioButton){

            val dialog = Dialog(getContext()).apply {

                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                setContentView(R.layout.activity_brand_selection)
            }

            val checkDone = dialog.findViewById<TextView>(R.id.ivCheck)
            val tvTitle = dialog.findViewById<TextView>(R.id.toolBar)
            val rcvBrand = dialog.findViewById<RecyclerView>(R.id.rcv_select_brands)

            tvTitle.text = "Select Products"

            val adapter = ProductSelectionAdapter(getContext(),products)
            rcvBrand.layoutManager = LinearLayoutManager(getContext())
            rcvBrand.adapter = adapter
            checkDone.setOnClickListener {

                val selectedItems = adapter.items
                mSelectedProducts = selectedItems
                val productIds = AppUtils.getProductsIdLongArray(selectedItems)
                // No product confirmed nulls the ids, so the segment selector and fetchDetails
                // both report a missing product.
                if(productIds.isEmpty()){
                    mSelectedProductsLong = null
                    ll_selected_products.visibility = View.GONE
                    tvSelectedProducts.text = ""
                }else{
                    mSelectedProductsLong = productIds
                    val selectedProducts = AppUtils.getProductString(selectedItems)
                    ll_selected_products.visibility = View.VISIBLE
                    ll_selected_segments.visibility = View.GONE
                    tvSelectedProducts.text = selectedProducts
                    selectedProductStringList = selectedProducts
                }

                dialog.dismiss()
            }
            dialog.show()

        }else{

            val dialog = Dialog(this).apply {

                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                setContentView(R.layout.activity_brand_selection)
            }

            val checkDone = dialog.findViewById<TextView>(R.id.ivCheck)
            val tvTitle = dialog.findViewById<TextView>(R.id.toolBar)
            val rcvBrand = dialog.findViewById<RecyclerView>(R.id.rcv_select_brands)

            tvTitle.text = "Select Products"


            val adapter = ProductAdapter(this, products, 1)
            rcvBrand.layoutManager = LinearLayoutManager(getContext())
            rcvBrand.adapter = adapter
            checkDone.setOnClickListener {

                val selectedItems = adapter.items
                mSelectedProducts = selectedItems
                val productIds = AppUtils.getProductsIdLongArray(selectedItems)
                if(productIds.isEmpty()){
                    mSelectedProductsLong = null
                    ll_selected_products.visibility = View.GONE
                    tvSelectedProducts.text = ""
                }else{
                    mSelectedProductsLong = productIds
                    val selectedProducts = AppUtils.getProductString(selectedItems)
                    ll_selected_products.visibility = View.VISIBLE
                    tvSelectedProducts.text = selectedProducts
                    selectedProductStringList = selectedProducts
                }


                dialog.dismiss()
            }
            dialog.show()
        }
    }

    override fun setSegments(segments: List<Segments>?) {

        if(isRadioButton){

            val dialog = Dialog(getContext()).apply {

                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                setContentView(R.layout.activity_brand_selection)
            }

            val checkDone = dialog.findViewById<TextView>(R.id.ivCheck)
            val tvTitle = dialog.findViewById<TextView>(R.id.toolBar)
            val rcvBrand = dialog.findViewById<RecyclerView>(R.id.rcv_select_brands)

            tvTitle.text = "Select Segments"

            val array = (segments as ArrayList<Segments>)
            val adapter = SegmentSelectionAdapter(getContext(),array)
            rcvBrand.layoutManager = LinearLayoutManager(getContext())
            rcvBrand.adapter = adapter
            checkDone.setOnClickListener {

                val selectedSegments = adapter.getItems()
                mSelectedSegments = selectedSegments
                // The selected list is passed with !!, so a null from the adapter throws here.
                val ids = AppUtils.getSegmentIdLongArray(selectedSegments!!)
                if(ids.isEmpty()){
                    mSelectedSegmentsLong = null
                    ll_selected_segments.visibility = View.GONE
                    tvSelectedSegments.text = selectedSegmentStringList
                }else{
                    mSelectedSegmentsLong = ids
                    val segmentsString = AppUtils.getSegmentsString(selectedSegments)
                    ll_selected_segments.visibility = View.VISIBLE
                    tvSelectedSegments.text = segmentsString
                    selectedSegmentStringList = segmentsString
                }


                dialog.dismiss()
            }
            dialog.show()

        }else{

            val dialog = Dialog(this).apply {

                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                setContentView(R.layout.activity_brand_selection)
            }

            val checkDone = dialog.findViewById<TextView>(R.id.ivCheck)
            val tvTitle = dialog.findViewById<TextView>(R.id.toolBar)
            val rcvBrand = dialog.findViewById<RecyclerView>(R.id.rcv_select_brands)

            tvTitle.text = "Select Segments"


            // A null list throws here in the non-coupon branch.
            val adapter = SegmentAdapter(this,segments!!)
            rcvBrand.layoutManager = LinearLayoutManager(getContext())
            rcvBrand.adapter = adapter
            checkDone.setOnClickListener {

                val selectedSegments = adapter.items
                mSelectedSegments = selectedSegments
                val ids = AppUtils.getSegmentIdLongArray(selectedSegments)
                if(ids.isEmpty()){
                    mSelectedSegmentsLong = null
                    ll_selected_segments.visibility = View.GONE
                    tvSelectedSegments.text = selectedSegmentStringList
                }else{
                    mSelectedSegmentsLong = ids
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

    override fun hideHeaders() {
        // Drops every collected visit and hides submit until addToList adds one again.
        ll_horizontal.visibility=View.GONE
        visitList = null
        btn_submit.visibility = View.GONE
    }

    override fun openOtp(mobileNumber: String) {
        // Starts the OTP screen with request code 2. Its result is recognised in onActivityResult
        // by RESULT_VERIFIED.
        val intent = Intent(this, OtpActivity::class.java).apply {
            putExtra("mobileNo",mobileNumber)
        }

        startActivityForResult(intent,2)
    }

    private fun fetchDetails(): Boolean {

        val visit = Visit()

        val selectedType = sp_select_user_type.selectedItem.toString()

        if (selectedType == "Select User"){
            showError(R.string.please_select_user)
            return false
        }else{

            if(searchedUser == null){
                showError(R.string.please_select_user_1)
                return false
            }else if(!searchedUser!!.isVerified){
                // Instead of adding the visit, it offers to verify. The button asks the presenter
                // to send an OTP to the user's first mobile number.
                val builder = AlertDialog.Builder(this).apply {
                    setMessage("User is not verified, Please verify")
                    setNegativeButton("Verify Now",
                            DialogInterface.OnClickListener { _, _ ->
                                presenter.sendVotp(searchedUser!!.mobileNo1)
                            })
                }
                builder.create().show()
                return false
            }
            visit.visited = selectedType
            visit.selectedUserType = searchedUser!!.userType
            visit.selectedUser = searchedUser!!.name
            visit.selectedUserId = searchedUser!!.id
            visit.selectedUserMobileNumber = searchedUser!!.mobileNo1
            visit.selectedUserCity = searchedUser!!.city
            visit.selectedUserState = searchedUser!!.state
        }

        val fetchedPurpose : Purpose = Gson().fromJson(Gson().toJson(sp_purpose.selectedItem),Purpose::class.java)
        val purpose = fetchedPurpose.purpose
        // The purpose label is compared with the placeholder resource, so the placeholder entry
        // can never become a visit.
        if (purpose.equals(getString(R.string.select_purpose))){
            showError(R.string.please_select_purpose)
            return false
        }

        val brandIdArray = mSelectedBrandsLong
        if(brandIdArray == null || brandIdArray.isEmpty()){
            showError("Please select the Brand")
            return false
        }

        val productIdArray = mSelectedProductsLong
        if(productIdArray == null || productIdArray.isEmpty()){
            showError("Please select the Product")
            return false
        }

        val segmentIdArray = mSelectedSegmentsLong
        if(segmentIdArray == null || segmentIdArray.isEmpty()){
            showError("Please select the Segment")
            return false
        }

        // The count is kept as the raw text typed, and only its presence is checked.
        if(count){

            val countOfCoupons = et_count_coupon.text.toString()
            if(countOfCoupons.isEmpty()){
                et_count_coupon.error = getString(R.string.please_select_coupon_count)
                et_count_coupon.requestFocus()
                return false
            }else{
                visit.countOfCoupons = countOfCoupons
            }
        }

        if(remarks){

            val remarksForOthers = et_remarks.text.toString()
            if(remarksForOthers.isEmpty()){
                et_remarks.error = getString(R.string.please_enter_remarks)
                et_remarks.requestFocus()
                return false
            }
        }

        visit.purPose = purpose
        visit.purposeId = fetchedPurpose.id
        visit.brandIds = mSelectedBrandsLong
        visit.productIds = mSelectedProductsLong
        visit.segmentIds = mSelectedSegmentsLong
        visit.brand = selectedBrandStringList
        visit.segment = selectedSegmentStringList
        visit.product = selectedProductStringList

        // productId and brandId carry the chosen product and brand ids, comma-separated.
        visit.productId = AppUtils.getCommaSeparatedLong(mSelectedProductsLong!! as ArrayList<Long>)
        visit.brandId = AppUtils.getCommaSeparatedLong(mSelectedBrandsLong!! as ArrayList<Long>)
        // Segment ids are joined the same way. The !! and casts rely on the checks above having
        // rejected null or empty lists.
        visit.segmentId = AppUtils.getCommaSeparatedLong(mSelectedSegmentsLong!! as ArrayList<Long>)

        // The second and third purposes are recorded only when their rows are visible, that is,
        // when that level was loaded for the current top purpose.
        if(llPurpose2.visibility == View.VISIBLE){

            val fetchPurpose2 = Gson().fromJson(Gson().toJson(sp_purpose2.selectedItem),Purpose::class.java)
            visit.purPose2 = fetchPurpose2.purpose
            visit.purpose2Id = fetchPurpose2.id
        }

        if (ll_purpose_3.visibility == View.VISIBLE){
            val purpose3 = Gson().fromJson(Gson().toJson(sp_purpose_3.selectedItem),Purpose::class.java)
            visit.purPose3 = purpose3.purpose
            visit.purpose3Id = purpose3.id
        }

        // Remarks are stored whenever typed, even when not required.
        if (et_remarks.text.toString().isNotEmpty()){
            visit.remarks = et_remarks.text.toString()
        }

        // The photo check runs last, so a complaint without a photo fails only after every other
        // field passes.
        if (visit.purPose!!.contains("Complaint")) {

            if (userFileUploader == null) {
                showError(R.string.capture_product_image)
                return false
            }
        }

        // The list is created on first use, so submit can build a visit even when nothing was
        // added before.
        if(visitList == null){
            visitList = ArrayList()
        }
        visitList!!.add(visit)

        return true
    }
}
