/*
 * Carries an int code, a text msg and one nested ContentEntity record, each behind a getter and
 * setter that store the value unchanged.
 */
package ralnetra.dkl.bean;

public class ElectQtyBean {

    private int code;
    /**
     * Null until setContent is called, so a call such as getContent().getType() on an unset
     * content throws NullPointerException.
     */
    private ContentEntity content;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public int getCode() {
        return code;
    }

    public ContentEntity getContent() {
        return content;
    }

    /**
     * A static nested record in which every field is a String, including Id and Type, so any
     * numeric comparison needs parsing by the caller.
     */
    public static class ContentEntity {

        /**
         * ChildrenId is a String here, while AttendanceBean and SportsTarget hold ChildrenId as an
         * int, so matching records across these classes needs a conversion.
         */
        private String ChildrenId;
        private String ChildrenName;
        private String BraceletAddress;
        private String Type;
        private String CreatedOn;
        private String Id;

        public void setChildrenId(String ChildrenId) {
            this.ChildrenId = ChildrenId;
        }

        public void setBraceletAddress(String BraceletAddress) {
            this.BraceletAddress = BraceletAddress;
        }

        public void setChildrenName(String ChildrenName) {
            this.ChildrenName = ChildrenName;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public void setCreatedOn(String CreatedOn) {
            this.CreatedOn = CreatedOn;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getChildrenId() {
            return ChildrenId;
        }

        public String getBraceletAddress() {
            return BraceletAddress;
        }

        public String getChildrenName() {
            return ChildrenName;
        }

        public String getType() {
            return Type;
        }

        public String getCreatedOn() {
            return CreatedOn;
        }

        public String getId() {
            return Id;
        }
    }
}
