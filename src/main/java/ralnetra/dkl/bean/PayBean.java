/*
 * Holds the four values a payment request needs: the prepay id, a nonce, a timestamp and the
 * signature. All are text and have getters only.
 */
package ralnetra.dkl.bean;

/**
 * What the WeChat pay request needs for one order.
 */
public class PayBean {

    private String prepay_id;
    private String nonce_str;
    private String timestamp;
    private String sign;

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
