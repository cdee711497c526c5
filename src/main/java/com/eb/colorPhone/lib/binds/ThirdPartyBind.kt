/*
 * Data-binding adapters load image URLs into ImageViews with Picasso or Glide, showing the
 * launcher icon as a placeholder, and drive a SmartRefreshLayout from a ListPresenter.
 * bindOnRefresh turns pulls and scroll-to-end into loadData(true) and loadData(false). The other
 * adapters react to the presenter's boolean flags by ending the refresh or load-more animation,
 * marking that no more data is left, or reporting a failure. The empty-state TextView and the
 * refresh layout switch visibility in opposite directions.
 */
package com.eb.colorPhone.lib.binds

import android.databinding.BindingAdapter
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.eb.colorPhone.R
import com.eb.colorPhone.lib.presenter.ListPresenter
import com.eb.colorPhone.lib.transitions.CircleTransform
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.squareup.picasso.Picasso


@BindingAdapter(value = ["imageUrl"], requireAll = false)
fun loadImage(view: ImageView, url: String?) {
    // A null or empty URL skips the request entirely, so the view keeps whatever image it had and
    // no placeholder is set.
    if (url != null && url.isNotEmpty()) {
        Picasso.with(view.context).load(url).placeholder(R.mipmap.ic_launcher).into(view)
    }
}
@BindingAdapter(value = ["image"], requireAll = false)
fun loadImageCircle(view: ImageView, url: String?) {
    if (url != null && url.isNotEmpty()) {
        // The same rule as loadImage applies, but the bitmap passes through CircleTransform before
        // it is shown.
        Picasso.with(view.context).load(url).transform(CircleTransform()).placeholder(R.mipmap.ic_launcher).into(view)
    }
}
@BindingAdapter(value = ["imageGlide"], requireAll = false)
fun loadImageGlide(view: ImageView, url: String?) {
    if (url != null && url.isNotEmpty()) {
        Glide.with(view.context).load(url).apply(RequestOptions().placeholder(R.mipmap.ic_launcher)).into(view)
    }
}

// Loads the first page as soon as the presenter is bound; a pull reloads it, reaching the end asks for the next page
@BindingAdapter("setRefresh")
fun bindOnRefresh(v: SmartRefreshLayout, presenter: ListPresenter) {
    presenter.loadData(true)
    v.setOnRefreshListener { presenter.loadData(true) }
    v.setOnLoadMoreListener { presenter.loadData(false) }
}


@BindingAdapter("refresh")
fun refresh(v: SmartRefreshLayout, loading: Boolean) {
    // When loading turns false the refresh animation stops; when it turns true the no-more-data
    // flag is cleared, so load-more works again on a reloaded list.
    if (!loading) {
        v.finishRefresh()
    } else {
        v.setNoMoreData(false)
    }
}

@BindingAdapter("loadMore")
fun bindLoadMore(v: SmartRefreshLayout, loadMore: Boolean) {
    // Only false acts, because the layout starts its own load-more animation and only needs to be
    // told when it ends.
    if (!loadMore) {
        v.finishLoadMore()
    }
}

@BindingAdapter("noMore")
fun bindNoMore(v: SmartRefreshLayout, noMore: Boolean) {
    if (noMore) {
        v.finishLoadMoreWithNoMoreData()
    }
}

@BindingAdapter("loadingError")
fun bindLoadingError(v: SmartRefreshLayout, loadingError: Boolean) {
    if (loadingError) {
        // Passing false ends the refresh as failed rather than successful.
        v.finishRefresh(false)
    }
}

@BindingAdapter("loadMoreError")
fun bindLoadMoreError(v: SmartRefreshLayout, loadMoreError: Boolean) {
    if (loadMoreError) {
        v.finishLoadMore(false)
    }
}

@BindingAdapter("showEmpty")
fun bindShowEmpty(v: TextView, showEmpty: Boolean) {
    if (showEmpty) {
        v.visibility=View.VISIBLE
    } else {
        v.visibility=View.GONE
    }
}

@BindingAdapter("showEmptySmart")
fun bindShowEmptySmart(v: SmartRefreshLayout, showEmpty: Boolean) {
    // This is the inverse of bindShowEmpty, so binding both to one flag shows either the empty
    // text or the list, never both.
    if (showEmpty) {
        v.visibility=View.GONE
    } else {
        v.visibility=View.VISIBLE
    }
}
