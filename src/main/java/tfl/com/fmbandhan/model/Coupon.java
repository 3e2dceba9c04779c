package tfl.com.fmbandhan.model;

import java.io.Serializable;

/**
 * One coupon code of a UPI transaction: sent with whether it was scanned ("Y") or typed ("N"),
 * and returned with the points it earned and the server's message for it.
 */
public class Coupon implements Serializable {

    private String code;

    private String isScanned;

    private String message;

    private Double points;

    public Coupon() {
    }

    public Coupon(String code, String isScanned) {
        this.code = code;
        this.isScanned = isScanned;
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
