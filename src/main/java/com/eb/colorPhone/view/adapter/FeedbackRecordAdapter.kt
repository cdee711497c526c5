/*
 * Backs a list of strings with the feedback record row layout; convert binds no text, so every row
 * appears as inflated.
 */
package com.eb.colorPhone.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eb.colorPhone.R

class FeedbackRecordAdapter(list: List<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_feedback_record, list) {

    override fun convert(helper: BaseViewHolder?, item: String?) {

    }
}
