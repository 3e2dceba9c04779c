/*
 * Mutable record of one visit. It holds the visited party's details, up to three purposes, brand,
 * product and part choices, location and audit fields. Every property is nullable and starts as
 * null.
 */
package tfl.com.fmbandhan.model

class Visit {
    var id: Long? = null
    var visited: String? = null
    var selectedUser: String? = null
    var selectedUserId: Long? = null
    var purPose: String? = null
    var purposeId: Long? = null
    var purPose2: String? = null
    var purpose2Id: Long? = null
    var purPose3: String? = null
    var purpose3Id: Long? = null
    var brand: String? = null
    /**
     * Single selections keep String ids, while brandIds, segmentIds and productIds hold Long
     * lists. Nothing in the class keeps the two forms in step.
     */
    var brandId: String? = null
    var product: String? = null
    var productId: String? = null
    var partNo: String? = null
    var partId: Long? = null
    var reason: String? = null
    var createdOn: String? = null
    var modifiedOn: String? = null
    var createdTime: Long? = null
    var modifiedTime: Long? = null
    var createdUser: String? = null
    var modifiedUser: String? = null
    var createdId: Long? = null
    var modifiedId: Long? = null
    /**
     * Coordinates are Strings here, unlike the Double latitude and longitude in UserMaster.
     */
    var latitude: String? = null
    var longitude: String? = null
    var geoAddress: String? = null
    var selectedUserType: String? = null
    var selectedUserMobileNumber: String? = null
    var selectedUserCity: String? = null
    var selectedUserState: String? = null
    var remarks: String? = null
    var segment: String? = null
    var segmentId: String? = null
    var productImage: String? = null
    var brandIds: List<Long>? = null
    var segmentIds: List<Long>? = null
    var productIds: List<Long>? = null
    var countOfCoupons: String? = null
}
