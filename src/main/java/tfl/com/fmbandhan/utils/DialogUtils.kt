/*
 * Shows a blocking message dialog whose only button closes the calling activity.
 */
package tfl.com.fmbandhan.utils

import android.app.Activity
import android.app.AlertDialog
import tfl.com.fmbandhan.R

object DialogUtils {

    fun showAlertDialog(activity: Activity, message: String) {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(message)
        builder.setPositiveButton(activity.getString(R.string.ok)) {
            _, _ ->
            activity.finish()
        }

        val dialog = builder.create()
        // With cancelling and outside taps disabled, the OK button is the only way to dismiss the
        // dialog, and it always finishes the activity.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
    }

}
