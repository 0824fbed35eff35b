/*
 * type is kept as text, so callers compare it as a string such as "3" rather than as an int.
 */
package ralnetra.dkl.bean;

import java.util.List;

/**
 * Where the child is: type "1" in kindergarten, "2" gone home, "3" on the way (routeList then
 * holds the track).
 */
public class LocationBean {

    private String type;
    private List<GpsBean> routeList;

    public String getType() {
        return type;
    }

    public List<GpsBean> getRouteList() {
        return routeList;
    }
}
