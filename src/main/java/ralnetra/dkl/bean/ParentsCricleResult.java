/*
 * Carries an int code, a total page count and a list of ParentsCricleBean items, with plain
 * getters and setters and no checks.
 */
package ralnetra.dkl.bean;

import java.util.List;

public class ParentsCricleResult {

    private int code;
    private int totalPageNum;
    /**
     * Null until set; setContent keeps the given list object itself, so later changes to it show
     * through getContent.
     */
    private List<ParentsCricleBean> content;

    public void setCode(int code) {
        this.code = code;
    }

    public void setTotalPageNum(int totalPageNum) {
        this.totalPageNum = totalPageNum;
    }

    public void setContent(List<ParentsCricleBean> content) {
        this.content = content;
    }

    public int getCode() {
        return code;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }

    public List<ParentsCricleBean> getContent() {
        return content;
    }

}
