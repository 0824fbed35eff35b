/*
 * Holds one dated temperature reading, both kept as unparsed strings, in the same shape as
 * SleepInfo.HistoryData.
 */
package ralnetra.dkl.bean;

public class TemperatureHistoryBean {

    private String CreatedOn;
    private String temperature;

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String CreatedOn) {
        this.CreatedOn = CreatedOn;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }
}
