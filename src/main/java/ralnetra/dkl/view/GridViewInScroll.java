/*
 * Grid view that, while hasScrollBar is true, measures its height as AT_MOST a very large size, so
 * it grows to fit every row instead of scrolling, which lets it sit inside a scrolling parent.
 * With the flag false it measures with the height spec it was given.
 */
package ralnetra.dkl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 重写GridView<br>
 * 对其进行剪裁，将滚动条去除<br>
 */
public class GridViewInScroll extends GridView {
    public boolean hasScrollBar = true;

    public GridViewInScroll(Context context) {
        this(context, null);
    }

    public GridViewInScroll(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public GridViewInScroll(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (hasScrollBar) {
            // Shifting by 2 keeps the size within the 30 bits a MeasureSpec has for size, since
            // its top two bits hold the mode.
            int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    View.MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
