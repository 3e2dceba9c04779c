/*
 * Shared user-type codes, intent or preference keys, photo types, database name and version, and
 * response and result codes.
 */
package tfl.com.fmbandhan.constants

object Constants {
    /**
     * These five codes are var, not const, so they can be reassigned at runtime.
     */
    var MECHANIC = "MECH"
    var RETAILER = "RET"
    var REBORER = "REB"
    var DISTRIBUTOR = "DIS"
    var ALL_STAR = "*"
    const val VERIFIED = "VERIFIED"
    const val KEY_USER = "userMaster"
    const val ISTOFMBANDHAN = "isToFMBandhan"
    const val BRANDS = "brands"
    const val PARTS = "parts"
    const val PRODUCTS = "products"
    const val SEGMENT = "segment"
    const val ACTIVITY = "activity"
    const val STATES = "states"
    const val CITY = "CITY"
    const val PURPOSE = "purpose"
    const val GARAGE_PHOTOGRAPH = "SHOP"
    const val PERSONAL_PHOTOGRAPH = "PROFILE"
    const val USERS = "users"
    const val DB_NAME = "TechConnect"
    const val SELECTED_USER = "user"
    const val USER_LIST = "userList"
    const val DB_VERSION: Int = 5
    const val SUCCESS_CODE = 200
    const val FAILED_CODE = 400
    const val RESULT_OK = 1
    const val RESULT_VERIFIED = 2

}
