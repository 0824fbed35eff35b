/*
 * Carries code and msg, with the sleep data as one SleepInfo object in content.
 */
package ralnetra.dkl.bean;

/**
 * The sleep.do reply.
 */
public class SleepBean {

    private int code;
    private String msg;
    private SleepInfo content;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public SleepInfo getContent() {
        return content;
    }
}
