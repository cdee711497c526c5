/*
 * Shows the feedback record list: initData sets up the back bar, then a vertically stacked
 * RecyclerView backed by FeedbackRecordAdapter, with a fixed gap under each row.
 */
package com.eb.colorPhone.view

import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.eb.colorPhone.R
import com.eb.colorPhone.databinding.ActivityFeedbackRecordBinding
import com.eb.colorPhone.lib.base.BaseActivity
import com.eb.colorPhone.view.adapter.FeedbackRecordAdapter

import kotlinx.android.synthetic.main.activity_feedback_record.*

import ui.ebenny.com.util.DisplayUtil

/**
 * 反馈记录页面
 *
 */
class FeedbackRecordActivity : BaseActivity<ActivityFeedbackRecordBinding>() {
    /**
     * Created on first access inside recycler(), from a fixed three-element list; nothing here
     * reloads it, and loadData is empty.
     */
    private val adapter: FeedbackRecordAdapter by lazy {
        FeedbackRecordAdapter(listOf("", "", ""))
    }


    override fun setLayoutId(): Int {
        return R.layout.activity_feedback_record
    }

    override fun loadData(isRefresh: Boolean) {

    }


    override fun initData() {
        initBackbar()
        recycler()
    }

    private fun initBackbar() {
        textReturn.setOnClickListener { activityFinish() }
        textTitle.setText("反馈记录")
    }

    private fun recycler() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // Adds a 1 dp gap below every item, converted to pixels with DisplayUtil.dip2px; outRect
        // is nullable in this signature, hence the safe call.
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect?.bottom = DisplayUtil.dip2px(this@FeedbackRecordActivity, 1)
            }
        })
    }
}
