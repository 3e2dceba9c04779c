/*
 * Declares the REST endpoints the app calls through Retrofit, which turns each annotated method
 * into an HTTP request against the base URL in API_URL. Request bodies are serialized and
 * responses parsed by the converter on the Retrofit instance, which ServiceGenerator sets to Gson.
 * Each method only returns a Call, so nothing is sent until the caller runs execute() or enqueue()
 * on it, and each Call can run only once.
 */
package tfl.com.fmbandhan.server

import com.tfl.fmloyalty.domain.ActivityMaster
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import tfl.com.fmbandhan.model.ActivityLog
import tfl.com.fmbandhan.model.Brands
import tfl.com.fmbandhan.model.CashRedemptionHistory
import tfl.com.fmbandhan.model.DateFilter
import tfl.com.fmbandhan.model.Filter
import tfl.com.fmbandhan.model.GeoLocation
import tfl.com.fmbandhan.model.KpiPerformance
import tfl.com.fmbandhan.model.NonField
import tfl.com.fmbandhan.model.NpiFilter
import tfl.com.fmbandhan.model.NpiMaster
import tfl.com.fmbandhan.model.Orders
import tfl.com.fmbandhan.model.ProductMaster
import tfl.com.fmbandhan.model.Purpose
import tfl.com.fmbandhan.model.Schemes
import tfl.com.fmbandhan.model.Segments
import tfl.com.fmbandhan.model.StateMaster
import tfl.com.fmbandhan.model.Status
import tfl.com.fmbandhan.model.StatusObject
import tfl.com.fmbandhan.model.TransactionHistory
import tfl.com.fmbandhan.model.UPITransaction
import tfl.com.fmbandhan.model.UserMaster
import tfl.com.fmbandhan.model.Visit
import tfl.com.fmbandhan.model.VotpVerify

/**
 * APIService Retrofit Class
 */
interface APIService {

    /**
     * Relative paths such as this one resolve against the base URL; a leading slash would instead
     * start from the host root and drop any path segment the base URL carries.
     */
    @POST("user/")
    fun sendUser(@Body user: UserMaster): Call<Status>

    /**
     * The mobile number is URL-encoded into the path segment, and the reply is only a Status, not
     * the user record.
     */
    @GET("user/forgotPswd/{mobileNo}")
    fun forgotPassword(@Path("mobileNo") mobileNo: String): Call<Status>

    @POST("visit/")
    fun sendVisit(@Body visit: ArrayList<Visit>): Call<Status>

    /**
     * Sends the whole list as one JSON array in a single request body.
     */
    @POST("orderMgmt/saveAll")
    fun sendOrders(@Body orders: List<Orders>): Call<Status>

    @POST("nonActivityLog")
    fun sendNonFieldActivity(@Body nonField: NonField): Call<Status>

    @POST("activityLog")
    fun sendActivityLog(@Body activityLog: ActivityLog): Call<Status>

    @GET("npi/")
    fun getNPIAll(): Call<List<NpiMaster>>

    @GET("scheme/")
    fun getSchemes(): Call<List<Schemes>>

    @GET("visit/")
    fun getVisitList(): Call<List<Visit>>

    @POST("visit/filter")
    fun getDateFilterVisitList(@Body dateFilter:DateFilter): Call<List<Visit>>

    @GET("orderMgmt/")
    fun getOrderList(): Call<List<Orders>>

    @GET("redemption/history/{userId}")
    fun redemptionHistory(@Path("userId") userId: Long): Call<List<CashRedemptionHistory>>

    @GET("transaction/{userId}")
    fun transactionHistory(@Path("userId") userId: Long): Call<List<TransactionHistory>>

    /**
     * Unlike the other posts here, the reply is parsed as a UPITransaction rather than a Status.
     */
    @POST("transaction/upi")
    fun transactionProcess(@Body upiTransaction: UPITransaction): Call<UPITransaction>

    @POST("orderMgmt/filter")
    fun getDateFilterOrderList(@Body dateFilter: DateFilter): Call<List<Orders>>

    @GET("brand/")
    fun getBrands(): Call<List<Brands>>

