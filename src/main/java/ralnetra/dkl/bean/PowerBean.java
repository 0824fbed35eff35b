/*
 * Holds a single PowerValue string with its getter and setter.
 */
package ralnetra.dkl.bean;

public class PowerBean {

    private String PowerValue;

    public String getPowerValue() {
        return PowerValue;
    }

    public void setPowerValue(String powerValue) {
        PowerValue = powerValue;
    }
}
