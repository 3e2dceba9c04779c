/*
 * Runs the home dashboard: it shows the signed-in user's details read from Paper storage, rotates
 * a banner pager on a timer, and sends tile, options-menu and drawer taps to other screens, most
 * of them only when the network is up. initPresenter does the setup in order: it attaches the
 * view, wires the drawer, fills the user fields, starts SyncService, then builds the pager and
 * starts the timer. The timer is the one piece of state shared with onDestroy, which cancels it.
 * Each onResume calls presenter.login(), and showAppVersion raises a blocking update prompt when
 * the version it gets differs from the installed one. Logout and refresh both clear the UserMaster
 * table through DBFlow.
 */
package tfl.com.fmbandhan.ui.homeScreen

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast

import com.raizlabs.android.dbflow.sql.language.SQLite


import io.paperdb.Paper

import java.util.Timer
import java.util.TimerTask

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_dashboard.*

import tfl.com.fmbandhan.FmBandhan
import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.activity.BaseActivity
import tfl.com.fmbandhan.database.SyncService
import tfl.com.fmbandhan.model.AdRotator
import tfl.com.fmbandhan.model.UserMaster
import tfl.com.fmbandhan.ui.adduser.AddMechanicActivity
import tfl.com.fmbandhan.ui.field.FieldActivity
import tfl.com.fmbandhan.ui.fieldHistory.FieldHistoryActivity
import tfl.com.fmbandhan.ui.kpiPerformance.KPIPerformanceActivity
import tfl.com.fmbandhan.ui.login.LoginActivity
import tfl.com.fmbandhan.ui.mechanics.MechanicsActivity
import tfl.com.fmbandhan.ui.nonfield.NonFieldActivity
import tfl.com.fmbandhan.ui.npi.NPIActivity
import tfl.com.fmbandhan.ui.order.OrderActivity
import tfl.com.fmbandhan.ui.orderHistory.OrderHistoryActivity
import tfl.com.fmbandhan.ui.schemes.SchemesActivity
import tfl.com.fmbandhan.ui.visit.VisitActivity
import tfl.com.fmbandhan.ui.visitHistory.VisitHistoryActivity
import tfl.com.fmbandhan.utils.AppUtils
import tfl.com.fmbandhan.utils.PrefUtil

class HomeActivity : BaseActivity(), HomeView {
    /**
     * Filled by Dagger when initDagger runs mApplicationComponent.inject(this), so it is usable
     * only after that call.
     */
    @Inject
    internal lateinit var presenter: HomePresenter
    /**
     * Page count of the banner pager, read by the timer task; while it is 0 the task changes no
     * page.
     */
    var size = 0
    // The page timer, cancelled when the screen is destroyed.
    private var timer: Timer? = null

    override fun initDagger() {
        mApplicationComponent.inject(this)
    }

    override fun showDialog() {
        FmBandhan.showDialog(this, getString(R.string.please_wait_loading))
    }


    override fun stopDialog() {
        FmBandhan.stopDialog()
    }

    /**
     * The String overload shows a server message, and the Int overload below shows a string
     * resource; both use a short toast.
     */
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

    /**
     * Back finishes this screen outright instead of using the default back handling.
     */
    override fun onBackPressed() {
        finishView()
    }

    override fun initPresenter() {
        presenter.attachView(this)

        // The !! throws if the layout gives no action bar. The home button shows a person-add
        // icon, but onOptionsItemSelected treats a press on it as "open the drawer".
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_person_add_white_24px)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        onSelectNavigationItem()

