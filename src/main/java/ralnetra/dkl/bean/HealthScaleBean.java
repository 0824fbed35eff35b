/*
 * Carries one health scale record: an integer Id, ibeanconMac, a CreatedOn string and body
 * readings such as BMI, BMR, bone, body fat, impedance, visceral, muscle, water and weight. Every
 * reading is a String, so numeric work has to parse it first, and a null reading stays null.
 */
package ralnetra.dkl.bean;

/**
 * 健康量表Bean
 */
public class HealthScaleBean {

    /**
     * Id is the only int field; all other fields are strings.
     */
    private int Id;

    private String ibeanconMac;

    private String CreatedOn;

    private String bmrValue;
    private String boneValue;
    private String bodyfatPercentage;
    private String bmiValue;

    public String getBmiValue() {
        return bmiValue;
    }

    public void setBmiValue(String bmiValue) {
        this.bmiValue = bmiValue;
    }


    /**
     * The water and weight accessors sit above their fields, which are declared further down;
     * inside methods, Java allows fields to be used before their declaration.
     */
    public String getWater() {
        return water;
    }

    public void setWater(String water) {
        this.water = water;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * These readings are stored as text, so a blank or non-numeric value passes through the
     * setters unchecked.
     */
    private String impedance;
    private String visceralValue;
    private String muscle;
    private String water;
    private String weight;


    public String getVisceralValue() {
        return visceralValue;
    }

    public void setVisceralValue(String visceralValue) {
        this.visceralValue = visceralValue;
    }

    public String getMuscle() {
        return muscle;
    }

    public void setMuscle(String muscle) {
        this.muscle = muscle;
    }

    public String getImpedance() {
        return impedance;
    }

    public void setImpedance(String impedance) {
        this.impedance = impedance;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public String getIbeanconMac() {
        return ibeanconMac;
    }

    public void setIbeanconMac(String ibeanconMac) {
        this.ibeanconMac = ibeanconMac;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        this.CreatedOn = createdOn;
    }

    public String getBoneValue() {
        return boneValue;
    }

    public void setBoneValue(String boneValue) {
        this.boneValue = boneValue;
    }

    public String getBodyfatPercentage() {
        return bodyfatPercentage;
    }

    public void setBodyfatPercentage(String bodyfatPercentage) {
        this.bodyfatPercentage = bodyfatPercentage;
    }

    public String getBmrValue() {
        return bmrValue;
    }

    public void setBmrValue(String bmrValue) {
        this.bmrValue = bmrValue;
    }


}
