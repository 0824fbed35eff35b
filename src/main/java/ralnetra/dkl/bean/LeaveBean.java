/*
 * Leave request record with begin and end dates, a reason, creation and approver dates, the
 * teacher name and an integer STATUS, each with plain accessors.
 */
package ralnetra.dkl.bean;

public class LeaveBean {

    /**
     * All dates are kept as strings with no parsing, so any format given is stored as is.
     */
    private String approverDate;
    private String BeginDate;
    private String CreatedOn;
    private String Reason;
    private String EndDate;

    /**
     * 创建人名称
     */
    private String teacherName;

    /**
     * STATUS is a plain int with no range check; the setter accepts any value.
     */
    private int STATUS;

    public String getApproverDate() {
        return approverDate;
    }

    public void setApproverDate(String approverDate) {
        this.approverDate = approverDate;
    }

    public String getBeginDate() {
        return BeginDate;
    }

    public void setBeginDate(String BeginDate) {
        this.BeginDate = BeginDate;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String CreatedOn) {
        this.CreatedOn = CreatedOn;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String Reason) {
        this.Reason = Reason;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

    public int getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(int STATUS) {
        this.STATUS = STATUS;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
}
