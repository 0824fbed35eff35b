/*
 * Adds nothing beyond the two-argument constructor that layout inflation needs, so all picker
 * behaviour comes from its superclass.
 */
package ralnetra.dkl.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 出勤查询的时间选择 (date_popupwindows): 同 uikit 的 WLQQTimePicker, 确定时给出 "yyyy-MM-dd HH:mm"
 */
public class WLQQDataPicker extends com.tgd.gbb.uikit.ui.dialog.WLQQTimePicker {

    public WLQQDataPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