        setUI()
        // Sync starts on every setup; logout stops this service and refresh starts it again.
        startService(Intent(this, SyncService::class.java))
        runOnUiThread {

            // Two AdRotator entries with the same adImageName text give the pager two pages to
            // cycle through.
            var list = ArrayList<AdRotator>()
            var rotator = AdRotator()
            rotator.adImageName = "Welcome to Tech Connect"
            list.add(rotator)

            var rotator1 = AdRotator()
            rotator1.adImageName = "Welcome to Tech Connect"
            list.add(rotator1)

            // size is set before runTimer so that i % size in the task has a non-zero divisor.
            size = list.size
            var adapter = CustomPageAdapter(this, list)
            vp_home.adapter = adapter
            runTimer()
        }

    }

    override fun onDestroy() {
        // Cancelling stops the task from posting page changes once the screen is gone.
        timer?.cancel()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_add_search, menu)
        // Both items from menu_add_search are hidden, so only the remaining items, such as add
        // mechanic, appear.
        menu?.findItem(R.id.action_search)?.isVisible = false
        menu?.findItem(R.id.action_refresh)?.isVisible = false
        return true
    }

    override fun setUI() {
        runOnUiThread {
            // Reads the "userMaster" key; if nothing is stored, a fresh UserMaster is used, so the
            // fields show its default values.
            val user = Paper.book().read("userMaster", UserMaster())
            tv_UserName.text = user.name
            tv_MobileNumber.text = user.mobileNo1
            // Shows the type and the state joined by a slash, e.g. type A and state B give "A/B".
            tv_user_type.text = "${user.userType}/${user.state}"
            val llHeader = nav_view.getHeaderView(0)
            llHeader.findViewById<TextView>(R.id.tv_UserName_header).text = user.name
            llHeader.findViewById<TextView>(R.id.tv_mobile_number).text = user.mobileNo1

            // The email view is set only when mailId is neither null nor empty; otherwise it keeps
            // its layout text.
            if (!user.mailId.isNullOrEmpty())tv_EmailID.text  = user.mailId

        }

    }
    private fun runTimer() {
        //set the autoscroll time and timer
        if (!AppUtils.isNetworkAvailable(this)) {
            showError(R.string.error_network)
            return
        }

        //Declare the timer
        val timer = Timer()
        // Kept in the field so that onDestroy can cancel it.
        this.timer = timer
        // Tick counter held by the task; with size 2, ticks show pages 0, 1, 0, 1 and so on.
        var i = 0

        //Set the schedule function and rate

        timer.schedule(object : TimerTask() {

            override fun run() {
                // TimerTask.run executes on the timer's own thread, so the page change is posted
                // to the pager's UI thread.
                vp_home.post(Runnable {
                    if (size > 0) {
                        vp_home.setCurrentItem(i % size)
                        i++
                    }
                })
            }
        }, 1000, 3000)
    }

    override fun onClicks() {

        //Npi Module
        ll_add_upi.setOnClickListener {
            // Each network-gated tile follows this pattern: open the screen when online, otherwise
            // toast error_network and stay.
            if (AppUtils.isNetworkAvailable(this)) {
                val intent = Intent(this, NPIActivity::class.java)
                startActivity(intent)
            } else {
                showError(R.string.error_network)
            }
        }

        //Visit Module
        ll_visit.setOnClickListener {
            if (AppUtils.isNetworkAvailable(this)) {
                val intent = Intent(this, VisitActivity::class.java)
                startActivity(intent)
            } else {
                showError(R.string.error_network)
            }
        }
        //Field Module
        ll_activity.setOnClickListener {
            if (AppUtils.isNetworkAvailable(this)) {
                val intent = Intent(this, FieldActivity::class.java)
                startActivity(intent)
            } else {
                showError(R.string.error_network)
            }
        }
        //Scheme Module
        ll_schemes.setOnClickListener {
            if (AppUtils.isNetworkAvailable(this)) {
                val intent = Intent(this, SchemesActivity::class.java)
                startActivity(intent)
            } else {
                showError(R.string.error_network)
            }
        }
        //Mechanics Module
        ll_Mechanics.setOnClickListener {
            // The Mechanics tile opens AddMechanicActivity without a network check.
            val intent = Intent(this, AddMechanicActivity::class.java)
            startActivity(intent)
        }
        //Order Management Module
        ll_order_management.setOnClickListener {
            if (AppUtils.isNetworkAvailable(this)) {
                val intent = Intent(this, OrderActivity::class.java)
                startActivity(intent)
            } else {
                showError(R.string.error_network)
            }
        }

        //Non Field Module
        ll_non_activiyfield.setOnClickListener {
            if (AppUtils.isNetworkAvailable(this)) {
                val intent = Intent(this, NonFieldActivity::class.java)
                startActivity(intent)
            } else {
                showError(R.string.error_network)
            }
        }

        //FM Bandhan Module
        ivFMBandhan.setOnClickListener {
            if (AppUtils.isNetworkAvailable(this)) {
                val intent = Intent(this, MechanicsActivity::class.java)
                        .apply { putExtra("isToFMBandhan", true) }
                startActivity(intent)
            } else {
                showError(R.string.error_network)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The drawer is opened, its item icons shown in their own colours (tint removed).
            drawerLayout.openDrawer(Gravity.START)
            nav_view.itemIconTintList = null
            // Returning true marks the home press as handled, so the super call is not reached.
            return true
        }
        // After starting the add screen, the event still falls through to the super call.
        if (item.itemId == R.id.action_add_mechanic) {
            val intent = Intent(this, AddMechanicActivity::class.java)
            startActivity(intent)
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onSelectNavigationItem() {
        //on select naviagtion drawer list item
        nav_view.setNavigationItemSelectedListener { item ->
            when (item.itemId) {

                //Open Add user module
                R.id.add_user -> {

                    val intent = Intent(this, AddMechanicActivity::class.java)
                    startActivity(intent)

                }
                //Open Activity History
                R.id.menu_activity_history -> {

                    val intent = Intent(this, FieldHistoryActivity::class.java)
                    startActivity(intent)

                }
                //Open Visit History
                R.id.menu_visit_history -> {

                    val intent = Intent(this, VisitHistoryActivity::class.java)
                    startActivity(intent)

                }
                //Logout
                R.id.menu_logout -> {
                    // Logout clears every UserMaster row, stops syncing and marks the user logged
                    // out before opening login; finishView then closes this screen, so back cannot
                    // return to it.
                    SQLite.delete(UserMaster::class.java).execute()
                    stopService(Intent(this, SyncService::class.java))
                    PrefUtil(this).setIsLoggedIn(false)
                    val intent = Intent(this, LoginActivity::class.java)
                    startActivity(intent)
                    finishView()
                }

                //Refresh Data

                R.id.menu_refresh -> {
                    if (AppUtils.isNetworkAvailable(this)) {
                        // Refresh clears UserMaster and restarts SyncService; when offline, the
                        // stored rows are left untouched.
                        SQLite.delete(UserMaster::class.java).execute()
                        startService(Intent(this, SyncService::class.java))
                    } else {
                        showError(R.string.error_network)
                    }

                }

                //Open Users Module

                R.id.menu_users -> {
                    val intent = Intent(this, MechanicsActivity::class.java)

                    intent.putExtra("isToFMBandhan", false)
                    startActivity(intent)

                }
                //Open KPI Performance Module

                R.id.menu_kpi -> {
                    if (AppUtils.isNetworkAvailable(this)) {
                        val intent = Intent(this, KPIPerformanceActivity::class.java)

                        startActivity(intent)
                    } else {
                        showError(R.string.error_network)
                    }

                }
                //Order Management History Module

                R.id.menu_order_managment_history -> {
                    if (AppUtils.isNetworkAvailable(this)) {
                        val intent = Intent(this, OrderHistoryActivity::class.java)

                        startActivity(intent)
                    } else {
                        showError(R.string.error_network)
                    }

                }
            }

            //if click navigation drawer item then close navigation drawer
            drawerLayout.closeDrawers()

            // Returning false leaves the tapped item unhighlighted in the NavigationView.
            false
        }
    }

    override fun onResume() {
        super.onResume()


        // Called on every resume, including the first one right after setup.
        presenter.login()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dashboard
    }

    override fun showAppVersion(version: String?) {


        // versionName of the installed package, as recorded by the package manager.
        val versionName = packageManager.getPackageInfo(packageName, 0).versionName
        // Any mismatch shows the prompt, e.g. "1.2" against "1.3", and so does a null version when
        // the installed name is not null.
        if (version != versionName) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(getContext().getString(R.string.update))
            builder.setPositiveButton("OK") { _, _ ->
                val appPackageName = packageName
                try {
                    // Tries the store app's market URI first; if no activity handles it,
                    // ActivityNotFoundException leads to the web store URL.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)))
                } catch (anfe: ActivityNotFoundException) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)))
                }

            }
            val dialog = builder.create()
            dialog.show()
            // Back presses and outside touches do not dismiss the dialog, so it closes only
            // through its OK button.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
        }

    }
}
