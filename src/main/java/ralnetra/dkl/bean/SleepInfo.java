/*
 * Holds one sleep summary as plain strings, along with a ranked list of users and a list of dated
 * scores. Getters and setters only assign and return, with no checks, so any field may stay null.
 * The two nested static classes are the element types of those two lists. Each class has a
 * toString that prints its fields, so a whole SleepInfo, lists included, can be logged as one
 * string.
 */
package ralnetra.dkl.bean;

import java.util.List;

public class SleepInfo {

    private String toSleep;
    private String fastSleepStr;
    private String shallowSleep;
    /**
     * This field is capitalized unlike its siblings, while its accessors are getWakeUp/setWakeUp;
     * the setter can assign it without this. because the parameter is lowercase.
     */
    private String WakeUp;
    /**
     * The score is kept as text and never parsed here, so sorting or comparing by value needs the
     * caller to convert it first.
     */
    private String score;
    /**
     * The setter stores the caller's list reference, so later changes to that list show through
     * this getter.
     */
    private List<Top5User> sleepTop5List;
    private List<HistoryData> sleepHistoryList;

    public String getToSleep() {
        return toSleep;
    }

    public void setToSleep(String toSleep) {
        this.toSleep = toSleep;
    }

    public String getFastSleepStr() {
        return fastSleepStr;
    }

    public void setFastSleepStr(String fastSleepStr) {
        this.fastSleepStr = fastSleepStr;
    }

    public String getShallowSleep() {
        return shallowSleep;
    }

    public void setShallowSleep(String shallowSleep) {
        this.shallowSleep = shallowSleep;
    }

    public String getWakeUp() {
        return WakeUp;
    }

    public void setWakeUp(String wakeUp) {
        WakeUp = wakeUp;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public List<Top5User> getSleepTop5List() {
        return sleepTop5List;
    }

    public void setSleepTop5List(List<Top5User> sleepTop5List) {
        this.sleepTop5List = sleepTop5List;
    }

    public List<HistoryData> getSleepHistoryList() {
        return sleepHistoryList;
    }

    public void setSleepHistoryList(List<HistoryData> sleepHistoryList) {
        this.sleepHistoryList = sleepHistoryList;
    }

    @Override
    public String toString() {
        // The lists are printed through their elements' own toString, and an unset list appears as
        // null.
        return "SleepInfo{" +
                "toSleep='" + toSleep + '\'' +
                ", fastSleepStr='" + fastSleepStr + '\'' +
                ", shallowSleep='" + shallowSleep + '\'' +
                ", WakeUp='" + WakeUp + '\'' +
                ", score='" + score + '\'' +
                ", sleepTop5List=" + sleepTop5List +
                ", sleepHistoryList=" + sleepHistoryList +
                '}';
    }

    /**
     * Being static, it can be built without a SleepInfo instance, for example by a library that
     * creates list elements on its own.
     */
    public static class Top5User {

        private String ChildrenName;
        private String score;
        private String ImagePath;

        public String getChildrenName() {
            return ChildrenName;
        }

        public void setChildrenName(String ChildrenName) {
            this.ChildrenName = ChildrenName;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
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
                    "ChildrenName='" + ChildrenName + '\'' +
                    ", score='" + score + '\'' +
                    ", ImagePath='" + ImagePath + '\'' +
                    '}';
        }
    }

    /**
     * One dated score entry; CreatedOn is free text with no parsing or ordering applied here.
     */
    public static class HistoryData {

        private String CreatedOn;
        private String score;

        public String getCreatedOn() {
            return CreatedOn;
        }

        public void setCreatedOn(String CreatedOn) {
            this.CreatedOn = CreatedOn;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        @Override
        public String toString() {
            return "HistoryData{" +
                    "CreatedOn='" + CreatedOn + '\'' +
                    ", score='" + score + '\'' +
                    '}';
        }
    }
}
