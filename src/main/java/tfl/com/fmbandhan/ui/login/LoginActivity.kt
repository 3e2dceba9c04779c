/*
 * Runs the login screen: it checks the typed credentials locally, hands them to the injected
 * presenter and implements the LoginView callbacks the presenter reports through. initDagger must
 * fill presenter before initPresenter attaches this activity as the view, because the field is
 * lateinit. If a stored logged-in flag is already set, the screen forwards straight to the home
 * screen. On a successful login, setPreferences stores the user and sets that flag, then opens the
 * home screen.
 */
package tfl.com.fmbandhan.ui.login

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.raizlabs.android.dbflow.sql.language.SQLite

import io.paperdb.Paper

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_login.*

import tfl.com.fmbandhan.FmBandhan
import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.activity.BaseActivity
import tfl.com.fmbandhan.model.UserMaster
import tfl.com.fmbandhan.ui.homeScreen.HomeActivity
import tfl.com.fmbandhan.utils.AppUtils
import tfl.com.fmbandhan.utils.PermissionUtils
import tfl.com.fmbandhan.utils.PrefUtil

class LoginActivity : BaseActivity(), LoginView {

    /**
     * Filled by initDagger; reading it before injection throws, since it is lateinit.
     */
    @Inject
    internal lateinit var presenter: LoginPresenter

    override fun initDagger() {
        mApplicationComponent.inject(this)
    }


    override fun getLayoutId(): Int
        = R.layout.fragment_login

    override fun initPresenter() {
        presenter.attachView(this)
        supportActionBar!!.hide()
        presenter.onCreate()
        // This flag is set by setPreferences on an earlier login, so a returning user skips the
        // form and no request is made.
        if (PrefUtil(this).getIsLoggedIn()) {

            startActivity(Intent(this@LoginActivity, HomeActivity::class.java))
            finishView()

        }
    }

    override fun onClicks() {

        findViewById<Button>(R.id.btn_login).setOnClickListener { signIn() }

        findViewById<TextView>(R.id.forgotpass).setOnClickListener { forgotPassword() }

    }


    /**
     * Checks run in order: empty user name, empty password, then network. The first failure marks
     * the field or shows a toast and returns, so presenter.login only runs with two non-blank
     * trimmed values while online. Example: a user name of "  " trims to empty and stops at the
     * first check.
     */
    private fun signIn() {

        val userName = etUserName.text.toString().trim()
        val password = etPassword.text.toString().trim()

        if (userName.isEmpty()) {
            etUserName.error = getString(R.string.error_user)
            etUserName.requestFocus()
            return
        }

        if (password.isEmpty()) {
            etPassword.error = getString(R.string.error_password)
            etPassword.requestFocus()
            return
        }


        if (!AppUtils.isNetworkAvailable(this)) {
            showError(R.string.error_network)
            return
        }


        presenter.login(userName, password)

    }


    /**
     * Sends the user name text as typed, untrimmed, and makes no network check here, so an offline
     * request ends in the presenter's failure callback.
     */
    private fun forgotPassword() {
        val userName = etUserName.text.toString()

        if (userName.isEmpty()) {
            etUserName.error = getString(R.string.error_user)
            etUserName.requestFocus()
            return
        }


        presenter.forgotPassword(userName)

    }


    /**
     * The presenter calls this only after a successful login for an active user. It clears the
     * UserMaster table and writes the user to Paper under "userMaster", the same key
     * LoginPresenter.forgotPassword reads back. Finishing afterwards keeps the login screen off
     * the back stack.
     */
    override fun setPreferences(userMaster: UserMaster) {
        SQLite.delete(UserMaster::class.java).execute()
        Paper.book().write("userMaster", userMaster)

        PrefUtil(this).setIsLoggedIn(true)

        startActivity(Intent(this@LoginActivity, HomeActivity::class.java))
        finishView()
    }






    override fun showDialog() {
        FmBandhan.showDialog(this, getString(R.string.please_wait_loading))

    }

    override fun stopDialog() {
        FmBandhan.stopDialog()
    }

    override fun showError(serverErrorMsg: String) {
        Toast.makeText(this@LoginActivity, serverErrorMsg, Toast.LENGTH_SHORT).show()
    }

    /**
     * This overload takes local resource strings; the String overload shows text supplied by the
     * server.
     */
    override fun showError(errorRes: Int) {
        Toast.makeText(this@LoginActivity, errorRes, Toast.LENGTH_SHORT).show()
    }

    override fun finishView() {
        finish()
    }

    /**
     * Gives the presenter a Context for the toast it builds itself.
     */
    override val context: Context
        get() = this


    override fun checkStoragePermission(): Boolean {
        return PermissionUtils.isPermissionGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    override fun showAlertDialog(message: String?) {

        val builder = AlertDialog.Builder(this)
        builder.setMessage(message)
        builder.setNegativeButton("Ok") { _, _ -> }
        builder.create().show()


    }


}
