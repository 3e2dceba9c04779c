/*
 * Mutable user record that is both a DBFlow model, through BaseModel, and a java.io.Serializable
 * value. It holds profile, location, audit and points data. Apart from the two Boolean flags,
 * every property defaults to null, so callers cannot tell a value that was never set from one that
 * is missing.
 */
package tfl.com.fmbandhan.model

import com.raizlabs.android.dbflow.structure.BaseModel
import java.io.Serializable

/**
 * Java serialization of an instance succeeds only if the objects held in segmentList, dealsList
 * and fileUploader are serializable too.
 */
class UserMaster : BaseModel(), Serializable {
    var id: Long? = null
    var name: String? = null
    var userId: String? = null
    var password: String? = null
    var mobileNo1: String? = null
    var mobileNo2: String? = null
    var firmName: String? = null
    var fatherName: String? = null
    var mailId: String? = null
    var dob: String? = null
    var userType: String? = null
    var anniversapiary: String? = null
    var geoAddress: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var pincode: String? = null
    var profilePhoto: String? = null
    var garagePhoto: String? = null
    var dtAdded: String? = null
    var dtEdited: String? = null
    var createdBy: Long? = null
    var modifiedBy: Long? = null
    var createdTime: Long? = null
    var modifiedTime: Long? = null
    var createdUser: String? = null
    var modifiedUser: String? = null
    var parentUser: String? = null
    var parentId: Long? = null
    var uuid: String? = null
    var dealsIn: String? = null
    var stateId: String? = null
    var state: String? = null
    var monthlyEngineOverhaul: Int? = null
    var monthlyTurnover: Int? = null
    var otp: String? = null
    var code: Int? = null
    var errorMsg: String? = null
    var appVersion: String? = null
    var city: String? = null
    var anniversary: String? = null
    var segment: String? = null
    var isActive: Int? = null
    var fmTurnOverBox: String? = null
    var segmentList: List<Segments>? = null
    var dealsList: List<Deals>? = null
    /**
     * This flag and isVerified are non-null and default to false, unlike the nullable properties
     * around them.
     */
    var isFmUser: Boolean = false

    var isVerified: Boolean = false

    var fileUploader: FileUploader? = null


    /**
     * Point totals are nullable Doubles with no zero default, so an absent total reads as null
     * rather than 0.0.
     */
    var totalTransactionPts: Double? = null
    var balanceTransactionPts: Double? = null
    var totalRedeemedPts: Double? = null
    var bonusPts: Double? = null
    var transactionsCount: Double? = null
    var totalMinusPoints: Double? = null

}
