/*
 * A ListView that reports the full height of its content, so that the parent scrolls instead of
 * the list.
 */
package ralnetra.dkl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 放在列表项里的 ListView: 按全部内容的高度测量, 不滚动
 */
public class ListViewInScroll extends ListView {

    public ListViewInScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 is the largest size the 30-bit size field of a MeasureSpec can hold;
        // under AT_MOST the list adds up every item's height.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
