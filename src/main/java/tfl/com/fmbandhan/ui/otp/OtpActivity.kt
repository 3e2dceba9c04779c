/*
 * Screen where the user types the OTP for the number in the "mobileNo" extra, verifies it or asks
 * for it again, and reports the outcome to its caller. initPresenter attaches OtpPresenter,
 * installs the toolbar and starts a 60-second countdown. The button handlers pass the extra and
 * the entered text to the presenter, which calls back through the OtpView methods. A successful
 * resend calls showCountDownTimer, which disables the resend link and restarts the countdown until
 * onFinish enables it again. finishView, back and up all set a result before finishing.
 */
package tfl.com.fmbandhan.ui.otp

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import javax.inject.Inject

import tfl.com.fmbandhan.FmBandhan
import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.activity.BaseActivity
import tfl.com.fmbandhan.constants.Constants

/**
 * Verifies the OTP sent to the number passed in the "mobileNo" extra and returns a "VERIFIED" flag
 * to the caller with result code RESULT_VERIFIED.
 */
class OtpActivity : BaseActivity(), OtpView {
    /**
     * Filled by initDagger and usable only after it.
     */
    @Inject
    internal lateinit var presenter: OtpPresenter
    // The running resend countdown, cancelled when the screen is destroyed.
    private var countDownTimer: CountDownTimer? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_otp
    }

    override fun initDagger() {
        mApplicationComponent.inject(this)
    }

    override fun initPresenter() {
        presenter.attachView(this)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        presenter.onCreate()
        // Starts the first wait; onFinish is what enables tvResend.
        startCountDownTimer()
    }

    override fun onClicks() {
        findViewById<Button>(R.id.btnOtpVerify).setOnClickListener(View.OnClickListener {
            // Read on each click. A missing extra gives null, which the presenter rejects.
            val mobileNo = intent.getStringExtra("mobileNo")
            val otp = findViewById<EditText>(R.id.etOtp)
            presenter.verifyOtp(mobileNo, otp.text.toString())
        })

        findViewById<TextView>(R.id.tvResend).setOnClickListener(View.OnClickListener {
            val mobileNo = intent.getStringExtra("mobileNo")
            // Asks the presenter to send a new OTP; on success it calls back showCountDownTimer.
            presenter.forgotPassword(mobileNo)
        })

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

    override val context: Context
        get() = this


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // item!! throws on a null item. Other items fall through to super.
        if (item!!.itemId == android.R.id.home) {
            val returnIntent = Intent()
            returnIntent.putExtra("VERIFIED", false)
            // RESULT_VERIFIED on every exit; only the "VERIFIED" extra tells cancel from success.
            setResult(Constants.RESULT_VERIFIED, returnIntent)
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        val returnIntent = Intent()
        // Gives the same cancel result as the up button, set before finish so the caller receives
        // it.
        returnIntent.putExtra("VERIFIED", false)
        setResult(Constants.RESULT_VERIFIED, returnIntent)
        finish()
        super.onBackPressed()
    }

    private fun startCountDownTimer() {
        // Runs 60000 ms in total with a tick every 1000 ms. A tick with 45999 ms left prints "in
        // 45 seconds." because of integer division.
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // The null checks guard ticks that arrive after the layout is gone.
                if (findViewById<TextView>(R.id.tvSeconds) == null) return
                findViewById<TextView>(R.id.tvSeconds).text = "in " + millisUntilFinished / 1000 + " seconds."
            }

            override fun onFinish() {
                if (findViewById<TextView>(R.id.tvSeconds) == null) return
                if (findViewById<TextView>(R.id.tvResend) == null) return
                findViewById<TextView>(R.id.tvResend).isEnabled = true
                findViewById<TextView>(R.id.tvResend).isClickable = true
                findViewById<TextView>(R.id.tvResend).alpha = 1f
                findViewById<TextView>(R.id.tvSeconds).visibility = View.GONE
            }
        }.start()
    }

    override fun onDestroy() {
        // Stops ticks and onFinish from touching the views of a destroyed activity.
        countDownTimer?.cancel()
        super.onDestroy()
    }

    override fun showCountDownTimer() {
        // The timer's onFinish undoes each of these steps.
        findViewById<TextView>(R.id.tvResend).isEnabled = false
        findViewById<TextView>(R.id.tvResend).isClickable = false
        findViewById<TextView>(R.id.tvResend).alpha = 0.5f
        findViewById<TextView>(R.id.tvSeconds).visibility = View.VISIBLE
        // Overwrites countDownTimer with a new 60-second timer.
        startCountDownTimer()
    }

    override fun finishView() {
        val returnIntent = Intent()
        // Called by the presenter after a success code, so the caller sees VERIFIED true.
        returnIntent.putExtra("VERIFIED", true)
        setResult(Constants.RESULT_VERIFIED, returnIntent)
        finish()
    }
}
