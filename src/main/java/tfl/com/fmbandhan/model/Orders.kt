/*
 * Mutable holder for one order's selections: brand, segment, product, user and distributor, each
 * as a name plus id. It also carries id lists and a product list for choosing several at once.
 */
package tfl.com.fmbandhan.model

class Orders {
    var id: Long? = null
    var brandId: Long? = null
    var brand: String? = null
    var segment: String? = null
    var segmentId: Long? = null
    var product: String? = null
    var productId: Long? = null
    var noOfSets: String? = null
    var userType: String? = null
    var selectedUser: String? = null
    var selectedUserId: Long? = null
    var selectedUserType: String? = null
    var selectedUserMobileNumber: String? = null
    var distributor: String? = null
    var distributorId: Long? = null
    var brandIds: List<Long>? = null
    var segmentIds: List<Long>? = null
    var productIds: List<Long>? = null
    var products: List<ProductMaster>? = null
    /**
     * Nullable but starts at 0, unlike the other fields, which start null.
     */
    var qty: Int? = 0
    var typeOfUnit: String? = null
}
