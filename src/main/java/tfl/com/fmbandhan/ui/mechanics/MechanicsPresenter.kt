/*
 * Drives the mechanics list screen. It fetches the user list from the server, filters a list taken
 * from the local UserTable, prompts for location settings, and posts geo-location and OTP
 * requests. Each network call shows the view's dialog before the request and stops it in the
 * callback, and results go back through MechanicsView. attachView must run before any other method
 * because view is lateinit. The search listeners read the mechanicsAdapter field when they fire,
 * so whichever of loadMechanics or searchUser assigned it last decides what they filter.
 */
package tfl.com.fmbandhan.ui.mechanics

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import android.support.v7.widget.SearchView
import android.view.Menu
import android.widget.Toast

import io.paperdb.Paper

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.base.Presenter
import tfl.com.fmbandhan.constants.Constants
import tfl.com.fmbandhan.database.UserTable
import tfl.com.fmbandhan.model.GeoLocation
import tfl.com.fmbandhan.model.Status
import tfl.com.fmbandhan.model.UserMaster
import tfl.com.fmbandhan.server.RestAPI

class MechanicsPresenter @Inject
constructor() : Presenter<MechanicsView> {

    private lateinit var view: MechanicsView
    // Assigned by loadMechanics on a non-empty response and by searchUser when local users exist;
    // the search listeners exist only after searchUser has set it, so they never read it
    // unassigned.
    private lateinit var mechanicsAdapter: MechanicsAdapter

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onCreate() {

    }

    override fun onStart() {

    }

    override fun onStop() {

    }

    fun attachView(view: MechanicsView) {
        this.view = view
    }

    // The stored userMaster is read from Paper, or a fresh UserMaster when none is stored, and
    // passed to RestAPI.Service.service for the request. Both callbacks stop the dialog before
    // doing anything else.
    fun loadMechanics(mechanicsActivity: MechanicsActivity) {
        view.showDialog()

        val userMaster = Paper.book().read("userMaster", UserMaster())
        RestAPI.Service.service(userMaster).getAllUserList().enqueue(object : Callback<List<UserMaster>> {
            override fun onResponse(call: Call<List<UserMaster>>, response: Response<List<UserMaster>>) {
                view.stopDialog()

                val responseList = response.body()
                // A null body or an empty list both show the no-data text and leave the adapter
                // unset, so no list is shown.
                if (responseList?.isEmpty() != false) {
                    view.showNoData()
                    return
                }

                mechanicsAdapter = MechanicsAdapter(mechanicsActivity, responseList,view)
                view.setToAdapter(responseList)
            }

            override fun onFailure(call: Call<List<UserMaster>>, t: Throwable) {
                view.stopDialog()
                // A Throwable with no message shows the text "null", because Kotlin's toString on
                // a null value returns that string.
                view.showError(t.message.toString())
            }
        })
    }


    // The list comes from UserTable: FM users when isToFmBandhan is true, all users otherwise. A
    // menu without action_search, or a null isToFmBandhan, throws at the !! operators.
    fun searchUser(menu: Menu?, mechanicsActivity: MechanicsActivity, isToFmBandhan: Boolean?) {
        val item = menu?.findItem(R.id.action_search)
        val searchView = item!!.actionView as SearchView
        searchView.setIconifiedByDefault(true)
        searchView.isIconified = true

        val usersList = ArrayList<UserMaster>()

        if (isToFmBandhan!!) {
            val fmUserList: List<UserMaster>? = UserTable.getFmList()
            if (fmUserList?.isEmpty() == false) {
                usersList.addAll(fmUserList)
            }
        } else {
            val allUsers: List<UserMaster>? = UserTable.findAll()
            if (allUsers?.isEmpty() == false) {
                usersList.addAll(allUsers)
            }
        }

        // With no local users it returns before any listener is set, so typing in the search field
        // filters nothing.
        if (usersList.isEmpty()) {
            return
        }

        mechanicsAdapter = MechanicsAdapter(mechanicsActivity, usersList,view)

        // Restore the unfiltered list when the search is closed
        searchView.setOnCloseListener(object : SearchView.OnCloseListener {
            override fun onClose(): Boolean {
                val tempUserList = mechanicsAdapter.tempUserList
                mechanicsAdapter.setUsersList(tempUserList)
                // Returning false keeps SearchView's default close handling, which clears and
                // collapses the field.
                return false
            }
        })

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Returning false leaves the submit to SearchView's default handling; filtering
                // already happens as the text changes.
                return false
            }

            // Every text change, including clearing the field, runs the adapter's filter again
            // with the full current text.
            override fun onQueryTextChange(newText: String): Boolean {
                mechanicsAdapter.getFilter().filter(newText)
                return false
            }
        })
    }


    // setCancelable(false) stops the back key and outside taps from closing the dialog, so only
    // Enable or Cancel closes it. Enable opens the system location settings screen.
    fun requestLocationService(){
        val context = view.getContext()
        AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.location_is_disabled))
                .setPositiveButton(context.getString(R.string.enable), object : DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface, i: Int) {
                        view.getContext().startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    }
                })
                .setNegativeButton(context.getString(R.string.cancel), object : DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface, i: Int) {
                        dialogInterface.dismiss()
                    }
                })
                .setCancelable(false)
                .show()

    }

    // On SUCCESS_CODE the server's message is shown and the list is reloaded through
    // view.loadMechanics(). A null body or any other code only stops the dialog, with no message.
    fun updateGeoLocation(geoLocation: GeoLocation){
        val userMaster = Paper.book().read("userMaster", UserMaster())
        view.showDialog()
        RestAPI.Service.service(userMaster).updateGeoLocation(geoLocation).enqueue(object : Callback<Status> {
            override fun onResponse(call: Call<Status>?, response: Response<Status>?) {
                val updateLocationStatus = response!!.body()
                if(updateLocationStatus != null) {
                    when (updateLocationStatus.code!!){
                        Constants.SUCCESS_CODE -> {
                            val successMessage = updateLocationStatus.message!!
                            view.showError(successMessage)
                            view.loadMechanics()
                        }
                    }
                }
                // Runs after every response, whatever the code, so the dialog never stays open
                // after a reply.
                view.stopDialog()
            }

            override fun onFailure(call: Call<Status>?, t: Throwable?) {
                view.showError(R.string.error_problem_occured)
                view.stopDialog()
            }
        })
    }


    // Only SUCCESS_CODE opens the OTP step, passing the same number on. A null body or any other
    // code falls through to the generic error.
    fun sendVotp(mobileNumber: String){
        view.showDialog()
        val userMaster = Paper.book().read("userMaster", UserMaster())
        RestAPI.Service.service(userMaster).sendVotp(mobileNumber).enqueue(object : Callback<Status> {
            override fun onResponse(call: Call<Status>?, response: Response<Status>?) {
                val otpResponse = response!!.body()
                view.stopDialog()
                if(otpResponse != null) {
                    when(otpResponse.code!!) {
                        Constants.SUCCESS_CODE -> {
                            view.openOtp(mobileNumber)
                            // The return skips the generic error shown below.
                            return
                        }
                    }
                }
                view.showError(R.string.error_problem_occured)
            }

            override fun onFailure(call: Call<Status>?, t: Throwable?) {
                view.stopDialog()
                // A failed request shows a short Toast built from the view's context rather than
                // calling view.showError.
                Toast.makeText(view.getContext(),R.string.error_problem_occured,Toast.LENGTH_SHORT).show()
            }

        })
    }

}
