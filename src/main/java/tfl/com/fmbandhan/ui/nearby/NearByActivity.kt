/*
 * Shows a list of users passed in through the intent and hands the one tapped back to the calling
 * activity as its result. The base activity's hooks supply the layout, Dagger injection and
 * presenter setup. initPresenter relies on initDagger having run first, since presenter is a
 * lateinit field filled by injection. The list read from the "userList" extra feeds a
 * NearByAdapter, whose row clicks call selectedUser, which sets the result and finishes.
 */
package tfl.com.fmbandhan.ui.nearby

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.support.v7.widget.LinearLayoutManager
import android.view.MenuItem
import android.widget.Toast


import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_nearby.*

import tfl.com.fmbandhan.FmBandhan
import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.activity.BaseActivity
import tfl.com.fmbandhan.constants.Constants
import tfl.com.fmbandhan.model.UserMaster

@Suppress("DEPRECATION")
class NearByActivity : BaseActivity(), NearByView {

    override fun getLayoutId(): Int {
       return R.layout.activity_nearby
    }

    /**
     * Filled by mApplicationComponent.inject in initDagger; reading it before that throws, because
     * it is lateinit.
     */
    @Inject
    internal lateinit var  presenter : NearByPresenter

    override fun onClicks() {
    }

    override fun initDagger() {
        mApplicationComponent.inject(this)
    }

    override fun initPresenter() {
        presenter.attachView(this)
        presenter.onCreate()
        // Below Android O the screen is locked to portrait; from O on no orientation is requested
        // here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val extras = this.intent.extras
        // The extra is cast to a list without a check; no extras, or no value under the key, gives
        // null.
        val userList = extras?.getSerializable("userList") as ArrayList<UserMaster>?
        if(userList != null ) {
            // The activity is passed twice: as the Activity that inflates rows and as the
            // NearByView that receives row taps.
            val mAdapter = NearByAdapter(this, userList, this)
            rcv_nearby.layoutManager = LinearLayoutManager(getContext())
            rcv_nearby.adapter = mAdapter
        } else{
            // A missing list is not handled, so callers must always put one under "userList".
            throw NullPointerException()
        }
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

    override fun getContext(): Context {
        return this
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        val id = item!!.itemId
        // The action bar's up arrow acts like the back button, and the call still falls through to
        // the superclass.
        if(id == android.R.id.home){
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Called by the adapter when a row is tapped.
     */
    override fun selectedUser(user : UserMaster) {
        val intent = Intent()
        // The chosen user goes back under the same "userList" key used for the incoming list, with
        // result code RESULT_OK, so the caller must read a single UserMaster from that key.
        intent.putExtra("userList", user)
        this.setResult(Constants.RESULT_OK, intent)
        this.finishView()
    }
}
