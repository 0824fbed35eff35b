/*
 * Holds one course timetable entry as private fields behind getter and setter pairs, with no logic
 * between them. Id, WeekOrder and DayOrder are ints, CreatedOnStemp is typed Object, and every
 * other field is a String.
 */
package ralnetra.dkl.bean;

public class CoursesBean {

    private int Id;
    private String MasterId;
    private String CourseContent;
    private String TimeQuantum;
    private String CourseType;
    private String WeekName;
    /**
     * WeekOrder and DayOrder are stored as given; this class never sorts or validates them, and an
     * unset one reads 0, which cannot be told apart from a real 0.
     */
    private int WeekOrder;
    private String CreatedOn;
    /**
     * Typed Object, so it accepts any value, including null, and getCreatedOnStemp returns that
     * same reference, so the caller must check its runtime type before casting.
     */
    private Object CreatedOnStemp;
    private String CreatedBy;
    private int DayOrder;
    /**
     * Kept separate from CreatedOn, and neither field's setter touches the other.
     */
    private String WenkDate;

    public void setWenkDate(String WenkDate) {
        this.WenkDate = WenkDate;
    }

    public void setCreatedOnStemp(Object CreatedOnStemp) {
        this.CreatedOnStemp = CreatedOnStemp;
    }

    public void setWeekOrder(int WeekOrder) {
        this.WeekOrder = WeekOrder;
    }

    public void setCreatedOn(String CreatedOn) {
        this.CreatedOn = CreatedOn;
    }

    public void setCreatedBy(String CreatedBy) {
        this.CreatedBy = CreatedBy;
    }

    public void setDayOrder(int DayOrder) {
        this.DayOrder = DayOrder;
    }

    public void setCourseContent(String CourseContent) {
        this.CourseContent = CourseContent;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public void setTimeQuantum(String TimeQuantum) {
        this.TimeQuantum = TimeQuantum;
    }

    public void setWeekName(String WeekName) {
        this.WeekName = WeekName;
    }

    public void setMasterId(String MasterId) {
        this.MasterId = MasterId;
    }

    public void setCourseType(String CourseType) {
        this.CourseType = CourseType;
    }

    public String getWenkDate() {
        return WenkDate;
    }

    public Object getCreatedOnStemp() {
        return CreatedOnStemp;
    }

    public int getWeekOrder() {
        return WeekOrder;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public int getDayOrder() {
        return DayOrder;
    }

    public String getCourseContent() {
        return CourseContent;
    }

    public int getId() {
        return Id;
    }

    public String getTimeQuantum() {
        return TimeQuantum;
    }

    public String getWeekName() {
        return WeekName;
    }

    public String getMasterId() {
        return MasterId;
    }

    public String getCourseType() {
        return CourseType;
    }
}
