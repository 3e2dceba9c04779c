/*
 * Shows users from the local UserTable: either the FM list or all users, chosen by an intent flag.
 * Per-user actions such as map, message, call, profile dialogs, geolocation update and OTP are
 * exposed as MechanicsView methods. The injected presenter receives this activity as its view, the
 * options menu for search, geolocation updates and VOTP requests. A refresh starts SyncService
 * and, five seconds later through the shared Handler, rereads the table and either rebuilds the
 * adapter or shows the no-data text. The FM profile dialog is kept in a property so the result
 * from the UPI screen can close it before the FM list reloads.
 */
package tfl.com.fmbandhan.ui.mechanics

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.support.v4.app.ActivityCompat
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.content.Context

import java.io.Serializable

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_mechanic_layout.*

import tfl.com.fmbandhan.FmBandhan
import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.activity.BaseActivity
import tfl.com.fmbandhan.database.SyncService
import tfl.com.fmbandhan.database.UserTable
import tfl.com.fmbandhan.location.GPSTracker
import tfl.com.fmbandhan.model.GeoLocation
import tfl.com.fmbandhan.model.UserMaster
import tfl.com.fmbandhan.server.APIService
import tfl.com.fmbandhan.ui.adduser.AddMechanicActivity
import tfl.com.fmbandhan.ui.manageUPI.ManageUPIActivity
import tfl.com.fmbandhan.ui.otp.OtpActivity
import tfl.com.fmbandhan.ui.redemptionHistory.RedemptionHistoryActivity
import tfl.com.fmbandhan.ui.transactionHistory.TransactionHistoryActivity
import tfl.com.fmbandhan.utils.AppUtils
import tfl.com.fmbandhan.utils.PermissionUtils

class MechanicsActivity : BaseActivity(), MechanicsView {

    /**
     * Filled by mApplicationComponent.inject in initDagger, which has to run before initPresenter
     * reads this lateinit property, or it throws.
     */
    @Inject
    internal lateinit var presenter: MechanicsPresenter
    private var searchIcon: MenuItem? = null
    /**
     * Starts as false. After initPresenter the safe-call chain gives null if the intent has no
     * extras bundle, and every later read unwraps it with !!.
     */
    private var isToFmBandhan: Boolean? = false
    /**
     * Replaced by a fresh instance on every setToAdapter call; never assigned while the table is
     * empty.
     */
    private lateinit var mechanicsAdapter: MechanicsAdapter
    /**
     * Recorded with adapterPosition by openProfile for the user whose profile dialog was last
     * opened.
     */
    private var selectedUser: UserMaster? = null
    private var adapterPosition: Int = 0
    /**
     * Each showFMDialog call overwrites this with a new dialog, so only the latest FM profile
     * dialog is reachable here.
     */
    private lateinit var dialogs: Dialog
    // Runs the delayed list reloads; what is still pending is dropped when the screen is destroyed.
    private val handler = Handler()
    override fun onClicks() {
    }

    override fun initDagger() {
        mApplicationComponent.inject(this)

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mechanic_layout
    }

    override fun initPresenter() {
        presenter.attachView(this)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // Extras that exist but lack the key give false, which selects the all-users list.
        isToFmBandhan = intent?.extras?.getBoolean("isToFMBandhan", false)

        // The intent extra picks which list is shown: the FM list from UserTable.getFmList(), or every
        // user from findAll. The same flag drives the refresh, the search and the profile dialogs.
        if (isToFmBandhan!!) {

            val fmUsers = UserTable.getFmList()
            if (!fmUsers.isNullOrEmpty()) {
                setToAdapter(fmUsers)
            } else {
                showNoData()
            }
        } else {
            val allUsers = UserTable.findAll()
            if (!allUsers.isNullOrEmpty()) {
                setToAdapter(allUsers)
            } else {
                showNoData()
            }
        }
    }

    override fun showDialog() {
        // The progress dialog is held by FmBandhan rather than this activity, and stopDialog
        // closes it there.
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

    }

    override fun getContext(): Context {
        return this
    }

