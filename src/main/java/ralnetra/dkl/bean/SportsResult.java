/*
 * Carries an int code, a text msg and one nested ContentEntity record of sports data. Every getter
 * returns what its setter stored, with no checks or conversions.
 */
package ralnetra.dkl.bean;

public class SportsResult {

    private int code;
    /**
     * Null until setContent is called, so callers must check getContent before reading through it.
     */
    private ContentEntity content;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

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
     * A static nested record that mixes int fields (SportStep, SportTime, Id, SObject) with String
     * fields, so only the int fields can be used in arithmetic without parsing.
     */
    public static class ContentEntity {

        private String ChildrenId;
        private String OrderDate;
        /**
         * SportStep and SportTime are 32-bit ints with no range check, and they read 0 until set,
         * which cannot be told apart from a real 0.
         */
        private int SportStep;
        private String BraceletAddress;
        private String ChildrenName;
        private int SportTime;
        private String TakeEnergy;
        private int Id;
        /**
         * FinishValue and TakeEnergy are Strings, so a caller doing arithmetic on them must parse
         * them and handle null or non-numeric text.
         */
        private String FinishValue;
        /**
         * SportsTarget.ContentEntity also has an int SObject; this class never reads or copies
         * from it, so keeping the two in step is up to the caller.
         */
        private int SObject;
        private String SRange;

        public void setChildrenId(String ChildrenId) {
            this.ChildrenId = ChildrenId;
        }

        public void setOrderDate(String OrderDate) {
            this.OrderDate = OrderDate;
        }

        public void setSportStep(int SportStep) {
            this.SportStep = SportStep;
        }

        public void setBraceletAddress(String BraceletAddress) {
            this.BraceletAddress = BraceletAddress;
        }

        public void setChildrenName(String ChildrenName) {
            this.ChildrenName = ChildrenName;
        }

        public void setSportTime(int SportTime) {
            this.SportTime = SportTime;
        }

        public void setTakeEnergy(String TakeEnergy) {
            this.TakeEnergy = TakeEnergy;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public void setFinishValue(String FinishValue) {
            this.FinishValue = FinishValue;
        }

        public void setSObject(int SObject) {
            this.SObject = SObject;
        }

        public void setSRange(String SRange) {
            this.SRange = SRange;
        }

        public String getChildrenId() {
            return ChildrenId;
        }

        public String getOrderDate() {
            return OrderDate;
        }

        public int getSportStep() {
            return SportStep;
        }

        public String getBraceletAddress() {
            return BraceletAddress;
        }

        public String getChildrenName() {
            return ChildrenName;
        }

        public int getSportTime() {
            return SportTime;
        }

        public String getTakeEnergy() {
            return TakeEnergy;
        }

        public int getId() {
            return Id;
        }

        public String getFinishValue() {
            return FinishValue;
        }

        public int getSObject() {
            return SObject;
        }

        public String getSRange() {
            return SRange;
        }
    }
}
