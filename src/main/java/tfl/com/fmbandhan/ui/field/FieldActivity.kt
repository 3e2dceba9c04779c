/*
 * Collects one activity log from a form and hands it, with two captured photos, to FieldPresenter
 * for upload. The activity, segment and distributor lists come in through the FieldView callbacks
 * setActivities, setSegments and setUsersToSpinner. Each photo slot launches CameraActivity with
 * its own request code, and onActivityResult stores the returned file in the matching field of
 * userFileUploader's FileUploader. submit checks location, selections, text fields and both photos
 * in that order and stops at the first failure. Only when all checks pass does it fill an
 * ActivityLog and call presenter.uploadImages.
 */
package tfl.com.fmbandhan.ui.field

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.annotation.StringRes
import android.support.v4.app.ActivityCompat
import android.view.MenuItem
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.Toast

import com.desmond.squarecamera.CameraActivity
import com.google.gson.Gson
import com.squareup.picasso.Picasso
import com.tfl.fmloyalty.domain.ActivityMaster

import java.io.File

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_field_activity.*

import tfl.com.fmbandhan.FmBandhan
import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.activity.BaseActivity
import tfl.com.fmbandhan.location.GPSTracker
import tfl.com.fmbandhan.model.ActivityLog
import tfl.com.fmbandhan.model.FileUploader
import tfl.com.fmbandhan.model.Segments
import tfl.com.fmbandhan.model.UserMaster
import tfl.com.fmbandhan.ui.adduser.address.CustomSpinner
import tfl.com.fmbandhan.utils.AppUtils
import tfl.com.fmbandhan.utils.DialogUtils
import tfl.com.fmbandhan.utils.FileUtils
import tfl.com.fmbandhan.utils.PermissionUtils

class FieldActivity : BaseActivity(), FieldView {

    override fun getLayoutId(): Int
        = R.layout.activity_field_activity

    @Inject
    internal lateinit var presenter: FieldPresenter

    /**
     * Created empty in initPresenter; its fileUploader collects the captured photos and is passed
     * whole to presenter.uploadImages. setImageName dereferences it with !!, so initPresenter must
     * run before any capture.
     */
    private var userFileUploader: UserMaster? = null
    /**
     * Request codes for the camera launch; they also choose which ImageView and which FileUploader
     * field a result goes to.
     */
    private val photoActivity = 1
    private val photoDistributor = 2
    /**
     * Set only when an item is picked from the distributor dropdown; submit checks isInitialized
     * before reading it.
     */
    private lateinit var searchedDistributor: UserMaster

    override fun initDagger() {
        mApplicationComponent.inject(this)
    }

