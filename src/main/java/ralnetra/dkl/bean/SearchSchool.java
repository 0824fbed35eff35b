/*
 * Carries code, msg and the list of ContentEntity matches. Both searches use this same shape, so a
 * class match also has an ID and a NAME.
 */
package ralnetra.dkl.bean;

import java.util.List;

/**
 * The searchSchool.do and searchClass.do reply.
 */
public class SearchSchool {

    private int code;
    private String msg;
    private List<ContentEntity> content;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ContentEntity> getContent() {
        return content;
    }

    /**
     * One school or class found.
     */
    public static class ContentEntity {

        /**
         * SchoolAdapter returns this ID as each row's item id.
         */
        private int ID;
        private String NAME;

        public int getID() {
            return ID;
        }

        public String getNAME() {
            return NAME;
        }
    }
}
