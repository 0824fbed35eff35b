/*
 * Holds one notice: id, type code, read status, sender name, time, text and picture path.
 * setStatus is the only setter, so a caller can change the read mark in place, for example from
 * "N" to "Y", without parsing the reply again.
 */
package ralnetra.dkl.bean;

/**
 * One notice for the parent. Type 1 school notice, 2 leave reply, 6 system, 7 pick-up (ImagePath is
 * then relative to the image base URL); Status "N" unread, "Y" read.
 */
public class MessageInfo {

    private int Id;
    private int Type;
    private String Status;
    private String NAME;
    private String CreatedOn;
    private String Contents;
    private String ImagePath;

    public int getId() {
        return Id;
    }

    public int getType() {
        return Type;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getNAME() {
        return NAME;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public String getContents() {
        return Contents;
    }

    public String getImagePath() {
        return ImagePath;
    }
}
