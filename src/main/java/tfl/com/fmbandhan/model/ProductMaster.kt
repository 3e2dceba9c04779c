/*
 * Serializable product record with its brand and unit type, a non-null quantity starting at 0, and
 * a selection flag starting false.
 */
package tfl.com.fmbandhan.model

import java.io.Serializable

class ProductMaster : Serializable {
    var id: Long? = null
    var product: String? = null
    var code: String? = null
    var productDesc: String? = null
    var createdOn: String? = null
    var modifiedOn: String? = null
    var createdTime: Long? = null
    var modifiedTime: Long? = null
    var brandId: Long? = null
    var brand: String? = null
    var typeOfUnit: String? = null
    /**
     * Non-null, unlike Orders.qty, so readers need no null check.
     */
    var qty: Int = 0
    var isChecked: Boolean = false
}
