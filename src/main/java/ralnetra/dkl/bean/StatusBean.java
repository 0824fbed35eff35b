package ralnetra.dkl.bean;

/**
 * The plain legacy reply: a code, a message, and phone_code when verifyCode.do issued a code.
 */
public class StatusBean {

    private int code;
    private String msg;
    private String phone_code;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getPhone_code() {
        return phone_code;
    }
}
