/*
 * Adds load-more to pull-down refresh. Touches are watched to measure how far the finger has moved
 * up, and both the touch release and list scrolling check whether the last row is showing.
 * setChildView must be called first so this class is registered as the list's scroll listener. The
 * caller must call setLoading(false) after each load, or no further load starts.
 */
package ralnetra.dkl.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 下拉刷新, 加上拉到列表底部时加载更多 (OnLoadListener)
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {
    private final int touchSlop;
    private ListView listView;
    private OnLoadListener onLoadListener;
    private boolean loading;
    private float yDown, lastY;

    public interface OnLoadListener {
        void onLoad();
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setChildView(ListView listView) {
        this.listView = listView;
        // Replaces any scroll listener the list already had.
        listView.setOnScrollListener(this);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        onLoadListener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            yDown = lastY = event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            lastY = event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            loadIfAtBottom();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        loadIfAtBottom();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /** 向上拉过, 最后一项已露出, 没在加载: 开始加载 */
    private void loadIfAtBottom() {
        // Needs an upward drag of at least touchSlop, and the last visible row must be the
        // adapter's final item. For example, with a slop of 8, a press at 900 and a last move at
        // 850 give 50, which is enough.
        if (listView == null || listView.getAdapter() == null || loading || onLoadListener == null
                || yDown - lastY < touchSlop || listView.getLastVisiblePosition() != listView.getAdapter().getCount() - 1) {
            return;
        }
        // Resets the measured drag so that only movement from this point on can count toward the
        // next load.
        yDown = lastY;
        setLoading(true);
        onLoadListener.onLoad();
    }
}
