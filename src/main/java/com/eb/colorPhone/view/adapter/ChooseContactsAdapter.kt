/*
 * Binds each ContactBean to a row showing its sort key, its name and a checkbox that mirrors its
 * check flag; ticking the box writes the flag back into the list and redraws every row.
 */
package com.eb.colorPhone.view.adapter

import android.widget.CheckBox
import android.widget.CompoundButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eb.colorPhone.R
import com.eb.colorPhone.model.data.ContactBean

class ChooseContactsAdapter(list: List<ContactBean>) :
    BaseQuickAdapter<ContactBean, BaseViewHolder>(R.layout.adapter_choose_contacts, list) {

    override fun convert(helper: BaseViewHolder?, item: ContactBean?) {
        helper!!.setText(R.id.tv_sort, item?.sortKey)
            .setText(R.id.tv_name, item?.name)

        // Clearing the listener before setting isChecked keeps a recycled row's old listener from
        // writing this state into another contact.
        helper.getView<CheckBox>(R.id.checkbox).setOnCheckedChangeListener(null)
        helper.getView<CheckBox>(R.id.checkbox).isChecked = item!!.check

        helper.getView<CheckBox>(R.id.checkbox).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                data[helper.adapterPosition].check = isChecked
                notifyDataSetChanged()
            }

        })

    }
}
