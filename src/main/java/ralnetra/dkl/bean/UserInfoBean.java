/*
 * Carries a server reply for a user account: an integer status code, a message and a nested
 * ContentEntity of account, bracelet and child profile fields. Each field is filled only through
 * its setter and read back unchanged through its getter, with no checks or conversions. Every
 * field therefore stays at its Java default (0 or null) until something sets it.
 */
package ralnetra.dkl.bean;

/**
 * Plain mutable holder with only the default constructor, so an instance can be created empty and
 * filled in any order.
 */
public class UserInfoBean {

    /**
     * Status code of the reply; it stays 0 if never set, which a caller cannot tell apart from a
     * reply that carried 0.
     */
    private int code;

    /**
     * Payload of the reply; it is null until setContent is called, so readers must check it before
     * reading nested fields.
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
     * Static nested type, so it can be built without an outer UserInfoBean; every field is a
     * String, including numeric-looking ones such as Weight, Height and the ids.
     */
    public static class ContentEntity {
        private String Id;
        private String UserName;
        private String BraceletAddress;
        private String NICKNAME;
        /**
         * Kept as a plain String with no processing here; whatever is set is exactly what
         * getPassword returns.
         */
        private String Password;
        private String PhoneNumber;
        private String ChildrenName;
        private String ChildrenSex;
        private String ChildrenBirthday;
        /**
         * Body measurements are stored as text, so any arithmetic needs a parse by the caller,
         * which must handle null or non-numeric values.
         */
        private String Weight;
        private String Height;
        private String ChildrenId;
        private String USER_NICKNAME;
        private String ImagePath;

        public void setId(String Id) {
            this.Id = Id;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public void setBraceletAddress(String BraceletAddress) {
            this.BraceletAddress = BraceletAddress;
        }

        public void setNICKNAME(String NICKNAME) {
            this.NICKNAME = NICKNAME;
        }

        public void setPassword(String Password) {
            this.Password = Password;
        }

        public void setPhoneNumber(String PhoneNumber) {
            this.PhoneNumber = PhoneNumber;
        }

        public void setChildrenName(String ChildrenName) {
            this.ChildrenName = ChildrenName;
        }

        public void setChildrenSex(String ChildrenSex) {
            this.ChildrenSex = ChildrenSex;
        }

        public void setChildrenBirthday(String ChildrenBirthday) {
            this.ChildrenBirthday = ChildrenBirthday;
        }

        public void setWeight(String Weight) {
            this.Weight = Weight;
        }

        public void setHeight(String Height) {
            this.Height = Height;
        }

        public void setChildrenId(String ChildrenId) {
            this.ChildrenId = ChildrenId;
        }

        public void setUSER_NICKNAME(String USER_NICKNAME) {
            this.USER_NICKNAME = USER_NICKNAME;
        }

        public void setImagePath(String ImagePath) {
            this.ImagePath = ImagePath;
        }

        /**
         * Getters return the stored reference as is, so an unset field reads as null.
         */
        public String getId() {
            return Id;
        }

        public String getUserName() {
            return UserName;
        }

        public String getBraceletAddress() {
            return BraceletAddress;
        }

        public String getNICKNAME() {
            return NICKNAME;
        }

        public String getPassword() {
            return Password;
        }

        public String getPhoneNumber() {
            return PhoneNumber;
        }

        public String getChildrenName() {
            return ChildrenName;
        }

        public String getChildrenSex() {
            return ChildrenSex;
        }

        public String getChildrenBirthday() {
            return ChildrenBirthday;
        }

        public String getWeight() {
            return Weight;
        }

        public String getHeight() {
            return Height;
        }

        public String getChildrenId() {
            return ChildrenId;
        }

        public String getUSER_NICKNAME() {
            return USER_NICKNAME;
        }

        public String getImagePath() {
            return ImagePath;
        }
    }
}
