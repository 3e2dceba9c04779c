/*
 * Keeps a logged-in flag in the private preferences file "sonalika". The file is opened at
 * construction, which lets both accessors assume it is non-null.
 */
package tfl.com.fmbandhan.utils

import android.content.Context
import android.content.SharedPreferences

class PrefUtil(var context: Context) {
    private val IS_LOGGED_IN = "is_logged_in"
    private var sharedPreferences: SharedPreferences? = null

    fun getIsLoggedIn(): Boolean {
        // Returns false until a value has been stored.
        return sharedPreferences!!.getBoolean(IS_LOGGED_IN, false)
    }

    fun setIsLoggedIn(isLoggedIn: Boolean) {
        val editor = sharedPreferences!!.edit()
        editor.putBoolean(IS_LOGGED_IN, isLoggedIn)
        // commit writes synchronously, so the flag is on disk before the method returns.
        editor.commit()
    }

    init {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("sonalika", Context.MODE_PRIVATE)
        }
    }
}
