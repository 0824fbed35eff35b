/*
 * After the rows are drawn, finds the nearest header row at or above the first visible position
 * and paints a copy of it over the top of the list. The copy is pushed up as the next header
 * arrives. It is a separate view taken from the adapter and measured and laid out by hand, and it
 * is rebuilt only when the header position changes or a new adapter is set.
 */
package ralnetra.dkl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组列表: 分组标题 (isItemViewTypePinned 的类型) 滚出顶部后仍画在顶部, 被下一个标题顶上去
 */
public class PinnedSectionListView extends ListView {
    /**
     * The cached header copy and its adapter position; -1 means nothing is cached.
     */
    private View pinned;
    private int pinnedPosition = -1;

    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Clears the cache so a position from the old adapter is not reused.
        pinnedPosition = -1;
        super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!(getAdapter() instanceof PinnedSectionListAdapter) || getChildCount() == 0) {
            return;
        }
        PinnedSectionListAdapter adapter = (PinnedSectionListAdapter) getAdapter();
        int first = getFirstVisiblePosition();
        int section = first;
        while (section >= 0 && !adapter.isItemViewTypePinned(adapter.getItemViewType(section))) {
            section--;
        }
        // Nothing is drawn when no header comes before the first row, or when that row is itself
        // the header and still sits fully below the top padding.
        if (section < 0 || (section == first && getChildAt(0).getTop() >= getPaddingTop())) {
            return;
        }
        if (section != pinnedPosition) {
            pinned = adapter.getView(section, null, this);
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            pinned.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinned.layout(0, 0, width, pinned.getMeasuredHeight());
            pinnedPosition = section;
        }
        int offset = 0;
        for (int i = 1; i < getChildCount(); i++) {
            if (adapter.isItemViewTypePinned(adapter.getItemViewType(first + i))) {
                // Only the first visible header below the top counts. A copy 40 px high with that
                // header's top 25 px under the padding gives an offset of -15, so the copy is
                // lifted 15 px; at 40 px or more the offset stays 0.
                offset = Math.min(0, getChildAt(i).getTop() - getPaddingTop() - pinned.getHeight());
                break;
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        pinned.draw(canvas);
        canvas.restore();
    }
}
