/*
 * Mutable holder for a typed remark with creator and modifier audit data and state and city
 * details, all nullable and null by default.
 */
package tfl.com.fmbandhan.model

class NonField {
    var id:Long?=null
    var type:String?=null
    var remarks:String?=null
    var createdId: Long? = null
    var modifiedId: Long? = null
    var createdUser: String? = null
    var modifiedUser: String? = null
    var createdOn: String? = null
    var modifiedOn: String? = null
    var createdTime: Long? = null
    var modifiedTime: Long? = null
    var stateId:String?=null
    var stateName:String?=null
    var cityId:String?=null
    var cityName:String?=null

}
