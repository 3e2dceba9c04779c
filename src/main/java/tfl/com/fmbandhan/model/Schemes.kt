/*
 * Mutable scheme record holding a file path, name and code, audit fields, and the brand, segment
 * and product it belongs to. Each of those three is stored as a name plus an id.
 */
package tfl.com.fmbandhan.model

class Schemes {
    var id: Long? = null
    var filePath: String? = null
    var name: String? = null
    var code: String? = null
    var createdOn: String? = null
    var modifiedOn: String? = null
    var createdTime: Long? = null
    var modifiedTime: Long? = null
    var createdUser: String? = null
    var modifiedUser: String? = null
    var createdId: Long? = null
    var modifiedId: Long? = null
    var brand: String? = null
    var brandId: Long? = null
    var segment: String? = null
    var segmentId: Long? = null
    var product: String? = null
    var productId: Long? = null
}
