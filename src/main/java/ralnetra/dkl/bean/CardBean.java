/*
 * Holds two time strings, OneCreateOn_Time and TwoCreateOn_Time, each with a getter and setter;
 * they are kept as text with no parsing or checking.
 */
package ralnetra.dkl.bean;

public class CardBean {

    private String OneCreateOn_Time;
    private String TwoCreateOn_Time;

    public String getOneCreateOn_Time() {
        return OneCreateOn_Time;
    }

    public void setOneCreateOn_Time(String oneCreateOn_Time) {
        OneCreateOn_Time = oneCreateOn_Time;
    }

    public String getTwoCreateOn_Time() {
        return TwoCreateOn_Time;
    }

    public void setTwoCreateOn_Time(String twoCreateOn_Time) {
        TwoCreateOn_Time = twoCreateOn_Time;
    }
}
