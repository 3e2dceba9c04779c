/*
 * Holds one cash redemption entry: amount, payment mode and date, bank account details and the
 * order date. All of these are nullable and null until set.
 */
package tfl.com.fmbandhan.model

class CashRedemptionHistory {
    var amount: Long? = null
    var mode: String? = null
    var accountNo: String? = null
    var dtPaymentDate: String? = null
    var customerId: Long? = null
    var bankCity: String? = null
    var paymentReMarks: String? = null
    var branchAddress: String? = null
    var ifscCode: String? = null
    var oCode: Long? = null
    var bankName: String? = null
    var id: Long? = null
    var orderedDate: String? = null
    var bankAccountName: String? = null
}
