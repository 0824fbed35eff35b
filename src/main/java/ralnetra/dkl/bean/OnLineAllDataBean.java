/*
 * Holds the list of cameras together with one host name, integer port, username and password
 * shared by all of them. The port's field and getter are spelled prot.
 */
package ralnetra.dkl.bean;

import java.util.List;

/**
 * The class cameras and the account that opens them.
 */
public class OnLineAllDataBean {

    private List<OnLineCameraDetailBean> cameraList;
    private String username;
    private String password;
    private String hostname;
    private int prot;

    public List<OnLineCameraDetailBean> getCameraList() {
        return cameraList;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getHostname() {
        return hostname;
    }

    public int getProt() {
        return prot;
    }
}
