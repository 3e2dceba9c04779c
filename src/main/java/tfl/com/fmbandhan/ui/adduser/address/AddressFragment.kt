/*
 * Collects the last part of a new user's data: the state, the GPS position and geocoded address,
 * and the person and garage photos. These go into the UserMaster passed to start, and the finished
 * user is then handed to the presenter's addUser. The same user instance is passed back to
 * GenInfoFragment by the back button, so data entered on either screen stays in one object. Photos
 * return through onActivityResult, keyed by request code, and are attached to the user's
 * FileUploader. The presenter fills the state spinner through setStates, and goToHome opens
 * HomeActivity before finishing the host activity.
 */
package tfl.com.fmbandhan.ui.adduser.address

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.support.v4.app.ActivityCompat
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.Spinner
import android.widget.Toast

import com.desmond.squarecamera.CameraActivity
import com.google.gson.Gson
import com.squareup.picasso.Picasso

import java.io.File

import javax.inject.Inject

import tfl.com.fmbandhan.FmBandhan
import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.activity.BaseFragment
import tfl.com.fmbandhan.location.GPSTracker
import tfl.com.fmbandhan.model.FileUploader
import tfl.com.fmbandhan.model.StateMaster
import tfl.com.fmbandhan.model.UserMaster
import tfl.com.fmbandhan.ui.adduser.personalInformation.GenInfoFragment
import tfl.com.fmbandhan.ui.homeScreen.HomeActivity
import tfl.com.fmbandhan.utils.AppUtils
import tfl.com.fmbandhan.utils.FileUtils
import tfl.com.fmbandhan.utils.PermissionUtils

class AddressFragment : BaseFragment(), AddressView {
    @Inject
    internal lateinit var presenter: AddressPresenter
    /**
     * Assigned only in start, so the fragment must be created through start before it is shown.
     */
    private lateinit var user: UserMaster

    override fun showDialog() {
        FmBandhan.showDialog(view!!.context, getString(R.string.please_wait_loading))
    }

    override fun stopDialog() {
        FmBandhan.stopDialog()
    }

    override fun showError(serverErrorMsg: String) {
        Toast.makeText(view!!.context, serverErrorMsg, Toast.LENGTH_SHORT).show()
    }

    override fun showError(errorRes: Int) {
        Toast.makeText(view!!.context, errorRes, Toast.LENGTH_SHORT).show()
    }

    override fun finishView() {
        activity!!.finish()
    }

    override fun goToHome() {
        val hostActivity = activity
        if (hostActivity != null) {
            val intent = Intent(hostActivity, HomeActivity::class.java)
            hostActivity.startActivity(intent)
        }
        // Finishing after startActivity removes the add-user screen, so pressing back on the home
        // screen does not return to this form.
        finishView()
    }

    override fun getContext(): Activity? {
        return activity
    }

    override fun initDagger() {
        mApplicationComponent.inject(this)
    }

    override fun initPresenter() {
        presenter.attachView(this)
        presenter.onCreate()
    }

    override fun onClicks() {
        view!!.findViewById<Button>(R.id.btn_back)
                .setOnClickListener {
                    // Rebuilds the previous step around the same user object, so its fields are
                    // filled again, and photos already taken stay in user.fileUploader.
                    activity!!.supportFragmentManager.beginTransaction()
                            .replace(R.id.container, GenInfoFragment.start(user), "GenInfoFragment")
                            .commit()
                }
        view!!.findViewById<Button>(R.id.btn_next)
                .setOnClickListener { submitUser() }
        view!!.findViewById<ImageView>(R.id.iv_mech_ret)
                .setOnClickListener { captureImage(REQUEST_PERSON_PHOTO) }
        view!!.findViewById<ImageView>(R.id.iv_garage)
                .setOnClickListener { captureImage(REQUEST_GARAGE_PHOTO) }
    }

