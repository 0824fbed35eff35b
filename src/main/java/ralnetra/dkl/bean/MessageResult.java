/*
 * Holds a paged list of message entries: an int code, a total page count and a list of
 * ContentEntity items, each carrying its own list of ReviewlistEntity items. A caller reaches the
 * data by walking getContent and then each entry's getReviewlist or getImagelist. No method here
 * copies, checks or derives anything, and each getter returns exactly what its setter stored.
 */
package ralnetra.dkl.bean;

import java.util.List;

public class MessageResult {

    private int code;
    private int totalPageNum;
    /**
     * Null until setContent is called. The setter keeps the given list object itself rather than a
     * copy, so later changes to that list are seen through getContent.
     */
    private List<ContentEntity> content;

    public void setCode(int code) {
        this.code = code;
    }

    public void setTotalPageNum(int totalPageNum) {
        this.totalPageNum = totalPageNum;
    }

    public void setContent(List<ContentEntity> content) {
        this.content = content;
    }

    public int getCode() {
        return code;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }

    public List<ContentEntity> getContent() {
        return content;
    }

    public static class ContentEntity {

        /**
         * Field names mix lower and upper case, and each getter and setter pair follows its
         * field's spelling, so callers use names such as getUser_id and getIS_PRAISE as written.
         */
        private int user_id;
        private String title;
        private String time;
        private String detail;
        private int Id;
        private int praisenum;
        private String anchor;
        /**
         * PRAISE_ID and anchorimge are typed Object, so they accept any value or null, and a
         * caller must check the runtime type before casting what the getter returns.
         */
        private Object PRAISE_ID;
        private Object anchorimge;
        /**
         * is_my, iscontentpic and IS_PRAISE are plain ints with no range check, and an unset one
         * reads 0.
         */
        private int is_my;
        private int iscontentpic;
        private int IS_PRAISE;
        /**
         * Declared as List<?>, so nothing here fixes the element type: getImagelist returns
         * List<?> and a caller must cast each element to the type it expects. reviewlist, by
         * contrast, is typed as ReviewlistEntity.
         */
        private List<?> imagelist;
        private List<ReviewlistEntity> reviewlist;

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setPraisenum(int praisenum) {
            this.praisenum = praisenum;
        }

        public void setAnchor(String anchor) {
            this.anchor = anchor;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setPRAISE_ID(Object PRAISE_ID) {
            this.PRAISE_ID = PRAISE_ID;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setAnchorimge(Object anchorimge) {
            this.anchorimge = anchorimge;
        }

        public void setIs_my(int is_my) {
            this.is_my = is_my;
        }

        public void setIscontentpic(int iscontentpic) {
            this.iscontentpic = iscontentpic;
        }

        public void setIS_PRAISE(int IS_PRAISE) {
            this.IS_PRAISE = IS_PRAISE;
        }

        public void setImagelist(List<?> imagelist) {
            this.imagelist = imagelist;
        }

        public void setReviewlist(List<ReviewlistEntity> reviewlist) {
            this.reviewlist = reviewlist;
        }

        public String getDetail() {
            return detail;
        }

        public int getPraisenum() {
            return praisenum;
        }

        public String getAnchor() {
            return anchor;
        }

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public Object getPRAISE_ID() {
            return PRAISE_ID;
        }

        public int getId() {
            return Id;
        }

        public int getUser_id() {
            return user_id;
        }

        public Object getAnchorimge() {
            return anchorimge;
        }

        public int getIs_my() {
            return is_my;
        }

        public int getIscontentpic() {
            return iscontentpic;
        }

        public int getIS_PRAISE() {
            return IS_PRAISE;
        }

        public List<?> getImagelist() {
            return imagelist;
        }

        public List<ReviewlistEntity> getReviewlist() {
            return reviewlist;
        }

        /**
         * A static nested class inside the static ContentEntity, so a review can be built without
         * either enclosing instance.
         */
        public static class ReviewlistEntity {

            /**
             * CreatedBy is typed Object while CreatedOn is a String; SharemessageId and UserId are
             * ints that read 0 until set.
             */
            private Object CreatedBy;
            private String CreatedOn;
            private int Id;
            private int UserId;
            private String Text;
            private int SharemessageId;

            public void setText(String Text) {
                this.Text = Text;
            }

            public void setSharemessageId(int SharemessageId) {
                this.SharemessageId = SharemessageId;
            }

            public void setCreatedBy(Object CreatedBy) {
                this.CreatedBy = CreatedBy;
            }

            public void setCreatedOn(String CreatedOn) {
                this.CreatedOn = CreatedOn;
            }

            public void setId(int Id) {
                this.Id = Id;
            }

            public void setUserId(int UserId) {
                this.UserId = UserId;
            }

            public String getText() {
                return Text;
            }

            public int getSharemessageId() {
                return SharemessageId;
            }

            public Object getCreatedBy() {
                return CreatedBy;
            }

            public String getCreatedOn() {
                return CreatedOn;
            }

            public int getId() {
                return Id;
            }

            public int getUserId() {
                return UserId;
            }
        }
    }
}
