/*
 * Lets the user queue coupon codes, either typed or read by the camera barcode reader, and submit
 * them as one UPITransaction through RestAPI. It then shows the coupon list the server returns.
 * Typed and scanned codes both go through the private addCoupon, which appends to the coupons
 * queue and refreshes the adapter and the submit button count. submit sends the queue, or the
 * typed code on its own when the queue is empty. A response with a body empties the queue and
 * points the adapter at the server's coupons. start sets the mobile number on the new instance
 * before the fragment transaction is committed.
 */
package tfl.com.fmbandhan.ui.manageUPI

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.AppCompatButton
import android.text.TextUtils
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import com.google.android.gms.vision.barcode.Barcode
import com.tfl.barcode_reader.BarcodeReaderActivity

import io.paperdb.Paper

import java.util.Arrays.asList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import tfl.com.fmbandhan.FmBandhan
import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.model.Coupon
import tfl.com.fmbandhan.model.UPITransaction
import tfl.com.fmbandhan.model.UserMaster
import tfl.com.fmbandhan.server.RestAPI
import tfl.com.fmbandhan.utils.PermissionUtils

class NewManageUPIFragment : BaseFragmentNew() {
    /**
     * Queue of codes waiting to be submitted, capped at 20 by addCoupon and cleared by
     * processCouponStatus.
     */
    private val coupons = ArrayList<Coupon>()
    /**
     * Assigned in onActivityCreated, after the click listeners are attached but before any of them
     * can run.
     */
    private lateinit var couponAdapter: CouponAdapter
    /**
     * Set only by start through setMobileNumber, and sent as the user mobile number. It may be
     * null.
     */
    private var mobileNo: String? = null

    override fun getChild(): Fragment {
        return this
    }

    override fun getLayoutView(): Int {
        return R.layout.manage_upi_layout
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view already exists here, so the findViewById calls below and in onClicks can use
        // view!!.
        setHasOptionsMenu(true)
        onClicks()
        couponAdapter = CouponAdapter(activity, coupons)
        val listView = view!!.findViewById<ListView>(R.id.list)
        listView.adapter = couponAdapter
    }

    private fun onClicks() {
        view!!.findViewById<TextView>(R.id.ivVerify).setOnClickListener { addCoupon() }
        view!!.findViewById<ImageView>(R.id.ivScan).setOnClickListener { scan() }
        view!!.findViewById<AppCompatButton>(R.id.acbtnSubmitUPI).setOnClickListener { submit() }
    }

    private fun addCoupon() {
        val etScanCode = view!!.findViewById<EditText>(R.id.etScanCode)
        val barcode = etScanCode.text.toString()
        // An empty field shows a toast and queues nothing.
        if (!TextUtils.isEmpty(barcode)) {
            addCoupon(barcode, false)
        } else {
            showError("Enter Barcode")
        }
    }

