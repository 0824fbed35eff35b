/*
 * STATUS is an int, so a test such as STATUS < 1 covers both the waiting and the refused cases;
 * the dates stay text.
 */
package ralnetra.dkl.bean;

/**
 * One leave request as the legacy leaveDetail.do lists it. STATUS: -1 waiting, 0 refused, 1
 * approved.
 */
public class ReplydanceBean {

    private String BeginDate;
    private String EndDate;
    private int STATUS;
    private String ApproverName;

    public String getBeginDate() {
        return BeginDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public int getSTATUS() {
        return STATUS;
    }

    public String getApproverName() {
        return ApproverName;
    }
}
