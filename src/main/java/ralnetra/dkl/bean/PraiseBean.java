/*
 * Praise record on a shared message: ID, SHARE_MESSAGE_ID, USER_ID, ROLEID, AdminId, the IS_PRAISE
 * int and the names ChildrenName and teacherName, each with a plain accessor.
 */
package ralnetra.dkl.bean;

public class PraiseBean {

    private int ID;
    private String ChildrenName;
    private int AdminId;
    private int SHARE_MESSAGE_ID;
    private int ROLEID;
    /**
     * IS_PRAISE is an int with no range check, so the setter stores any value it gets.
     */
    private int IS_PRAISE;
    private String teacherName;

    /**
     * The USER_ID accessors come before the field's declaration; that order has no effect in Java.
     */
    public int getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(int USER_ID) {
        this.USER_ID = USER_ID;
    }

    private int USER_ID;

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }


    public int getSHARE_MESSAGE_ID() {
        return SHARE_MESSAGE_ID;
    }

    public void setSHARE_MESSAGE_ID(int SHARE_MESSAGE_ID) {
        this.SHARE_MESSAGE_ID = SHARE_MESSAGE_ID;
    }

    public int getROLEID() {
        return ROLEID;
    }

    public void setROLEID(int ROLEID) {
        this.ROLEID = ROLEID;
    }

    public int getIS_PRAISE() {
        return IS_PRAISE;
    }

    public void setIS_PRAISE(int IS_PRAISE) {
        this.IS_PRAISE = IS_PRAISE;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getChildrenName() {
        return ChildrenName;
    }

    public void setChildrenName(String ChildrenName) {
        this.ChildrenName = ChildrenName;
    }

    public int getAdminId() {
        return AdminId;
    }

    public void setAdminId(int AdminId) {
        this.AdminId = AdminId;
    }


}
