/*
 * Location filter with defaults: latitude and longitude start at 0.0, miles at 6, and the rest
 * null.
 */
package tfl.com.fmbandhan.model

class Filter {
    var userType: String? = null

    var latitude: Double? = 0.0

    var city: String? = null

    var to: String? = null

    var state: String? = null

    var from: String? = null

    var longitude: Double? = 0.0

    var miles: Int? = 6
}
