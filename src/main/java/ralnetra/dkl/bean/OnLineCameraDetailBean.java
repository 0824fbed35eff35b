/*
 * Describes one camera entry: the name cname, deviceId, the isdispark and isonline flags, a
 * begin_date and end_date window and an int istime, all with plain accessors.
 */
package ralnetra.dkl.bean;

/**
 * 摄像头在线实时图片
 */
public class OnLineCameraDetailBean {

    private String cname;
    /**
     * isdispark and isonline are strings, not booleans, so their values are kept exactly as given.
     */
    private String isdispark;
    private String isonline;
    private String begin_date;
    private String end_date;

    private String deviceId;

    /**
     * istime is the only integer field here, and any value is accepted.
     */
    private int istime;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getIsdispark() {
        return isdispark;
    }

    public void setIsdispark(String isdispark) {
        this.isdispark = isdispark;
    }

    public String getIsonline() {
        return isonline;
    }

    public void setIsonline(String isonline) {
        this.isonline = isonline;
    }

    public int getIstime() {
        return istime;
    }

    public void setIstime(int istime) {
        this.istime = istime;
    }

}
