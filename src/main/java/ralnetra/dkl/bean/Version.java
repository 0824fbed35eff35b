/*
 * Carries a server reply about an app version: an integer status code, a message and a nested
 * ContentEntity holding six upper-case-named String fields. Setters store values and getters
 * return them unchanged, with no parsing or checks.
 */
package ralnetra.dkl.bean;

public class Version {

    /**
     * Stays 0 until setCode is called.
     */
    private int code;

    /**
     * Null until setContent is called; check it before reading VERSIONNUM or PATH.
     */
    private ContentEntity content;
    private String msg;

    public void setCode(int code) {
        this.code = code;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public ContentEntity getContent() {
        return content;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Every field is a String, so VERSIONNUM and CREATETIME must be compared or parsed by callers,
     * not here; unset fields read as null.
     */
    public static class ContentEntity {
        private String VERSIONDESCRIBLE;
        private String ID;
        private String VERSIONNUM;
        private String PATH;
        private String CREATETIME;
        private String TYPE;

        public void setVERSIONDESCRIBLE(String VERSIONDESCRIBLE) {
            this.VERSIONDESCRIBLE = VERSIONDESCRIBLE;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public void setVERSIONNUM(String VERSIONNUM) {
            this.VERSIONNUM = VERSIONNUM;
        }

        public void setPATH(String PATH) {
            this.PATH = PATH;
        }

        public void setCREATETIME(String CREATETIME) {
            this.CREATETIME = CREATETIME;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }

        public String getVERSIONDESCRIBLE() {
            return VERSIONDESCRIBLE;
        }

        public String getID() {
            return ID;
        }

        public String getVERSIONNUM() {
            return VERSIONNUM;
        }

        public String getPATH() {
            return PATH;
        }

        public String getCREATETIME() {
            return CREATETIME;
        }

        public String getTYPE() {
            return TYPE;
        }
    }
}
