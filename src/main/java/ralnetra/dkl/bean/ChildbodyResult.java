/*
 * Wraps an int status code and one nested ContentEntity record, and a caller reaches the record's
 * fields through getContent.
 */
package ralnetra.dkl.bean;

public class ChildbodyResult {

    private int code;
    /**
     * Null until setContent is called, so getContent can return null and callers must check it
     * before reading fields through it.
     */
    private ContentEntity content;

    public void setCode(int code) {
        this.code = code;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public int getCode() {
        return code;
    }

    public ContentEntity getContent() {
        return content;
    }

    /**
     * A static nested class, so it can be created without an outer ChildbodyResult instance.
     */
    public static class ContentEntity {

        /**
         * Every field here is a String, including the numeric-looking Weight, Height and BMI_VAL,
         * so a caller doing arithmetic has to parse them and handle null or non-numeric text
         * itself.
         */
        private String ChildrenId;
        private String Weight;
        private String BMI_VAL;
        private String CreatedBy;
        private String CreatedOn;
        private String Height;
        private String Id;
        private String SchoolId;

        public void setChildrenId(String ChildrenId) {
            this.ChildrenId = ChildrenId;
        }

        public void setWeight(String Weight) {
            this.Weight = Weight;
        }

        public void setBMI_VAL(String BMI_VAL) {
            this.BMI_VAL = BMI_VAL;
        }

        public void setCreatedBy(String CreatedBy) {
            this.CreatedBy = CreatedBy;
        }

        public void setCreatedOn(String CreatedOn) {
            this.CreatedOn = CreatedOn;
        }

        public void setHeight(String Height) {
            this.Height = Height;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public void setSchoolId(String SchoolId) {
            this.SchoolId = SchoolId;
        }

        public String getChildrenId() {
            return ChildrenId;
        }

        public String getWeight() {
            return Weight;
        }

        public String getBMI_VAL() {
            return BMI_VAL;
        }

        public String getCreatedBy() {
            return CreatedBy;
        }

        public String getCreatedOn() {
            return CreatedOn;
        }

        public String getHeight() {
            return Height;
        }

        public String getId() {
            return Id;
        }

        public String getSchoolId() {
            return SchoolId;
        }
    }
}
