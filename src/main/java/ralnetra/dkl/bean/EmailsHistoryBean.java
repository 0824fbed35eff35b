/*
 * Holds a letter's text in Content and its creation time, as text, in CreatedOn.
 */
package ralnetra.dkl.bean;

/**
 * One letter sent to the principal's mailbox.
 */
public class EmailsHistoryBean {

    private String Content;
    private String CreatedOn;

    public String getContent() {
        return Content;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }
}
