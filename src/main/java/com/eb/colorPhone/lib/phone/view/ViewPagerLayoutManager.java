/*
 * Paging for a RecyclerView. The snap helper settles each scroll on one item, scroll offsets are
 * recorded as they happen, and child attach, detach and scroll-idle events become init, release
 * and selection callbacks. mSelected links them, and mCanScroll gates touch scrolling on both
 * axes.
 */
package com.eb.colorPhone.lib.phone.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A LinearLayoutManager that pages one item at a time through a PagerSnapHelper and reports
 * pages to an OnViewPagerListener.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mOnViewPagerListener;
    // Last scroll offset: positive means moving to the next page.
    private int mDrift;
    /**
     * NO_POSITION is -1, so before any page is known the first settled page always differs from it
     * and is reported.
     */
    private int mSelected = RecyclerView.NO_POSITION;
    private boolean mCanScroll = true;

    private final RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    // A lone child is the first page of a fresh layout: the first load, or a
                    // rebuild after the data set changed.
                    if (mOnViewPagerListener != null && getChildCount() == 1) {
                        // Recording the position here keeps the first idle settle on this page
                        // from being reported a second time.
                        mSelected = getPosition(view);
                        mOnViewPagerListener.onInitComplete();
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    if (mOnViewPagerListener != null) {
                        // mDrift >= 0 is true when the last scroll moved toward later items or did
                        // not move, e.g. dy = 40 while swiping to the next page in a vertical
                        // list.
                        mOnViewPagerListener.onPageRelease(mDrift >= 0, getPosition(view));
                    }
                }
            };

    public ViewPagerLayoutManager(Context context, int orientation) {
        // reverseLayout is false, so a positive offset always means moving toward higher
        // positions.
        super(context, orientation, false);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mPagerSnapHelper.attachToRecyclerView(view);
        // Added here and removed on detach, so attaching again does not register the listener
        // twice.
        view.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    /**
     * When scrolling stops, the page it settled on is reported, unless it is the page already
     * selected.
     */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE || mOnViewPagerListener == null) {
            return;
        }
        // findSnapView returns the child nearest the snap point, the page the helper settled on.
        View snapView = mPagerSnapHelper.findSnapView(this);
        if (snapView == null) {
            return;
        }
        int position = getPosition(snapView);
        if (position != mSelected) {
            mSelected = position;
            // The flag is true only on the last item; with 10 items, settling on position 9
            // reports true.
            mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only the latest offset is kept; the detach listener reads it to tell the direction.
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public boolean canScrollHorizontally() {
        // With mCanScroll false this returns false, so the RecyclerView ignores drags and flings
        // along this axis.
        return mCanScroll && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return mCanScroll && super.canScrollVertically();
    }

    /**
     * false stops paging, e.g. while a theme downloads.
     */
    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }
}
