/*
 * Holds one notice record as private fields, each read and written through a getter and setter
 * that store and return the value unchanged.
 */
package ralnetra.dkl.bean;

public class EdunoticeInfo {
    private int Id; //ID
    private String CONTENT; //信息内容
    private String SEND_DATE;//信息发送日期
    private int Admin_Id;//信息发出的管理员ID
    private int USER_ID;//接受人的id
    /**
     * Held in a 32-bit int, so a stamp beyond the int range cannot be stored here, and it reads 0
     * until setSendStamp is called.
     */
    private int SendStamp;//时间戳
    /**
     * Reads null until setTEACHER_NAME is called, and nothing fills it from the other fields.
     */
    private String TEACHER_NAME;

    public String getTEACHER_NAME() {
        return TEACHER_NAME;
    }

    public void setTEACHER_NAME(String TEACHER_NAME) {
        this.TEACHER_NAME = TEACHER_NAME;
    }

    public void setSendStamp(int SendStamp) {
        this.SendStamp = SendStamp;
    }
    public void setUSER_ID(int USER_ID) {
        this.USER_ID = USER_ID;
    }
    public void setAdmin_Id(int Admin_Id) {
        this.Admin_Id = Admin_Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getSendStamp() {
        return SendStamp;
    }

    public int getUSER_ID() {
        return USER_ID;
    }

    public int getAdmin_Id() {
        return Admin_Id;
    }

    public String getSEND_DATE() {
        return SEND_DATE;
    }

    public void setSEND_DATE(String SEND_DATE) {
        this.SEND_DATE = SEND_DATE;
    }

    public String getCONTENT() {

        return CONTENT;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

    public int getId() {
        return Id;
    }
}
