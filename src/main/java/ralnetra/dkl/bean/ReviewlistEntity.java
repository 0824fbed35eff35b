/*
 * Holds the commenter's nickname and the comment text. Both have setters, so an instance can also
 * be built on the client rather than only parsed.
 */
package ralnetra.dkl.bean;

/**
 * One comment under a parents' circle post.
 */
public class ReviewlistEntity {

    private String USER_NICKNAME;
    private String Text;

    public String getUSER_NICKNAME() {
        return USER_NICKNAME;
    }

    public void setUSER_NICKNAME(String USER_NICKNAME) {
        this.USER_NICKNAME = USER_NICKNAME;
    }

    public String getText() {
        return Text;
    }

    public void setText(String Text) {
        this.Text = Text;
    }
}
