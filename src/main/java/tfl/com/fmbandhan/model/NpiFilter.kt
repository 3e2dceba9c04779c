/*
 * Filter criteria: names default to null, while ids default to zero.
 */
package tfl.com.fmbandhan.model

class NpiFilter {
    var brand:String?=null
    var product:String?=null
    var segment:String?=null
    var brandId:Long?=0
    var segmentId:Long?=0
    var productId:Long?=0

}
