/*
 * Brand record whose fields are nullable and start as null; it is Serializable, so instances can
 * go through Java serialization.
 */
package tfl.com.fmbandhan.model

import java.io.Serializable

class Brands : Serializable {
    var createdUser: String? = null
    var createdTime: Long? = null
    var modifiedUser: String? = null
    var modifiedDate: String? = null
    var modifiedBy: Long? = null
    var id: Long? = null
    var name: String? = null
    var description: String? = null
    var modifiedTime: Long? = null
    var createdDate: String? = null
    var createdBy: Long? = null
    /**
     * isChecked is a non-null Boolean that starts false.
     */
    var isChecked = false
}
