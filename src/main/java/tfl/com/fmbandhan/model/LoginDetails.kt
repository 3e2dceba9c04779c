/*
 * Mutable holder for a signed-in user's profile, audit timestamps, point balances and status
 * flags, plus a required UserMaster.
 */
package tfl.com.fmbandhan.model

class LoginDetails {
    var levelId: Long? = null
    var id: Long? = null
    var createdOn:String? = null
    var updatedOn:String? = null
    var deletedFalg:Boolean=false
    var deletedOn:String? = null
    var flag:String? = null
    var mobileNo: String? = null
    var userName: String? = null
    var email: String? = null
    var password: String? = null
    var name: String? = null
    var apmId: String? = null
    var apmName: String? = null
    var photo: String? = null
    var disId: String? = null
    var lastLoggedOn: String? = null
    var aliseId: String?=null
    var userType: String? = null
    var verion: String? = null
    /**
     * Point totals are strings, so arithmetic on them needs parsing first.
     */
    var totalPoints: String? = null
    var balancePoints: String? = null
    var redeemedPoints: String? = null
    var attemptStatus:String?=null
    var validApp:Boolean?=null

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, whereas the
     * nullable fields read as null.
     */
    lateinit var userMaster: UserMaster
}
