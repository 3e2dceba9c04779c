/*
 * Mutable state record: country code, its own code, name and text timestamps.
 */
package tfl.com.fmbandhan.model

class StateMaster {
    var id: Long? = null
    var countryCode: String? = null
    var code: String? = null
    var name: String? = null
    var createdOn: String? = null
    var modifiedOn: String? = null
}
