/*
 * Besides code, msg and the RecipeBean list in content, keeps WeeksOrder as an opaque string; this
 * class does no date arithmetic on it.
 */
package ralnetra.dkl.bean;

import java.util.List;

/**
 * The whole recipe.do reply; WeeksOrder names the week shown, so the next request can ask
 * for the one before or after it.
 */
public class RecipeResult {

    private int code;
    private String msg;
    private String WeeksOrder;
    private List<RecipeBean> content;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getWeeksOrder() {
        return WeeksOrder;
    }

    public List<RecipeBean> getContent() {
        return content;
    }
}
