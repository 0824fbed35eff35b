/*
 * Holds one post: author, avatar, title, time, text, praise count and flags, plus its pictures
 * (MsgImagelist) and comments (ReviewlistEntity). Nearly every field has a setter, so a screen can
 * update a post in place without reloading, for example raising praisenum from 4 to 5 and setting
 * IS_PRAISE to 1.
 */
package ralnetra.dkl.bean;

import java.util.List;

/**
 * One parents' circle post as the legacy feed sends it. is_my is 1 on the parent's own posts,
 * IS_PRAISE is 1 when the parent praised it; both lists are always present.
 */
public class ParentsCricleBean {

    private int Id;
    private String USER_NICKNAME;
    private String anchorimge;
    /**
     * title has a getter but no setter, so it keeps the value it was parsed with.
     */
    private String title;
    private String time;
    private String detail;
    private int praisenum;
    private int is_my;
    private int IS_PRAISE;
    /**
     * The getters return the stored lists themselves, so changes made to a returned list show up
     * in the bean. The setters replace a list whole.
     */
    private List<MsgImagelist> imagelist;
    private List<ReviewlistEntity> reviewlist;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getUSER_NICKNAME() {
        return USER_NICKNAME;
    }

    public void setUSER_NICKNAME(String USER_NICKNAME) {
        this.USER_NICKNAME = USER_NICKNAME;
    }

    public String getAnchorimge() {
        return anchorimge;
    }

    public void setAnchorimge(String anchorimge) {
        this.anchorimge = anchorimge;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getPraisenum() {
        return praisenum;
    }

    public void setPraisenum(int praisenum) {
        this.praisenum = praisenum;
    }

    public int getIs_my() {
        return is_my;
    }

    public void setIs_my(int is_my) {
        this.is_my = is_my;
    }

    public int getIS_PRAISE() {
        return IS_PRAISE;
    }

    public void setIS_PRAISE(int IS_PRAISE) {
        this.IS_PRAISE = IS_PRAISE;
    }

    public List<MsgImagelist> getImagelist() {
        return imagelist;
    }

    public void setImagelist(List<MsgImagelist> imagelist) {
        this.imagelist = imagelist;
    }

    public List<ReviewlistEntity> getReviewlist() {
        return reviewlist;
    }

    public void setReviewlist(List<ReviewlistEntity> reviewlist) {
        this.reviewlist = reviewlist;
    }
}
