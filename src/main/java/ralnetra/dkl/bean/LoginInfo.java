/*
 * Gathers the session data for the parent and the child: account and display fields, the child's
 * school and class, bracelet and card numbers, body size and BasePath. Every getter returns the
 * raw string, so ids, Weight and Height must be parsed before any numeric use. A key absent from
 * the reply leaves its field null.
 */
package ralnetra.dkl.bean;

/**
 * What PATRIARCH_LOGIN returns for the signed-in parent and the child; every value is text, ids
 * included, and the JSON keys are the field names.
 */
public class LoginInfo {

    private String UserId;
    private String UserName;
    private String NICKNAME;
    private String ImagePath;
    private String ChildrenId;
    private String ChildrenName;
    private String SchoolId;
    private String SchoolName;
    private String ClassId;
    private String ClassName;
    private String BraceletAddress;
    /**
     * The field is spelled BraceleStatus. The field name is the JSON key, so correcting the
     * spelling would stop the value from being read.
     */
    private String BraceleStatus;
    private String MachineId;
    private String CardNo;
    private String CardNo2;
    private String SidecardNo;
    private String Weight;
    private String Height;
    private String SObject;
    /**
     * BasePath is a plain string like the others; nothing in this class joins it to ImagePath.
     */
    private String BasePath;

    public String getUserId() {
        return UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public String getNICKNAME() {
        return NICKNAME;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public String getChildrenId() {
        return ChildrenId;
    }

    public String getChildrenName() {
        return ChildrenName;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public String getClassId() {
        return ClassId;
    }

    public String getClassName() {
        return ClassName;
    }

    public String getBraceletAddress() {
        return BraceletAddress;
    }

    public String getBraceleStatus() {
        return BraceleStatus;
    }

    public String getMachineId() {
        return MachineId;
    }

    public String getCardNo() {
        return CardNo;
    }

    public String getCardNo2() {
        return CardNo2;
    }

    public String getSidecardNo() {
        return SidecardNo;
    }

    public String getWeight() {
        return Weight;
    }

    public String getHeight() {
        return Height;
    }

    public String getSObject() {
        return SObject;
    }

    public String getBasePath() {
        return BasePath;
    }
}
