/*
 * Hosts the coupon-entry fragment in R.id.container. initPresenter turns on the toolbar up arrow
 * and hands the "user" extra to NewManageUPIFragment.start as the mobile number. The up arrow is
 * routed to onBackPressed.
 */
package tfl.com.fmbandhan.ui.manageUPI

import android.content.Intent
import android.view.MenuItem

import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.activity.BaseActivity
import tfl.com.fmbandhan.constants.Constants

class ManageUPIActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_manage_layout

    override fun initDagger() {
        mApplicationComponent.inject(this)
    }

    override fun initPresenter() {
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // A missing intent, bundle or key gives null, and the fragment keeps that null as its
        // mobile number.
        val mobileNumber = intent?.extras?.getString("user")
        NewManageUPIFragment.start(supportFragmentManager, R.id.container, mobileNumber)
    }

    override fun onClicks() {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Always reports RESULT_OK to the caller, whether the user leaves via the toolbar
        // arrow or the back key.
        setResult(Constants.RESULT_OK, Intent())
        finish()
    }
}
