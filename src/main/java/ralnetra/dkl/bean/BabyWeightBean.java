package ralnetra.dkl.bean;

/**
 * The childbody.do reply.
 */
public class BabyWeightBean {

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
     * Weight in kg, Height in cm and BMI_VAL, all as text.
     */
    public static class ContentEntity {

        private String Weight;
        private String BMI_VAL;
        private String Height;

        public String getWeight() {
            return Weight;
        }

        public String getBMI_VAL() {
            return BMI_VAL;
        }

        public String getHeight() {
            return Height;
        }
    }
}
