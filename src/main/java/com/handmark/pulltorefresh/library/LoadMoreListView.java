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

    private boolean isLoading = false;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshAndLoadMoreView(RefreshAndLoadMoreView refreshAndLoadMoreView) {
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setHaveMoreData(boolean haveMoreData) {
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
