/*
 * Carries only orderNo, the number the server gave the order.
 */
package ralnetra.dkl.bean;

/**
 * The order just placed.
 */
public class ConfirmBean {

    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }
}
