/*
 * Swipe-to-refresh container that stops the pull-to-refresh gesture while a linked
 * LoadMoreListView is loading more rows. The list is linked after construction through
 * setLoadMoreListView. Until then, or if it is set to null, touches go straight to
 * SwipeRefreshLayout. The constructor sets the four progress colours from app resources.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.mobile.steward.R;

public class RefreshAndLoadMoreView extends SwipeRefreshLayout {

    private LoadMoreListView mLoadMoreListView;

    public RefreshAndLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources mResource = getResources();
        setColorSchemeColors(mResource.getColor(R.color.mediumturquoise),
                mResource.getColor(R.color.limegreen), mResource.getColor(R.color.app_theme_color_red),
                mResource.getColor(R.color.orange));
    }

    public void setLoadMoreListView(LoadMoreListView mLoadMoreListView) {
        this.mLoadMoreListView = mLoadMoreListView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 执行下拉刷新的拦截操作
        if (mLoadMoreListView != null) {
            if (mLoadMoreListView.isLoading()) {
                // Reporting the event as unhandled keeps the refresh gesture from starting in the
                // middle of a load.
                return false;
            }
        }
        return super.onTouchEvent(event);
    }

}
