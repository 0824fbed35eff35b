/*
 * Carries the reply's code and msg, and in content the list of ReplydanceBean requests.
 */
package ralnetra.dkl.bean;

import java.util.List;

/**
 * The whole leaveDetail.do reply.
 */
public class ReplydanceResult {

    private int code;
    private String msg;
    private List<ReplydanceBean> content;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ReplydanceBean> getContent() {
        return content;
    }
}