    @GET("product/")
    fun getProducts(): Call<List<ProductMaster>>

    @GET("user/relogin")
    fun reloginUser(): Call<UserMaster>

    @GET("state/")
    fun getStates(): Call<List<StateMaster>>

    /**
     * The path placeholder is named code while the Kotlin parameter is category; Retrofit matches
     * on the annotation's name, not the parameter name.
     */
    @GET("purpose/parent/{code}")
    fun getPurpose ( @Path("code") category:String):Call<List<Purpose>>

    @GET("activity/data/")
    fun getActivities(): Call<List<ActivityMaster>>

    @GET("segment/")
    fun getSegments(): Call<List<Segments>>

    @GET("segment/product/{productName}")
    fun getSegmentsBased(@Path("productName") productName:String) : Call<List<Segments>>

    /**
     * Takes a list of numeric ids in the body, whereas getSegmentsBased sends a single name in the
     * path.
     */
    @POST("segment/product/")
    fun getSegmentsOnProductLongBased(@Body productName:ArrayList<Long>): Call<List<Segments>>

    @GET("product/brand/{brandName}")
    fun getProductsBased(@Path("brandName") brandName:String) : Call<List<ProductMaster>>

    @POST("product/brand/")
    fun getProductsLongBased(@Body brandName:ArrayList<Long>) : Call<List<ProductMaster>>

    /**
     * Differs from getLoginUser only by the trailing slash, which makes it a distinct request path
     * returning a list instead of one user.
     */
    @GET("user/")
    fun getAllUserList(): Call<List<UserMaster>>

    @GET("user")
    fun getLoginUser(): Call<UserMaster>

    @GET("activityLog/")
    fun getActivityLog(): Call<List<ActivityLog>>

    @GET("user/{role}")
    fun getUserList(@Path("role") role: String): Call<List<UserMaster>>

    @POST("user/nearBy/")
    fun getNearbyUsers(@Body filter: Filter): Call<List<UserMaster>>

    @POST("activityLog/filter")
    fun getDateFilterActivityLog(@Body dateFilter: DateFilter): Call<List<ActivityLog>>

    /**
     * Posts a KpiPerformance and parses the reply as the same type.
     */
    @POST("kpi/")
    fun getKPIDetails(@Body kpi: KpiPerformance): Call<KpiPerformance>

    /**
     * Paired with votpVerify, which posts the same number together with the code.
     */
    @GET("user/votp/{mobileNo}")
    fun sendVotp(@Path("mobileNo") mobileNo: String): Call<Status>

    @POST("user/votp/verify")
    fun votpVerify(@Body votpVerify: VotpVerify): Call<Status>

    @POST("user/verify/otp")
    fun verifyOtp(@Body user: UserMaster): Call<Status>

    @POST("npi/filter")
    fun getNPIList(@Body npiFilter: NpiFilter): Call<List<NpiMaster>>

    /**
     * The Long timestamp is written into the path as its decimal digits.
     */
    @GET("user/sync/{lastModifiedTime}")
    fun getListByLastModified( @Path("lastModifiedTime") lastModifiedTime:Long ): Call<List<UserMaster>>

    @GET("user/fm")
    fun getFMUsers(): Call<List<UserMaster>>

    @PUT("user/geotag")
    fun updateGeoLocation(@Body geoLocation: GeoLocation): Call<Status>

    @Multipart
    @POST("file")
    fun upload(@Query("image_related") imageRelated:String,
               @Part file: MultipartBody.Part, ): Call<StatusObject>


    companion object {
        /**
         * Base URL of the REST API; the system property fmbandhan.api.url points it elsewhere.
         */
        val API_URL = System.getProperty("fmbandhan.api.url", "http://203.0.113.10:6071/api/")

        // As with API_URL, the default applies only when the matching system property is unset.
        val PDF_URL = System.getProperty("fmbandhan.pdf.url", "http://www.loyalty-portal.example/images/NPIPDF/")

        val SCHEME_URL = System.getProperty("fmbandhan.scheme.url", "http://www.loyalty-portal.example/images/Schemes/")
    }
}
