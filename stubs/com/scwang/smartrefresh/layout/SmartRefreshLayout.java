// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served by any registry here): a FrameLayout that keeps the refresh / load-more state it is told.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SmartRefreshLayout extends FrameLayout {
    protected boolean mRefreshSuccess = true;
    protected boolean mLoadMoreSuccess = true;
    protected boolean mNoMoreData;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    /** success 为 false 表示这次刷新失败 */
    public SmartRefreshLayout finishRefresh(boolean success) {
        mRefreshSuccess = success;
        return this;
    }

    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    public SmartRefreshLayout finishLoadMore(boolean success) {
        mLoadMoreSuccess = success;
        return this;
    }

    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        return setNoMoreData(true);
    }
}
