/*
 * Holds one attendance record as private fields, each read and written only through its own getter
 * and setter. No method links the fields to each other or checks or converts a value, so a field
 * holds exactly what the last setter call stored.
 */
package ralnetra.dkl.bean;

public class AttendanceBean {

    private int Id;
    private String MacAddress;
    private int ChildrenId;
    private String BraceletAddress;
    /**
     * CreateOn_Time and CreatedOn are two separate strings, and setting one never changes the
     * other, so a caller has to fill whichever one it later reads.
     */
    private String CreateOn_Time;
    private int Type;
    private String CreatedOn;
    /**
     * Stored as a plain int with no range check. With only the default constructor, it reads 0
     * until setIS_LEAVE is called, which cannot be told apart from an explicit 0.
     */
    private int IS_LEAVE;
    private String NICKNAME;
    private String HEAD_IMG;

    public void setIS_LEAVE(int IS_LEAVE) {
        this.IS_LEAVE = IS_LEAVE;
    }

    public void setChildrenId(int ChildrenId) {
        this.ChildrenId = ChildrenId;
    }

    public void setCreateOn_Time(String CreateOn_Time) {
        this.CreateOn_Time = CreateOn_Time;
    }

    public void setMacAddress(String MacAddress) {
        this.MacAddress = MacAddress;
    }

    public void setBraceletAddress(String BraceletAddress) {
        this.BraceletAddress = BraceletAddress;
    }

    public void setHEAD_IMG(String HEAD_IMG) {
        this.HEAD_IMG = HEAD_IMG;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public void setCreatedOn(String CreatedOn) {
        this.CreatedOn = CreatedOn;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public void setNICKNAME(String NICKNAME) {
        this.NICKNAME = NICKNAME;
    }

    public int getIS_LEAVE() {
        return IS_LEAVE;
    }

    public int getChildrenId() {
        return ChildrenId;
    }

    public String getCreateOn_Time() {
        return CreateOn_Time;
    }

    public String getMacAddress() {
        return MacAddress;
    }

    public String getBraceletAddress() {
        return BraceletAddress;
    }

    public String getHEAD_IMG() {
        return HEAD_IMG;
    }

    public int getType() {
        return Type;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public int getId() {
        return Id;
    }

    public String getNICKNAME() {
        return NICKNAME;
    }
}
