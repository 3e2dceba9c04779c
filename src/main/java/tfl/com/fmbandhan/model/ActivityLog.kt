/*
 * Holds one activity record as mutable properties, every one nullable and starting as null, so any
 * field the source data leaves out reads as null instead of failing.
 */
package tfl.com.fmbandhan.model

class ActivityLog {
    /**
     * Creation and modification details each come as a user name, an id, a String date and a Long
     * time, and each is set independently.
     */
    var createdUser: String? = null
    var createdTime: Long? = null
    var marketName: String? = null
    var modifiedId: Long? = null
    var partNo: String? = null
    var id: Long? = null
    var createdId: Long? = null
    var city: String? = null
    var distributor: String? = null
    var distributorId: Long? = null
    var partId: Long? = null
    var modifiedUser: String? = null
    var noOfMechOrReborerVisitedUsers: Int? = null
    var segment: String? = null
    var state: String? = null
    var noOfRetailerVisitedUsers: Int? = null
    var shopPhoto: String? = null
    var noOfVisitedUsers: Int? = null
    var createdOn: String? = null
    var modifiedOn: String? = null
    var segmentId: Long? = null
    var modifiedTime: Long? = null
    var cityId: Long? = null
    var selectedActivity: String? = null
    var activityPhoto: String? = null
    var selectedActivityId: Long? = null
    var geoAddress: String? = null
}
