package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView inside a RefreshAndLoadMoreView. It keeps the load-more state that the refresh view
 * reads: while isLoading() is true a pull-down refresh is refused. The screens load one page
 * only (they call setHaveMoreData(false) after each load), so nothing starts a load-more here.
 */
public class LoadMoreListView extends ListView {

    private RefreshAndLoadMoreView mRefreshAndLoadMoreView;
    private boolean isLoading = false;
    private boolean haveMoreData = false;

    public LoadMoreListView(Context context) {
        super(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRefreshAndLoadMoreView(RefreshAndLoadMoreView refreshAndLoadMoreView) {
        this.mRefreshAndLoadMoreView = refreshAndLoadMoreView;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setHaveMoreData(boolean haveMoreData) {
        this.haveMoreData = haveMoreData;
    }

    /**
     * 加载完成
     */
    public void onLoadComplete() {
        isLoading = false;
    }

    /**
     * 隐藏加载更多
     */
    public void hindMoreLoad() {
        isLoading = false;
    }
}
