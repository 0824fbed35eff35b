/*
 * Carries an int code, a text msg and one nested ContentEntity holding an Id, a ChildrenId, a
 * bracelet address, a child name and an int SObject. Every getter returns what its setter stored.
 */
package ralnetra.dkl.bean;

public class SportsTarget {

    private int code;
    /**
     * Null until setContent is called, so callers must check it before calling getSObject or other
     * getters through it.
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

    public static class ContentEntity {

        /**
         * ChildrenId is an int here but a String in SportsResult.ContentEntity, so matching a
         * target to a sports record needs a conversion, such as Integer.parseInt on the String
         * side.
         */
        private int ChildrenId;
        private String BraceletAddress;
        private String ChildrenName;
        private int Id;
        private int SObject;

        public void setChildrenId(int ChildrenId) {
            this.ChildrenId = ChildrenId;
        }

        public void setBraceletAddress(String BraceletAddress) {
            this.BraceletAddress = BraceletAddress;
        }

        public void setChildrenName(String ChildrenName) {
            this.ChildrenName = ChildrenName;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public void setSObject(int SObject) {
            this.SObject = SObject;
        }

        public int getChildrenId() {
            return ChildrenId;
        }

        public String getBraceletAddress() {
            return BraceletAddress;
        }

        public String getChildrenName() {
            return ChildrenName;
        }

        public int getId() {
            return Id;
        }

        public int getSObject() {
            return SObject;
        }
    }
}
