/*
 * Carries the attendance reply's status code, message and the list of AttendanceBean records, all
 * read through getters.
 */
package ralnetra.dkl.bean;

import java.util.List;

/**
 * The whole attendance.do reply.
 */
public class AttendanceResult {

    private int code;
    private String msg;
    private List<AttendanceBean> content;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<AttendanceBean> getContent() {
        return content;
    }
}
