/*
 * Mutable part record with number, name and description, and created and modified stamps held both
 * as text and Long.
 */
package tfl.com.fmbandhan.model

class PartMaster {
    var id: Long? = null
    var partNo: String? = null
    var partName: String? = null
    var partDesc: String? = null
    var createdOn: String? = null
    var modifiedOn: String? = null
    var createdTime: Long? = null
    var modifiedTime: Long? = null
}