    /**
     * Each call builds a new adapter and layout manager instead of updating the current ones.
     */
    override fun setToAdapter(mechanics: List<UserMaster>) {
        mechanicsAdapter = MechanicsAdapter(this, mechanics, this)
        rl_userList.layoutManager = LinearLayoutManager(getContext())
        rl_userList.adapter = mechanicsAdapter
        // A list that was swapped for the no-data text comes back.
        rl_userList.visibility = View.VISIBLE
        tv_no_data.visibility = View.GONE

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_add_search, menu)
        searchIcon = menu!!.findItem(R.id.action_search)

        // The menu and the flag go to the presenter, so search works on the same list the screen
        // shows.
        presenter.searchUser(menu, this, isToFmBandhan)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.action_add_mechanic -> {
                val intent = Intent(this@MechanicsActivity, AddMechanicActivity::class.java)
                startActivity(intent)
            }
            R.id.action_refresh -> {
                // Passing true shows the progress dialog during the five-second wait.
                // loadMechanics passes false.
                refreshData(true)
            }

        }
        // Handled items still return the base implementation's result.
        return super.onOptionsItemSelected(item)
    }

    override fun showNoData() {
        rl_userList.visibility = View.GONE
        tv_no_data.visibility = View.VISIBLE
    }

    override fun openMap(user: UserMaster) {
        // A null name becomes an empty label, while the coordinates are passed unchanged.
        AppUtils.openMap(this, user.latitude, user.longitude, user.name.orEmpty())
    }

    override fun openWhatsApp(user: UserMaster) {
        // Only starts the send intent when the com.whatsapp package is installed; otherwise a
        // toast reports it.
        if (AppUtils.appInstalledOrNot("com.whatsapp", this)) {
            val whatsappIntent = Intent()
            whatsappIntent.action = Intent.ACTION_SEND
            whatsappIntent.setPackage("com.whatsapp")
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.")
            whatsappIntent.putExtra("jid", user.mobileNo1 + "@s.whatsapp.net")
            whatsappIntent.type = "text/plain"
            startActivity(whatsappIntent)
        } else {
            showError("WhatsApp not Installed")
        }
    }

    override fun doPhoneCall(user: UserMaster) {
        // From API 23 CALL_PHONE must be granted at runtime. Below that, the manifest permission
        // is enough, so the call starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.isPermissionGranted(getContext(), Manifest.permission.CALL_PHONE)) {
                val intent = Intent(Intent.ACTION_CALL)
                intent.data = Uri.parse("tel:${user.mobileNo1}")
                // Returns silently if the compat check disagrees with PermissionUtils, so no call
                // is placed.
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return
                }
                startActivity(intent)

            } else {
                // Only the permission request is made on this path. No call is placed, so the user
                // has to tap again once it is granted.
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CALL_PHONE), PermissionUtils.REQUEST_CALL_PERMISSION)
            }
        } else {
            startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:${user.mobileNo1}")))
        }
    }

    override fun openProfile(user: UserMaster, position: Int) {
        adapterPosition = position
        selectedUser = user
        if (isToFmBandhan!!) {
            showFMDialog(user)
        } else {
            showDialog(user)
        }
    }

    /**
     * An overload of the parameterless showDialog, which shows progress. This one builds a
     * non-cancelable profile dialog that only its Cancel button closes.
     */
    private fun showDialog(user: UserMaster) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.activity_profile)
        val tvName = dialog.findViewById<TextView>(R.id.tv_name)
        val tvUserType = dialog.findViewById<TextView>(R.id.tvUserType)
        val tvMobileNumber = dialog.findViewById<TextView>(R.id.tv_mobile_number)
        val tvAddress = dialog.findViewById<TextView>(R.id.tv_Address)
        val tvDob = dialog.findViewById<TextView>(R.id.tv_dob)
        val tvPincode = dialog.findViewById<TextView>(R.id.tv_pincode)
        val ivUserPhoto = dialog.findViewById<ImageView>(R.id.iv_image)
        val llName = dialog.findViewById<LinearLayout>(R.id.ll_name)
        val llMobileNo = dialog.findViewById<LinearLayout>(R.id.ll_mobile)
        val llAddress = dialog.findViewById<LinearLayout>(R.id.ll_address)
        val llDob = dialog.findViewById<LinearLayout>(R.id.ll_dob)
        val llPincode = dialog.findViewById<LinearLayout>(R.id.ll_pincode)
        val llProfilePhoto = dialog.findViewById<LinearLayout>(R.id.ll_photo)

        // Each row whose value is null is hidden by setTextView.
        this.setTextView(user.geoAddress, tvAddress, llAddress)
        this.setTextView(user.name, tvName, llName)
        // userType is written directly, so its row stays visible even when the value is null.
        tvUserType.text = user.userType
        this.setTextView(user.mobileNo1, tvMobileNumber, llMobileNo)
        this.setTextView(user.dob, tvDob, llDob)
        this.setTextView(user.pincode, tvPincode, llPincode)
        if (user.profilePhoto != null) {
            // The photo URL is built from the stored file name. For a photo "abc" it is API_URL +
            // "file/abc/PROFILE". With no photo, the whole photo row is hidden.
            ImageDownloaderTask(ivUserPhoto, getContext(), user.id).execute(APIService.API_URL + "file/"
                    + user.profilePhoto + "/PROFILE")
        } else {
            llProfilePhoto.visibility = View.GONE
        }
        val btnCancel = dialog.findViewById<Button>(R.id.btn_cancel)
        btnCancel.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Builds a non-cancelable FM dialog with point totals, a photo and buttons that open
     * transaction history, redemption history and the UPI redemption screen.
     */
    private fun showFMDialog(user: UserMaster) {
        dialogs = Dialog(this)
        // The transparent background is inset by 55 pixels on each side. The window is later
        // stretched to full screen, so this leaves a clear margin around the content.
        val insetDrawable = InsetDrawable(ColorDrawable(Color.TRANSPARENT), 55)
        dialogs.window!!.setBackgroundDrawable(insetDrawable)
        dialogs.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogs.setCancelable(false)
        dialogs.setContentView(R.layout.activity_fm_profile)
        val btnTransaction = dialogs.findViewById<AppCompatTextView>(R.id.btnTransaction)
        val btnRedemption = dialogs.findViewById<AppCompatTextView>(R.id.btnRedemption)
        val btnRedemptionHistory = dialogs.findViewById<AppCompatTextView>(R.id.btnRedemptionHistory)
        val totalTransactionPoints = dialogs.findViewById<TextView>(R.id.tv_total_transaction_points)
        val balanceTransactionPoints = dialogs.findViewById<TextView>(R.id.tv_balance_transaction_points)
        val totalRedeemedPoints = dialogs.findViewById<TextView>(R.id.tv_total_redeemed_points)
        val ivUserPhoto = dialogs.findViewById<ImageView>(R.id.iv_image)
        val llProfilePhoto = dialogs.findViewById<LinearLayout>(R.id.ll_photo)
        AppUtils.checkNullAndSetTextAndSetVisible(totalTransactionPoints, user.totalTransactionPts.toString())
        AppUtils.checkNullAndSetTextAndSetVisible(balanceTransactionPoints, user.balanceTransactionPts.toString())
        AppUtils.checkNullAndSetTextAndSetVisible(totalRedeemedPoints, user.totalRedeemedPts.toString())
        if (user.profilePhoto != null) {
            ImageDownloaderTask(ivUserPhoto, getContext(), user.id).execute(APIService.API_URL + "file/"
                    + user.profilePhoto + "/PROFILE")
        } else {
            llProfilePhoto.visibility = View.GONE
        }
        btnTransaction.setOnClickListener {
            val intent = Intent(this, TransactionHistoryActivity::class.java)
            // The user id is passed as a Serializable under the key "user", as it is to the
            // redemption history. The redemption screen below receives the mobile number under
            // the same key.
            intent.putExtra("user", user.id as Serializable?)
            startActivity(intent)
        }
        btnRedemptionHistory.setOnClickListener {
            val intent = Intent(this, RedemptionHistoryActivity::class.java)
            intent.putExtra("user", user.id as Serializable?)
            startActivity(intent)
        }
        btnRedemption.setOnClickListener {
            val intent = Intent(this, ManageUPIActivity::class.java)
            intent.putExtra("user", user.mobileNo1)
            startActivityForResult(intent, 1)
        }
        val btnCancel = dialogs.findViewById<Button>(R.id.btn_cancel)
        btnCancel.setOnClickListener {
            dialogs.dismiss()
        }
        dialogs.show()
        // The window size is set after show, making the dialog fill the screen inside the inset.
        dialogs.window?.setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT)
    }

    /**
     * Hides the whole row only for null. An empty string keeps the row visible with empty text.
     */
    private fun setTextView(string: String?, textView: TextView, linearLayout: LinearLayout) {
        if (string != null) {
            textView.text = string
        } else {
            linearLayout.visibility = View.GONE
        }
    }


    /**
     * Reads the current position and reverse-geocodes it. The presenter is only called when the
     * address lookup returns an object, so a null result sends nothing.
     */
    override fun updateGeoLocation(user: UserMaster) {
        val gpsTracker = GPSTracker(getContext())
        if (gpsTracker.canGetLocation()) {
            val geoLocation = GeoLocation()
            val latitude = gpsTracker.latitude
            val longitude = gpsTracker.longitude
            geoLocation.latitude = latitude
            geoLocation.longitude = longitude
            val address= gpsTracker.getAddress(getContext(), latitude, longitude)
            if(address!=null){
                var addressString = address.joinAddress
                    if(!addressString.isNullOrEmpty()){
                        // Every literal "null" is stripped from the joined address. For example,
                        // "12 Main St, null, Pune" becomes "12 Main St, , Pune".
                        if(addressString.contains("null")){
                            addressString= addressString.replace("null","")
                        }
                        // geoAddress stays unset when the joined address is null or empty, but the
                        // coordinates and mobile number are still sent.
                        geoLocation.geoAddress=addressString
                    }
                    geoLocation.mobileNo=user.mobileNo1
                    presenter.updateGeoLocation(geoLocation)
            }

        } else {
            // Without a usable location provider, the presenter asks for location services instead
            // of sending coordinates.
            presenter.requestLocationService()
        }
    }

    override fun loadMechanics() {
        // Refreshes without the progress dialog. stopDialog is still called when the delayed
        // reload finishes.
        refreshData(false)
    }

    // Starts a sync and reloads the list from the local table after a fixed delay
    private fun refreshData(isShow:Boolean) {
        if(isShow){

            showDialog()
        }
        val i = Intent(this, SyncService::class.java)
        startService(i)
        // The 5000 ms wait is fixed and not tied to SyncService completing, because startService
        // returns at once. The table is read in whatever state the sync has reached by then.
        handler.postDelayed({
            if (isToFmBandhan!!) {

                val fmUsers = UserTable.getFmList()
                if (!fmUsers.isNullOrEmpty()) {
                    setToAdapter(fmUsers)
                } else {
                    showNoData()
                }
            } else {
                val allUsers = UserTable.findAll()
                if (!allUsers.isNullOrEmpty()) {
                    setToAdapter(allUsers)
                } else {
                    showNoData()
                }
            }
            // Runs whether or not this refresh opened the progress dialog.
            stopDialog()
        }, 5000)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 matches the startActivityForResult call in showFMDialog. The dialogs
        // property is only assigned in showFMDialog; a screen recreated since then has no dialog
        // to close, and only refreshes. A result with no data intent leaves the dialog open and
        // triggers no refresh.
        if (requestCode == 1 && data != null) {
            if (::dialogs.isInitialized) dialogs.dismiss()
            refreshFmData()
        }
    }

    /**
     * Always reloads the FM list and always shows progress, whatever the flag. It is only reached
     * from the FM dialog's result.
     */
    private fun refreshFmData() {
        showDialog()
        val i = Intent(this, SyncService::class.java)
        startService(i)
        handler.postDelayed({
            val fmUsers = UserTable.getFmList()

            if (!fmUsers.isNullOrEmpty()) {


                setToAdapter(fmUsers)
            } else {
                showNoData()
            }
            stopDialog()
        }, 5000)

    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun openOtp(mobileNumber: String) {
        val intent = Intent(this, OtpActivity::class.java)
        // The OTP screen receives the number under the key "mobileNo".
        intent.putExtra("mobileNo", mobileNumber)
        startActivity(intent)
    }

    override fun sendVotp(mobileNo1: String?) {
        // A null number is unwrapped with !!, so it throws NullPointerException before reaching
        // the presenter.
        presenter.sendVotp(mobileNo1!!)
    }
}
