/*
 * Vertical container holding a hidden header, the scrollable view built by createRefreshableView,
 * and a hidden footer. Touches go to the scrollable view until a vertical move beyond the touch
 * slop starts at an edge the subclass reports as ready and the mode allows. This view then takes
 * the gesture and shows the header or footer with pull text. A release past 60dp shows a loading
 * label and calls the listener. The header and footer stay visible until onRefreshComplete hides
 * them.
 */
package com.tgd.gbb.uikit.ui.refresh.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新 / 上拉加载的容器: 头部、可滚动的视图、底部. 在顶部下拉 (或在底部上拉) 超过门限后松手,
 * 显示头部 (或底部) 并回调 onRefresh; onRefreshComplete 收起. 布局里写在它里面的子视图放进可滚动的视图.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean start() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean end() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final TextView header;
    private final TextView footer;
    private final T refreshableView;
    /**
     * Minimum travel in pixels before a move counts as a pull rather than a tap.
     */
    private final int touchSlop;
    /**
     * 60dp in pixels, e.g. 180px at density 3.0; a release past this distance starts a refresh or
     * a load.
     */
    private final float threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> listener;
    /**
     * Y of the latest ACTION_DOWN, shared by interception and touch handling so both measure the
     * drag from the same point.
     */
    private float downY;
    private boolean pulling;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 60 * getResources().getDisplayMetrics().density;
        header = label(context);
        footer = label(context);
        // createRefreshableView runs inside this constructor, before subclass fields are
        // initialized, so implementations must not depend on those fields.
        refreshableView = createRefreshableView(context, attrs);
        // super.addView bypasses the override below, which would otherwise put the header inside
        // the scrollable view.
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView label(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 24, 0, 24);
        tv.setTextColor(0xFF999999);
        tv.setVisibility(GONE);
        return tv;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return refreshableView;
    }

    /**
     * Every addView overload ends up here, so children inflated from XML go into the scrollable
     * view; the cast requires T to be a ViewGroup, and a ScrollView accepts only one child.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // 布局里的子视图放进可滚动的视图
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public boolean isHeaderShown() {
        return header.getVisibility() == VISIBLE;
    }

    public boolean isFooterShown() {
        return footer.getVisibility() == VISIBLE;
    }

    /** 显示头部并开始刷新 */
    public void setRefreshing() {
        // Also hides the footer and calls the listener right away, the same as a completed pull.
        refresh(header, "正在刷新...");
    }

    /**
     * Hides both labels; no other refresh state is tracked, so calling this while idle has no
     * further effect.
     */
    public void onRefreshComplete() {
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    /**
     * Only one of the header and footer is shown at a time; the listener, if set, runs
     * synchronously on the calling thread.
     */
    private void refresh(TextView shown, String text) {
        (shown == header ? footer : header).setVisibility(GONE);
        shown.setText(text);
        shown.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true steals the gesture from the scrollable view, and the gesture's later
        // events go to onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            // Each move is checked again until this returns true, e.g. with a 24px slop, dy 30 at
            // the top of a start-enabled view intercepts and dy 10 does not.
            pulling = (dy > touchSlop && mode.start() && isReadyForPullStart())
                    || (dy < -touchSlop && mode.end() && isReadyForPullEnd());
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // dy uses the downY recorded during interception, because a stolen gesture's ACTION_DOWN
        // went to the child and never reaches this method.
        float dy = ev.getY() - downY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Claims the gesture when the down event lands on no consuming child, unless
                // pulling is disabled.
                return mode != Mode.DISABLED;
            case MotionEvent.ACTION_MOVE:
                if (dy > 0 && mode.start() && isReadyForPullStart()) {
                    // e.g. with a 180px threshold, dy 100 shows the pull prompt and dy 200 shows
                    // the release prompt.
                    header.setText(dy > threshold ? "松开刷新" : "下拉刷新");
                    header.setVisibility(VISIBLE);
                } else if (dy < 0 && mode.end() && isReadyForPullEnd()) {
                    footer.setText(-dy > threshold ? "松开加载更多" : "上拉加载更多");
                    footer.setVisibility(VISIBLE);
                }
                // Moves are always consumed; a move that meets neither branch leaves the labels as
                // they are.
                return true;
            case MotionEvent.ACTION_UP:
                // A release past the threshold, in an allowed direction and at a ready edge,
                // starts loading; any other release hides both labels.
                if (dy > threshold && mode.start() && isReadyForPullStart()) {
                    refresh(header, "正在刷新...");
                } else if (-dy > threshold && mode.end() && isReadyForPullEnd()) {
                    refresh(footer, "正在加载...");
                } else {
                    onRefreshComplete();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture hides the labels without calling the listener.
                onRefreshComplete();
                return true;
            default:
                return true;
        }
    }
}
