/*
 * Holds eight body-scale measurements, with getters only. The values are text, so a caller must
 * parse each one and handle the empty case before doing any arithmetic.
 */
package ralnetra.dkl.bean;

/**
 * The child's last body-scale reading; each value is a number as text, or "" when unknown.
 */
public class BodyInfo {

    private String bmiValue;
    private String boneValue;
    private String visceralValue;
    private String bodyfatPercentage;
    private String muscle;
    private String water;
    private String weight;
    private String height;

    public String getBmiValue() {
        return bmiValue;
    }

    public String getBoneValue() {
        return boneValue;
    }

    public String getVisceralValue() {
        return visceralValue;
    }

    public String getBodyfatPercentage() {
        return bodyfatPercentage;
    }

    public String getMuscle() {
        return muscle;
    }

    public String getWater() {
        return water;
    }

    public String getWeight() {
        return weight;
    }

    public String getHeight() {
        return height;
    }

    @Override
    public String toString() {
        // Each value is printed by name in single quotes, for example BodyInfo{bmiValue='16.2',
        // ...}. An empty reading therefore shows as '' and a missing one as 'null'.
        return "BodyInfo{" +
                "bmiValue='" + bmiValue + '\'' +
                ", boneValue='" + boneValue + '\'' +
                ", visceralValue='" + visceralValue + '\'' +
                ", bodyfatPercentage='" + bodyfatPercentage + '\'' +
                ", muscle='" + muscle + '\'' +
                ", water='" + water + '\'' +
                ", weight='" + weight + '\'' +
                ", height='" + height + '\'' +
                '}';
    }
}
