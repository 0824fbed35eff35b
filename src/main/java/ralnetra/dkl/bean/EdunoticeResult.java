/*
 * Carries an int code, a total page count and a list of EdunoticeInfo records, with no logic
 * beyond plain getters and setters.
 */
package ralnetra.dkl.bean;

import java.util.List;

public class EdunoticeResult {

    private int code;
    private int totalPageNum;
    /**
     * setContent keeps the caller's own list object, so later changes to that list show through
     * getContent.
     */
    private List<EdunoticeInfo> content;

    public void setCode(int code) {
        this.code = code;
    }

    public void setTotalPageNum(int totalPageNum) {
        this.totalPageNum = totalPageNum;
    }

    public void setContent(List<EdunoticeInfo> content) {
        this.content = content;
    }

    public int getCode() {
        return code;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }

    public List<EdunoticeInfo> getContent() {
        return content;
    }
}
