/*
 * Mutable purpose record with a code, a parent code and parent id, and audit fields recording who
 * created and modified it and when, both as text and Long.
 */
package tfl.com.fmbandhan.model

class Purpose {
    var id: Long? = null
    var purpose: String? = null
    var code: String? = null
    var createdOn: String? = null
    var modifiedOn: String? = null
    var createdTime: Long? = null
    var modifiedTime: Long? = null
    var createdUser: String? = null
    var modifiedUser: String? = null
    var createdId: Long? = null
    var modifiedId: Long? = null
    var parentCode: String? = null
    var parentId: Long? = null
}
