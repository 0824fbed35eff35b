/*
 * Pull-to-refresh container whose scrollable content is a ScrollView; pulling down is allowed only
 * at the top, and pulling up only at the bottom.
 */
package com.tgd.gbb.uikit.ui.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.tgd.gbb.uikit.ui.refresh.base.PullToRefreshBase;

/**
 * 包着 ScrollView 的下拉刷新 / 上拉加载
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ScrollView sv = getRefreshableView();
        View child = sv.getChildAt(0);
        // At the bottom when the scroll offset plus the visible height reaches the first child's
        // height, e.g. 1200 + 800 >= 2000; an empty ScrollView counts as being at the bottom.
        return child == null || sv.getScrollY() + sv.getHeight() >= child.getHeight();
    }
}
