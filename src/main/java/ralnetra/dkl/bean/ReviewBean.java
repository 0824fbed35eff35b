/*
 * Comment record on a shared message: Id, SharemessageId, UserId, ROLEID, AdminId, the comment
 * Text, CreatedOn and the names teacherName and ChildrenName, each with plain accessors.
 */
package ralnetra.dkl.bean;

public class ReviewBean {

    private int Id;
    private int SharemessageId;
    private int ROLEID;
    /**
     * Text is stored as given; null or empty text is not rejected.
     */
    private String Text;
    /**
     * CreatedOn is kept as a string with no date parsing.
     */
    private String CreatedOn;
    private String teacherName;
    private int UserId;
    private String ChildrenName;
    private int AdminId;

    public int getAdminId() {
        return AdminId;
    }

    /**
     * The field is capitalised, so the setter can assign it without this.
     */
    public void setAdminId(int adminId) {
        AdminId = adminId;
    }


    public String getText() {
        return Text;
    }

    public void setText(String Text) {
        this.Text = Text;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public int getSharemessageId() {
        return SharemessageId;
    }

    public void setSharemessageId(int SharemessageId) {
        this.SharemessageId = SharemessageId;
    }

    public int getROLEID() {
        return ROLEID;
    }

    public void setROLEID(int ROLEID) {
        this.ROLEID = ROLEID;
    }


    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }


    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String CreatedOn) {
        this.CreatedOn = CreatedOn;
    }

    public String getChildrenName() {
        return ChildrenName;
    }

    public void setChildrenName(String ChildrenName) {
        this.ChildrenName = ChildrenName;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }
}
