/*
 * Holds one recipe entry in two separate sets of fields, plus a public type tag. The capitalized
 * private fields are reached through getters and setters, and the lower-case public fields are
 * filled only by the six-argument constructor. The two sets never copy into each other, so a bean
 * built by the constructor returns null or 0 from getWeekName, getWenkDate, getRecType,
 * getRecContent and getDayOrder until the matching setter is called.
 */
package ralnetra.dkl.bean;

public class RecipeBean {
    /**
     * ITEM (0) and SECTION (1) are the named values offered for type. Nothing here limits type to
     * them, and getITEM and getSECTION just return these constants.
     */
    public static final int ITEM = 0;
    public static final int SECTION = 1;

    /**
     * Public, and also reached through getType and setType; the constructor sets it directly.
     */
    public int type;
    private Object CreatedOnStemp;
    private int WeekOrder;
    private String CreatedOn;
    private String CreatedBy;
    private int DayOrder;
    private int Id;
    private String RecContent;
    private String WeekName;
    private String MasterId;
    private String RecType;
    private String WenkDate;
    public String weekName;
    public String wenkDate;
    public String recType;
    public String recContent;
    public int dayOrder;

    public String getRecType() {
        return RecType;
    }

    public void setRecType(String recType) {
        RecType = recType;
    }

    public String getWenkDate() {
        return WenkDate;
    }

    public void setWenkDate(String wenkDate) {
        WenkDate = wenkDate;
    }

    public Object getCreatedOnStemp() {
        return CreatedOnStemp;
    }

    public void setCreatedOnStemp(Object createdOnStemp) {
        CreatedOnStemp = createdOnStemp;
    }

    public int getWeekOrder() {
        return WeekOrder;
    }

    public void setWeekOrder(int weekOrder) {
        WeekOrder = weekOrder;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public int getDayOrder() {
        return DayOrder;
    }

    public void setDayOrder(int dayOrder) {
        DayOrder = dayOrder;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getRecContent() {
        return RecContent;
    }

    public void setRecContent(String recContent) {
        RecContent = recContent;
    }


    public String getWeekName() {
        return WeekName;
    }

    public void setWeekName(String weekName) {
        WeekName = weekName;
    }

    public String getMasterId() {
        return MasterId;
    }

    public void setMasterId(String masterId) {
        MasterId = masterId;
    }

    public static int getITEM() {
        return ITEM;
    }

    public static int getSECTION() {
        return SECTION;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The only constructor, so every RecipeBean needs all six arguments. It fills type and the
     * lower-case public fields and leaves every private field at null or 0.
     */
    public RecipeBean(int type, String weekName, String wenkDate, String recType,
                      String recContent, int dayOrder) {
        this.type = type;
        this.weekName = weekName;
        this.wenkDate = wenkDate;
        this.recType = recType;
        this.recContent = recContent;
        this.dayOrder = dayOrder;
    }
}
