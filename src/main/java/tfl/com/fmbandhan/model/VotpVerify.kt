/*
 * Holds the mobile number and OTP posted to user/votp/verify.
 */
package tfl.com.fmbandhan.model

class VotpVerify {
    var mobileNo: String? = null
    var otp: String? = null

}