    /**
     * Checks run in this order: location availability, then the geocoded address, the state, the
     * person photo, and finally coordinates and geoAddress. The first check that fails shows a
     * message and returns without saving. If getAddress returns null, the coordinates are stored
     * but the method ends with no message.
     */
    private fun submitUser() {
        val gpsTracker = GPSTracker(activity!!)
        if (!gpsTracker.canGetLocation()) {
            presenter.requestLocationService()
            return
        }
        val latitude = gpsTracker.latitude
        val longitude = gpsTracker.longitude
        user.latitude = latitude
        user.longitude = longitude
        val address = gpsTracker.getAddress(activity!!, latitude, longitude)
        if (address != null) {
            var geoAddress: String
            if (address.joinAddress != null && address.joinAddress.isNotEmpty()) {
                geoAddress = address.joinAddress
                // Case-sensitive removal of every literal "null" substring, so "MG Road, null"
                // becomes "MG Road, ", while "NULL" is left unchanged.
                if (geoAddress.contains("null", ignoreCase = false)) {
                    geoAddress = geoAddress.replace("null", "")
                }
                if (address.city != null) user.city = address.city
                if (address.postalCode != null) user.pincode = address.postalCode
                user.geoAddress = geoAddress
            }
            val gson = Gson()
            // Converts the selected spinner item to JSON and back to read it as a StateMaster,
            // whatever type the adapter holds. With no selection, toJson gives "null", fromJson
            // returns null, and the select_state error is shown.
            val stateMaster = gson.fromJson(gson.toJson(view!!.findViewById<Spinner>(R.id.sp_states).selectedItem), StateMaster::class.java)
            if (stateMaster == null) {
                showError(R.string.select_state)
                return
            }
            val fileUploader = user.fileUploader
            if (fileUploader == null) {
                showError(R.string.please_capture_person_photo)
                return
            }
            // Only the person photo is required here; the garage photo is optional for submission.
            if (fileUploader.getPersonalPhotograph() == null) {
                showError(R.string.please_capture_person_photo)
                return
            }
            user.state = stateMaster.name
            user.stateId = stateMaster.id.toString()
            // geoAddress stays null when the geocoder returned an empty joinAddress, so this check
            // rejects a position that has no readable address.
            if (user.latitude == null || user.longitude == null || user.geoAddress == null) {
                showError(R.string.location_is_disabled)
                presenter.requestLocationService()
                return
            }
            user.isFmUser = view!!.findViewById<CheckBox>(R.id.cbFmBandhan).isChecked
            presenter.addUser(user)
        }
    }

    /**
     * On Android 6 and later, a missing camera permission only triggers the permission request,
     * and the user has to tap the image again after granting it. The request code decides which
     * slot the photo fills.
     */
    private fun captureImage(requestCode: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.isPermissionGranted(view!!.context, Manifest.permission.CAMERA)) {
                val intent = Intent(context, CameraActivity::class.java)
                startActivityForResult(intent, requestCode)
            } else {
                ActivityCompat.requestPermissions(view!!.context as Activity, arrayOf(Manifest.permission.CAMERA), PermissionUtils.REQUEST_CAMERA_PERMISSION)
            }
        } else {
            val intent = Intent(context, CameraActivity::class.java)
            startActivityForResult(intent, requestCode)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled captures are ignored. Request code 1 stores the photo as PROFILE and code 2
        // stores it as SHOP.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == REQUEST_PERSON_PHOTO) {
            setImageName(data, view!!.findViewById(R.id.iv_mech_ret), "PROFILE")
        } else if (requestCode == REQUEST_GARAGE_PHOTO) {
            setImageName(data, view!!.findViewById(R.id.iv_garage), "SHOP")
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun setImageName(data: Intent?, ivImage: ImageView, type: String) {
        val imageUri = data!!.data
        Picasso.get().load(imageUri).resizeDimen(R.dimen.image_size, R.dimen.image_size).into(ivImage)
        // The uploader is built from the file where the photo is now: the media storage copy
        // when renameTo moved it there, else the original.
        val taken = File(imageUri!!.path)
        val moved = AppUtils.getMediaStorageDir(view!!.context, imageUri.lastPathSegment)
        val f = if (taken.renameTo(moved)) moved else taken
        BitmapFactory.decodeFile(f.path)
        var fileUploader = user.fileUploader
        // Reuses the existing uploader so that taking the second photo keeps the first one.
        if (fileUploader == null) fileUploader = FileUploader()
        val fd = FileUtils.setUploader(f)
        when (type) {
            "PROFILE" -> fileUploader.setPersonalPhotograph(fd)
            "SHOP" -> fileUploader.setGaragePhotograph(fd)
        }
        user.fileUploader = fileUploader
    }

    override fun setStates(states: List<StateMaster>) {
        if (view!!.findViewById<Spinner>(R.id.sp_states) != null) {
            view!!.findViewById<Spinner>(R.id.sp_states).adapter = CustomSpinner(activity,
                    android.R.layout.simple_list_item_1,
                    states.toTypedArray<Any>(), "states")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.addressfragment
    }

    companion object {
        /**
         * These codes link a camera result back to its image view and uploader slot in
         * onActivityResult.
         */
        private const val REQUEST_PERSON_PHOTO = 1
        private const val REQUEST_GARAGE_PHOTO = 2
        fun start(userMaster: UserMaster): AddressFragment {
            val fragment = AddressFragment()
            fragment.user = userMaster
            return fragment
        }
    }
}
