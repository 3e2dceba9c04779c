package tfl.com.fmbandhan

import android.app.Application
import android.app.ProgressDialog
import android.content.Context
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import io.paperdb.Paper

/**
 * The application: opens Paper and the local database and builds the Dagger component that
 * activities and fragments inject themselves from.
 */
class FmBandhan : Application() {

    /**
     * Set in onCreate. BaseActivity and BaseFragment read it only after the application has been
     * created.
     */
    lateinit var applicationComponent: ApplicationComponent

    override fun onCreate() {
        super.onCreate()
        Paper.init(this)
        FlowManager.init(FlowConfig.Builder(this).build())
        applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(ApplicationModule(this))
                .build()
    }

    companion object {
        /**
         * The single dialog for the whole app. It keeps its Context alive until stopDialog clears
         * it.
         */
        private var progressDialog: ProgressDialog? = null

        /** Shows the one progress dialog of the app, replacing one that is still open. */
        @JvmStatic
        fun showDialog(context: Context, message: String) {
            stopDialog()
            progressDialog = ProgressDialog(context).apply {
                setMessage(message)
                // Back and outside touches cannot close it, so stopDialog must be called.
                setCancelable(false)
                show()
            }
        }

        @JvmStatic
        fun stopDialog() {
            // Dismissed only while still showing. The reference is cleared either way, so a closed
            // screen's dialog is not kept.
            progressDialog?.let { if (it.isShowing) it.dismiss() }
            progressDialog = null
        }
    }
}
