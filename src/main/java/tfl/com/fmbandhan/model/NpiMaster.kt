/*
 * Mutable holder for one part record with brand and segment, price and application details, and
 * creator and modifier audit fields, all nullable.
 */
package tfl.com.fmbandhan.model

class NpiMaster {
    var partNo: String? = null
    var brand: String? = null
    var segment: String? = null
    /**
     * Price and coupon value are strings, so numeric use needs parsing first.
     */
    var mrp: String? = null
    var couponValue: String? = null
    var application: String? = null
    var userId: String? = null
    var pdf: String? = null
    var id: Long? = null
    var brandId: Long? = null
    var segmentId: Long? = null
    var createdId: Long? = null
    var modifiedId: Long? = null
    var createdUser: String? = null
    var modifiedUser: String? = null
    var createdOn: String? = null
    var modifiedOn: String? = null
    var createdTime: Long? = null
    var modifiedTime: Long? = null

}
