/*
 * Carries user type, city, state and a from-to range as strings.
 */
package tfl.com.fmbandhan.model

class DateFilter {
    var userType: String? = null

    var city: String? = null

    var to: String? = null

    var state: String? = null

    var from: String? = null

}
