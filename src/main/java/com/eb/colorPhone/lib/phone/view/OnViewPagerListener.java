/*
 * Callbacks a pager uses to report setup, page release and page selection.
 */
package com.eb.colorPhone.lib.phone.view;

public interface OnViewPagerListener {
    void onInitComplete();

    void onPageRelease(boolean isNext, int position);

    void onPageSelected(int position, boolean isBottom);
}
