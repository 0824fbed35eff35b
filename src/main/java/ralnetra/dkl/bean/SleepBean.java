package ralnetra.dkl.bean;

/**
 * The sleep.do reply.
 */
public class SleepBean {

    private int code;
    private String msg;
    private ContentEntity content;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ContentEntity getContent() {
        return content;
    }

    /**
     * Last night's sleep: times as HH:mm, deep and light sleep as readable durations.
     */
    public static class ContentEntity {

        private String toSleep;
        private String WakeUp;
        private String fastSleepStr;
        private String shallowSleep;

        public String getToSleep() {
            return toSleep;
        }

        public String getWakeUp() {
            return WakeUp;
        }

        public String getFastSleepStr() {
            return fastSleepStr;
        }

        public String getShallowSleep() {
            return shallowSleep;
        }
    }
}
