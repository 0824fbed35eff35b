/*
 * A ViewPager that, when the touched child is a TouchImageView, asks that image whether it can
 * still pan sideways and leaves the swipe to it instead of turning the page.
 */
package ralnetra.dkl.customerview.touch_imageview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 看图的 ViewPager: 放大的 TouchImageView 还能拖动时, 横滑交给图片
 */
public class ExtendedViewPager extends ViewPager {

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * dx is the finger movement, so the image is asked about the opposite direction: a rightward
     * drag (dx > 0) checks whether its left edge is still off screen.
     */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof TouchImageView) {
            return v.canScrollHorizontally(-dx);
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
