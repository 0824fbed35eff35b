/*
 * Both coordinates stay strings, so a caller must parse them before plotting the point.
 */
package ralnetra.dkl.bean;

/**
 * One point of a track, in degrees as text.
 */
public class GpsBean {

    private String latitude;
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
