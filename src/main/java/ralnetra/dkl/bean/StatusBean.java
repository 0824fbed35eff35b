/*
 * Has only code and msg, for replies that carry no data.
 */
package ralnetra.dkl.bean;

/**
 * The plain legacy reply: a code and a message.
 */
public class StatusBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