    private fun scan() {

        // Below Android 6.0 the camera permission is granted at install, so the scan starts at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.isPermissionGranted(
                            activity!!,
                            Manifest.permission.CAMERA)) {
                scanOnClickOuter()
            } else {
                // The request goes through the activity, so its result arrives there. This branch
                // starts no scan.
                ActivityCompat
                        .requestPermissions(activity!!,
                                arrayOf(Manifest.permission.CAMERA),
                                PermissionUtils.REQUEST_CAMERA_PERMISSION)
            }
        } else {
            scanOnClickOuter()
        }
    }

    fun showDialog() {
        FmBandhan.showDialog(context!!, getString(R.string.please_wait_loading))
    }

    fun stopDialog() {
        FmBandhan.stopDialog()
    }

     fun showError(serverErrorMsg: String) {
        Toast.makeText(context!!, serverErrorMsg, Toast.LENGTH_SHORT).show()
    }
     fun showError(errorRes: Int) {
        Toast.makeText(context!!, errorRes, Toast.LENGTH_SHORT).show()
    }

    private fun scanOnClickOuter() {
        // The flash checkbox is read at launch time, so changing it later has no effect on a scan
        // already running.
        val useFlash = view!!.findViewById<CheckBox>(R.id.use_flash).isChecked
        val intent = BarcodeReaderActivity.getLaunchIntent(context, true,
                useFlash)
        startActivityForResult(intent, barCodeActivityRequest)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Only the barcode request code is matched, and resultCode is not checked. Any result
        // carrying data is parsed.
        if (requestCode == barCodeActivityRequest && intent != null) {
            val barcode = intent.getParcelableExtra<Barcode>(BarcodeReaderActivity.KEY_CAPTURED_BARCODE)
            val barcodeStr = barcode.rawValue
            if (barcodeStr.isEmpty()) {
                showError("Invalid Barocde")
            } else {
                // Scanned codes are queued with isScanned "Y", while typed ones get "N".
                addCoupon(barcodeStr, true)
            }
        }
    }

    private fun addCoupon(displayValue: String, isScanned: Boolean) {
        // With 20 coupons already queued, the 21st is refused with a toast. The size never passes
        // 20 because each add goes through this check.
        if (coupons.size == 20) {
            showError(R.string.error_coupons_size)
            return
        }
        val coupon = Coupon()
        coupon.setCode(displayValue)
        coupon.setIsScanned(if (isScanned) "Y" else "N")
        coupons.add(coupon)
        couponAdapter.setCouponsList(coupons)
        // The label shows the queue size before the text, for example "(3) " after the third code.
        view!!.findViewById<AppCompatButton>(R.id.acbtnSubmitUPI).text = "(" + couponAdapter.couponsList.size + ") " + getString(R.string.lbl_submit_codes)
        val etScanCode = view!!.findViewById<EditText>(R.id.etScanCode)
        etScanCode.setText("")

    }

    private fun submit() {
        // A copy of the queued list, so the typed code added below is sent without being queued.
        val couponsValues = ArrayList(coupons)
        // With no queued coupons, the typed code is submitted on its own
        if (coupons.size == 0) {
            val etScanCode = view!!.findViewById<EditText>(R.id.etScanCode)
            val barcode = etScanCode.text.toString()
            if (TextUtils.isEmpty(barcode)) {
                return
            }
            val coupon = Coupon()
            coupon.setCode(barcode)
            coupon.setIsScanned("N")
            couponsValues.add(coupon)
        }
        // Reads the stored user under the "userMaster" key, or a new UserMaster if none is stored.
        // It is passed to the service call.
        val userMaster = Paper.book().read("userMaster", UserMaster())
        val transaction = UPITransaction()
        transaction.setCoupons(couponsValues.toTypedArray())
        transaction.setUserType("MECH")
        transaction.setTransactionMode(getString(R.string.lbl_app))
        transaction.setUserMobileNum(mobileNo)
        // The dialog opens before the call is enqueued, and both callbacks close it.
        showDialog()
        RestAPI.Service.service(userMaster).transactionProcess(transaction)
                .enqueue(object : Callback<UPITransaction> {
                    override fun onResponse(call: Call<UPITransaction>, response: Response<UPITransaction>) {
                        // A response with no body still dismisses the dialog but leaves the queue
                        // and list untouched, as does a screen the user has left.
                        val upiTransaction = response.body()
                        stopDialog()
                        // isAdded keeps the code from touching the view or resources after the
                        // fragment is detached.
                        if (upiTransaction != null && isAdded) {
                            processCouponStatus(upiTransaction)
                        }
                    }

                    override fun onFailure(call: Call<UPITransaction>, t: Throwable) {
                        stopDialog()
                        if (isAdded) showError(R.string.error_problem_occured)
                    }
                })
    }

    private fun processCouponStatus(upiTransaction: UPITransaction) {
        // Empties the queue and resets the button to "(0)". The adapter then shows the server's
        // coupons until the next addCoupon swaps the queue back in.
        coupons.clear()
        view!!.findViewById<AppCompatButton>(R.id.acbtnSubmitUPI).text = "(" + coupons.size + ") " + getString(R.string.lbl_submit_codes)
        // This local shadows the coupons field from here on and holds the server's array. asList
        // wraps it as a fixed-size list.
        val coupons = upiTransaction.getCoupons()
        couponAdapter.setCouponsList(asList(*coupons))
        couponAdapter.notifyDataSetChanged()
        val etScanCode = view!!.findViewById<EditText>(R.id.etScanCode)
        etScanCode.setText("")
    }

    private fun setMobileNumber(mobileNumber: String?) {
        mobileNo = mobileNumber
    }

    companion object {
        private val TAG = NewManageUPIFragment::class.java.canonicalName
        /**
         * Request code matched in onActivityResult to pick out the barcode reader's result.
         */
        private var barCodeActivityRequest = 9001
        /**
         * replace removes any fragment already in the container before adding this one under TAG.
         */
        fun start(fragmentManager: FragmentManager, container: Int, mobileNo: String?) {
            val fragment = newInstance()
            fragment.setMobileNumber(mobileNo)
            fragmentManager.beginTransaction()
                    .replace(container, fragment, TAG)
                    .commit()
        }

        /**
         * Gives the fragment an empty arguments bundle. The mobile number is kept in a field, not
         * in this bundle.
         */
        fun newInstance(): NewManageUPIFragment {
            val args = Bundle()
            val fragment = NewManageUPIFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