    override fun initPresenter() {
        userFileUploader = UserMaster()
        presenter.attachView(this)
        // Throws when the theme supplies no action bar; the up arrow it shows is handled in
        // onOptionsItemSelected.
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

    override fun showError(@StringRes errorRes: Int) {
        Toast.makeText(this, errorRes, Toast.LENGTH_SHORT).show()
    }

    override fun finishView() {
        finish()
    }

    override val context: Context
        get() = this

    override fun onClicks() {
        iv_photo_activity.setOnClickListener { captureImage(photoActivity) }
        iv_photo_distributor.setOnClickListener { captureImage(photoDistributor) }
        btn_submit.setOnClickListener { submit() }
    }

    private fun captureImage(photoId: Int) {

        // From API 23 the camera permission is checked at run time; when it is missing, the
        // permission is requested and this call returns without opening the camera.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (PermissionUtils.isPermissionGranted(this, Manifest.permission.CAMERA)) {
                openImageIntent(photoId)
            } else {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), PermissionUtils.REQUEST_CAMERA_PERMISSION)
            }
        } else {
            openImageIntent(photoId)
        }

    }

    private fun openImageIntent(photoId: Int) {
        // The photo slot is the request code, so onActivityResult can tell the two captures apart.
        startActivityForResult(Intent(this, CameraActivity::class.java), photoId)
    }

    /**
     * The request code is the photo slot (photoActivity or photoDistributor). It is passed on as the
     * type so the captured file goes to the matching FileUploader field.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled or failed capture changes nothing, and super.onActivityResult is not called
        // for it.
        if (resultCode != Activity.RESULT_OK) {
            return
        } else if (requestCode == photoActivity) {
            setImageName(data, iv_photo_activity, photoActivity)
        } else if (requestCode == photoDistributor) {
            setImageName(data, iv_photo_distributor, photoDistributor)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Shows the captured photo in ivImage, moves its file into the media storage directory when it
     * can, and records it in the FileUploader slot given by type, creating the FileUploader on
     * first use.
     */
    private fun setImageName(data: Intent?, ivImage: ImageView, type: Int) {
        val file: File
        var fileUploader: FileUploader?
        val uri = data?.data
        val path: String
        // Picasso loads asynchronously, scaled to the image_size dimension in both directions.
        Picasso.get().load(uri).resizeDimen(R.dimen.image_size, R.dimen.image_size).into(ivImage)
        // Throws when the result Intent carries no data URI.
        path = uri!!.path
        // The uploader is built from the file where the photo is now: the media storage copy
        // when renameTo moved it there, else the original.
        val moved = AppUtils.getMediaStorageDir(this, uri.lastPathSegment)
        file = if (File(path).renameTo(moved)) moved else File(path)
        // Copied into a local val so that after the !! below the compiler keeps it non-null for
        // the rest of the method, which a var property would not allow.
        val finalUser = userFileUploader
        fileUploader = finalUser!!.fileUploader
        if (fileUploader == null) {
            fileUploader = FileUploader()
        }
        val uploader = FileUtils.setUploader(file)
        // Any other type leaves the FileUploader's fields unchanged, but it is still stored on the
        // user.
        when (type) {
            photoActivity -> fileUploader.setActivityPhoto(uploader)
            photoDistributor -> fileUploader.setDistributorPhoto(uploader)
        }
        finalUser.fileUploader = fileUploader
    }

    override fun onOptionsItemSelected(menuItem: MenuItem?): Boolean {
        // Throws if the framework passes a null item.
        if (menuItem!!.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun setActivities(activities: List<ActivityMaster>) {
        sp_activity.adapter = CustomSpinner(this, android.R.layout.simple_list_item_1, activities.toTypedArray(), "activity")
    }

    override fun setSegments(segments: List<Segments>) {
        sp_segment.adapter = CustomSpinner(this, android.R.layout.simple_list_item_1, segments.toTypedArray(), "segment")

    }

    override fun setUsersToSpinner(users: List<UserMaster>) {
        val adapter = CustomSpinner(this, android.R.layout.simple_list_item_1, users.toTypedArray(), "users")
        actv_distributor.threshold = 3 //will start working from third character
        actv_distributor.setAdapter(adapter)
        // The picked item is kept and its name written into the field, so that submit can match
        // the text and take the id.
        actv_distributor.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            searchedDistributor = adapter.getItem(position) as UserMaster
            actv_distributor.setText(searchedDistributor.name)
        }
    }

    private fun submit() {
        val log = ActivityLog()
        val gpsTracker = GPSTracker(this)
        // Without location the submit stops and requestLocationService is called; the form keeps
        // its input for another tap.
        if (!gpsTracker.canGetLocation()) {
            presenter.requestLocationService()
            return
        }

        // A null address ends the submit with no error shown.
        val address = gpsTracker.getAddress(this, gpsTracker.latitude, gpsTracker.longitude)
        if (address != null) {
            var geoAddress = address.joinAddress
            // Every "null" in the joined address is removed, e.g. "Main Rd, null" becomes "Main
            // Rd, ". An empty joined address leaves city, state and geoAddress unset, but the
            // submit goes on.
            if (!geoAddress.isNullOrEmpty()) {
                if (geoAddress.contains("null")) {
                    geoAddress = geoAddress.replace("null", "")
                }
                if (address.city != null)
                    log.city = address.city
                if (address.state != null)
                    log.state = address.state
                log.geoAddress = geoAddress
            }
        } else {
            return
        }
        // The selected item is round-tripped through Gson to get a typed copy. With nothing
        // selected, toJson gives "null" and fromJson returns null, which the check below catches.
        val activityMaster = Gson().fromJson<ActivityMaster>(Gson().toJson(sp_activity.selectedItem), ActivityMaster::class.java)
        val segment = Gson().fromJson<Segments>(Gson().toJson(sp_segment.selectedItem), Segments::class.java)
        // With no activity types or segments loaded there is nothing selected to log.
        if (activityMaster == null || segment == null) {
            showError(R.string.error_problem_occured)
            return
        }
        val marketName = et_market_name.text.toString()
        val noOfRetVisitors = et_no_of_ret_visitors.text.toString()
        if (marketName.isEmpty()) {
            et_market_name.error = getString(R.string.please_enter_market_name)
            et_market_name.requestFocus()
            return
        }

        // A signed value such as "-5" still passes, since toIntOrNull accepts a leading sign.
        if (noOfRetVisitors.toIntOrNull() == null) {
            et_no_of_ret_visitors.error = getString(R.string.please_enter_no_of_visitiors)
            et_no_of_ret_visitors.requestFocus()
            return
        }

        // Text that is empty, not a number or out of int range was refused above.
        log.noOfRetailerVisitedUsers = Integer.parseInt(noOfRetVisitors)

        val noOfVisitors = et_no_of_visitors.text.toString()
        if (noOfVisitors.toIntOrNull() != null) {
            log.noOfVisitedUsers = Integer.parseInt(noOfVisitors)
        } else {
            et_no_of_visitors.error = getString(R.string.please_enter_no_of_visitiors)
            et_no_of_visitors.requestFocus()
            return
        }

        // A missing FileUploader means no photo was captured, so the activity-photo error is
        // shown. Otherwise the activity photo is checked first, then the distributor photo.
        if (userFileUploader != null && userFileUploader!!.fileUploader != null) {
            val fileUploader = userFileUploader!!.fileUploader
            if (fileUploader!!.getActivityPhoto() == null) {
                showError(R.string.please_capture_activity_photo)
                return
            } else if (fileUploader.getDistributorPhoto() == null) {
                showError(R.string.please_capture_distributor_photo)
                return
            }
            val distributor = actv_distributor.text.toString()
            // The typed distributor text is kept as is. It is overwritten below when it still
            // names the item picked from the dropdown, which also supplies the id.
            if (distributor.isNotEmpty())
                log.distributor = distributor
        } else {
            showError(R.string.please_capture_activity_photo)
            return
        }

        log.selectedActivityId = activityMaster.id
        log.selectedActivity = activityMaster.name
        log.segment = segment.segment
        log.segmentId = segment.id
        // The dropdown pick is used only while the field shows its exact name. If the text was
        // edited afterwards, the typed text stored above stays and distributorId is left unset.
        if (this::searchedDistributor.isInitialized && searchedDistributor.name == actv_distributor.text.toString()) {
            log.distributorId = searchedDistributor.id
            log.distributor = searchedDistributor.name
        }
        log.marketName = marketName
        // Parses the same text already validated and stored above, so it cannot throw here.
        log.noOfVisitedUsers = Integer.parseInt(noOfVisitors)
        presenter.uploadImages(log, userFileUploader)
    }

    override fun showAlertDialog(message: String?) {
        // Throws when message is null.
        DialogUtils.showAlertDialog(this, message!!)
    }
}
