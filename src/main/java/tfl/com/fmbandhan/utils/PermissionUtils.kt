/*
 * Holds the request codes for permissions and checks whether a runtime permission is granted.
 */
package tfl.com.fmbandhan.utils

import android.content.Context
import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat

class PermissionUtils {

    companion object {
        /**
         * The codes are distinct so a result callback can tell the camera request from the call
         * request.
         */
        const val REQUEST_CAMERA_PERMISSION = 101
        const val REQUEST_CALL_PERMISSION = 102

        fun isPermissionGranted(context: Context, permission: String): Boolean {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }
    }
}
