/*
 * Holds step and sport figures, a ranked user list and a step history for one report. SportStep
 * and SObject are ints, so they read 0 when never set; every other field is a String or a list and
 * reads null. Unlike SleepInfo, the two nested types are inner (non-static) classes, so each
 * element keeps a reference to an enclosing SportInfo and can only be created through one. The
 * toString methods chain through the lists so the whole report prints as one string.
 */
package ralnetra.dkl.bean;

import java.util.List;

public class SportInfo {

    /**
     * An int that defaults to 0, so a missing value cannot be told apart from zero steps.
     */
    private int SportStep;
    private String TakeEnergy;
    private String FinishValue;
    /**
     * Also an int, unlike the other figures, which are kept as text.
     */
    private int SObject;
    private String SRange;
    private String Ranking;
    /**
     * Stores the caller's list reference as is; the element type is this class's inner Top5User,
     * not SleepInfo.Top5User.
     */
    private List<Top5User> sportsTop5List;
    private List<SportsHistory> sportsHistoryList;

    public int getSportStep() {
        return SportStep;
    }

    public void setSportStep(int SportStep) {
        this.SportStep = SportStep;
    }

    public String getTakeEnergy() {
        return TakeEnergy;
    }

    public void setTakeEnergy(String TakeEnergy) {
        this.TakeEnergy = TakeEnergy;
    }

    public String getFinishValue() {
        return FinishValue;
    }

    public void setFinishValue(String FinishValue) {
        this.FinishValue = FinishValue;
    }

    public int getSObject() {
        return SObject;
    }

    public void setSObject(int SObject) {
        this.SObject = SObject;
    }

    public String getSRange() {
        return SRange;
    }

    public void setSRange(String SRange) {
        this.SRange = SRange;
    }

    public String getRanking() {
        return Ranking;
    }

    public void setRanking(String Ranking) {
        this.Ranking = Ranking;
    }

    public List<Top5User> getSportsTop5List() {
        return sportsTop5List;
    }

    public void setSportsTop5List(List<Top5User> sportsTop5List) {
        this.sportsTop5List = sportsTop5List;
    }

    public List<SportsHistory> getSportsHistoryList() {
        return sportsHistoryList;
    }

    public void setSportsHistoryList(List<SportsHistory> sportsHistoryList) {
        this.sportsHistoryList = sportsHistoryList;
    }

    @Override
    public String toString() {
        // SportStep is wrapped in quotes like a string even though it is an int, while SObject is
        // printed bare.
        return "SportInfo{" +
                "SportStep='" + SportStep + '\'' +
                ", TakeEnergy='" + TakeEnergy + '\'' +
                ", FinishValue='" + FinishValue + '\'' +
                ", SObject=" + SObject +
                ", SRange='" + SRange + '\'' +
                ", Ranking='" + Ranking + '\'' +
                ", sportsTop5List=" + sportsTop5List +
                ", sportsHistoryList=" + sportsHistoryList +
                '}';
    }

    /**
     * Non-static, so creating one needs an outer object, as in info.new Top5User(), and each
     * instance keeps that SportInfo reachable.
     */
    public class Top5User {

        /**
         * Here the step count is a String, while the outer class and SportsHistory keep it as an
         * int.
         */
        private String SportStep;
        private String ChildrenName;
        private String ImagePath;

        public String getSportStep() {
            return SportStep;
        }

        public void setSportStep(String SportStep) {
            this.SportStep = SportStep;
        }

        public String getChildrenName() {
            return ChildrenName;
        }

        public void setChildrenName(String ChildrenName) {
            this.ChildrenName = ChildrenName;
        }

        public String getImagePath() {
            return ImagePath;
        }

        public void setImagePath(String ImagePath) {
            this.ImagePath = ImagePath;
        }

        @Override
        public String toString() {
            return "Top5User{" +
                    "SportStep='" + SportStep + '\'' +
                    ", ChildrenName='" + ChildrenName + '\'' +
                    ", ImagePath='" + ImagePath + '\'' +
                    '}';
        }
    }

    /**
     * Also an inner class, so it has the same need for an enclosing SportInfo as Top5User.
     */
    public class SportsHistory {

        private String CreatedOn;
        /**
         * Defaults to 0 if never set.
         */
        private int SportStep;

        public String getCreatedOn() {
            return CreatedOn;
        }

        public void setCreatedOn(String CreatedOn) {
            this.CreatedOn = CreatedOn;
        }

        public int getSportStep() {
            return SportStep;
        }

        public void setSportStep(int SportStep) {
            this.SportStep = SportStep;
        }

        @Override
        public String toString() {
            return "SportsHistory{" +
                    "CreatedOn='" + CreatedOn + '\'' +
                    ", SportStep='" + SportStep + '\'' +
                    '}';
        }
    }
}
