package tfl.com.fmbandhan.model;

/**
 * One coupon code of a UPI transaction: sent with whether it was scanned ("Y") or typed ("N"),
 * and returned with the points it earned and the server's message for it.
 */
public class Coupon {

    private String code;

    /**
     * Kept as the string "Y" or "N" that is sent, not as a boolean.
     */
    private String isScanned;

    private String message;

    /**
     * Boxed and without a setter; it stays null until filled from a response.
     */
    private Double points;

    public Coupon() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIsScanned() {
        return isScanned;
    }

    public void setIsScanned(String isScanned) {
        this.isScanned = isScanned;
    }

    public String getMessage() {
        return message;
    }

    public Double getPoints() {
        return points;
    }
}
