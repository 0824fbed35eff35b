/*
 * Wraps the body-data reply with code and msg, and reuses ChildbodyResult.ContentEntity as the
 * type of its single content object.
 */
package ralnetra.dkl.bean;

/**
 * The childbody.do reply.
 */
public class BabyWeightBean {

    private int code;
    private String msg;
    private ChildbodyResult.ContentEntity content;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ChildbodyResult.ContentEntity getContent() {
        return content;
    }
}
