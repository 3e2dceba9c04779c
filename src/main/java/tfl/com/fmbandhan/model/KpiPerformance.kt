/*
 * Mutable holder for one user type's visit and add counts, plus three optional lists of labelled
 * counts, each entry a small nested class.
 */
package tfl.com.fmbandhan.model

class KpiPerformance {
    var userType:String?=null
    var noOfUsersVisited:Int=0
    var noOfUsersAdded:Int=0
    var segmentWiseCoupons:List<SegmentWiseCoupon>?=null
    var activityLogWiseList:List<ActivityLogWise>?=null
    var orderUnitWiseList:List<OrderUnitWise>?=null

    /**
     * An inner class, so each instance needs an enclosing KpiPerformance; OrderUnitWise is nested
     * and needs none.
     */
    inner class SegmentWiseCoupon{
        var segment:String=""
        var couponCount:Int=0
        var segmentCode:String=""
        var segmentId:Long=0
    }
    inner class ActivityLogWise{
        var activity:String=""
        var count:Int=0
    }
   public class OrderUnitWise{
        var typeOfUnit:String=""
        var count:Int=0
    }
}
