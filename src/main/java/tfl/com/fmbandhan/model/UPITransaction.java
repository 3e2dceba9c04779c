/*
 * Mutable holder for one points transaction: the user's type, the transaction mode, the mobile
 * number, the balance, redeemed and total points, a login id and an array of coupons. Each getter
 * returns its field and each setter stores its argument as given, with no checks, so null or any
 * string is accepted.
 */
package tfl.com.fmbandhan.model;

public class UPITransaction {

    private String userType;
    private String transactionMode;
    private String userMobileNum;
    /**
     * The point counts are strings, so a caller must parse them before doing any arithmetic or
     * comparison.
     */
    private String balancePoints;
    private String redeemedPoints;
    private String totalPoints;
    /**
     * This is a boxed Long, so it reads as null until it is set.
     */
    private Long loginId;
    private Coupon[] coupons;

    /**
     * Returns the same array reference that is stored here, so changes to its elements are seen
     * through this object.
     */
    public Coupon[] getCoupons() {
        return coupons;
    }

    public void setCoupons(Coupon[] coupons) {
        this.coupons = coupons;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getTransactionMode() {
        return transactionMode;
    }

    public void setTransactionMode(String transactionMode) {
        this.transactionMode = transactionMode;
    }

    public String getUserMobileNum() {
        return userMobileNum;
    }

    public void setUserMobileNum(String userMobileNum) {
        this.userMobileNum = userMobileNum;
    }

    public String getBalancePoints() {
        return balancePoints;
    }

    public void setBalancePoints(String balancePoints) {
        this.balancePoints = balancePoints;
    }

    public String getRedeemedPoints() {
        return redeemedPoints;
    }

    public void setRedeemedPoints(String redeemedPoints) {
        this.redeemedPoints = redeemedPoints;
    }

    public String getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(String totalPoints) {
        this.totalPoints = totalPoints;
    }

    public Long getLoginId() {
        return loginId;
    }

    public void setLoginId(Long loginId) {
        this.loginId = loginId;
    }
}
