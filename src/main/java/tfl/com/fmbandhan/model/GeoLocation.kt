/*
 * Mutable holder tying nullable coordinates and an address to a user.
 */
package tfl.com.fmbandhan.model

class GeoLocation {
    var latitude: Double? = null
    var longitude: Double? = null
    var mobileNo: String? = null
    var geoAddress: String? = null
    var userUuid:String?=null
}
