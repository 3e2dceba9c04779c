/*
 * Mutable holder for one points transaction. Every property is nullable and starts as null, so
 * readers must handle unset values.
 */
package tfl.com.fmbandhan.model

class TransactionHistory{
    var id: Long? = null
    var userId: Long? = null
    var couponCode: String? = null
    var points: Double? = null
    var transactionMode: String? = null
    var partId: Long? = null
    var partNo: String? = null
    var flag: String? = null
    var transactionRemarks: Long? = null
    var addedBy: Long? = null
    var createdDate: String? = null
    var isScanned: String? = null

}
