/*
 * Holds a child's profile, namely birthday, weight, nickname, height and sex, all as strings with
 * no parsing or unit handling. Setters assign directly, so unset fields stay null.
 */
package ralnetra.dkl.bean;

public class UserInfo {

    private String ChildrenBirthday;
    private String Weight;
    /**
     * The all-caps name carries into the accessors getNICKNAME/setNICKNAME, so any code matching
     * on property names must use that spelling.
     */
    private String NICKNAME;
    private String Height;
    private String ChildrenSex;

    public String getChildrenBirthday() {
        return ChildrenBirthday;
    }

    public void setChildrenBirthday(String ChildrenBirthday) {
        this.ChildrenBirthday = ChildrenBirthday;
    }

    public String getWeight() {
        return Weight;
    }

    public void setWeight(String Weight) {
        this.Weight = Weight;
    }

    public String getNICKNAME() {
        return NICKNAME;
    }

    public void setNICKNAME(String NICKNAME) {
        this.NICKNAME = NICKNAME;
    }

    public String getHeight() {
        return Height;
    }

    public void setHeight(String Height) {
        this.Height = Height;
    }

    public String getChildrenSex() {
        return ChildrenSex;
    }

    public void setChildrenSex(String ChildrenSex) {
        this.ChildrenSex = ChildrenSex;
    }
}
