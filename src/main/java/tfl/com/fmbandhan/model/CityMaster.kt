/*
 * Describes a city by code, name, district and state, plus creation and modification metadata.
 * Every property is nullable and starts as null.
 */
package tfl.com.fmbandhan.model

class CityMaster {
    var code: String? = null
    var name: String? = null
    var modifiedTime: Long? = null
    var modifiedOn: String? = null
    var modifiedUser: String? = null
    var modifiedId: Long? = null
    var id: Long? = null
    var createdId: Long? = null
    var createdOn: String? = null
    var createdTime: Long? = null
    var createdUser: String? = null
    var district: String? = null
    var state: String? = null
}
