/*
 * Carries the reply's code and msg, and content lists CoursesBean entries in the order they
 * arrive.
 */
package ralnetra.dkl.bean;

import java.util.List;

/**
 * The whole courses.do reply: one weekday's lessons, mornings first.
 */
public class CourseResult {

    private int code;
    private String msg;
    private List<CoursesBean> content;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<CoursesBean> getContent() {
        return content;
    }
}
