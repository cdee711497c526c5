// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served by any registry here): a FrameLayout that keeps the refresh / load-more state it is told,
// and calls its listeners when a drag past the content's top or end is let go.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SmartRefreshLayout extends FrameLayout {
    protected boolean mRefreshSuccess = true;
    protected boolean mLoadMoreSuccess = true;
    protected boolean mNoMoreData;
    protected OnRefreshListener mRefreshListener;
    protected OnLoadMoreListener mLoadMoreListener;
    private float mDownY;

    public interface OnRefreshListener {
        void onRefresh(SmartRefreshLayout refreshLayout);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(SmartRefreshLayout refreshLayout);
    }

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

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    /** 内容已到顶（或到底）还在拖动时，由本布局接手这次手势 */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) mDownY = e.getY();
        return e.getActionMasked() == MotionEvent.ACTION_MOVE && pull(e.getY() - mDownY) != 0;
    }

    /** 下拉松手刷新；上拉松手加载更多，已无更多数据时不加载 */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            int pull = pull(e.getY() - mDownY);
            if (pull > 0 && mRefreshListener != null) mRefreshListener.onRefresh(this);
            if (pull < 0 && !mNoMoreData && mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
        }
        return true;
    }

    /** 1：在内容顶部下拉；-1：在内容底部上拉；0：都不是 */
    private int pull(float dy) {
        View content = getChildAt(0);
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (dy > slop && (content == null || !content.canScrollVertically(-1))) return 1;
        if (dy < -slop && (content == null || !content.canScrollVertically(1))) return -1;
        return 0;
    }
}
