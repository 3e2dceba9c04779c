/*
 * Serializable segment record tied to a brand and a product, each by name and id, with audit
 * fields and a selection flag.
 */
package tfl.com.fmbandhan.model

import java.io.Serializable

class Segments : Serializable {

    var id: Long? = null
    var segment: String? = null
    var code: String? = null
    var segmentDesc: String? = null
    var createdOn: String? = null
    var modifiedOn: String? = null
    var createdTime: Long? = null
    var modifiedTime: Long? = null
    var createdUser: String? = null
    var modifiedUser: String? = null
    var createdId: Long? = null
    var modifiedId: Long? = null
    var brandId: Long? = null
    var brand: String? = null
    var productId: Long? = null
    var product: String? = null
    /**
     * The only field with a non-null default, so each new instance starts unchecked.
     */
    var isChecked: Boolean = false
}
