/*
 * Wraps the child-status reply: code and msg report the outcome, and content is one ContentEntity
 * whose TYPE holds the location code.
 */
package ralnetra.dkl.bean;

/**
 * The childstatus.do reply.
 */
public class BabyLocationBean {

    private int code;
    private String msg;
    private ContentEntity content;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ContentEntity getContent() {
        return content;
    }

    /**
     * TYPE 1: in kindergarten, 2: gone home.
     */
    public static class ContentEntity {

        private int TYPE;

        public int getTYPE() {
            return TYPE;
        }
    }
}
