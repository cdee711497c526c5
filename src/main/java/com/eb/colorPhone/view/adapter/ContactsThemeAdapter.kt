/*
 * Lists ContactsTheme rows with sort key, contact name and theme name, plus a checkbox shown only
 * while the adapter is in edit mode. Toggling the box stores the choice in the item's check flag
 * and refreshes the list; changing the edit flag refreshes nothing by itself.
 */
package com.eb.colorPhone.view.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eb.colorPhone.R
import com.eb.colorPhone.model.data.db.ContactsTheme

class ContactsThemeAdapter(list: List<ContactsTheme>,isEdit:Boolean) :
    BaseQuickAdapter<ContactsTheme, BaseViewHolder>(R.layout.adapter_contacts_theme, list) {

    private var isEdit=isEdit
    //判断当前是否是编辑状态
    fun isEdit(): Boolean {
        return isEdit
    }
    //修改当前编辑状态
    fun setEdit(isEdit:Boolean) {
        this.isEdit = isEdit
    }
    /**
     * Same effect as setEdit; callers must still notify the adapter for bound rows to show or hide
     * their checkbox.
     */
    fun edit(isEdit:Boolean){
        this.isEdit=isEdit
    }

    override fun convert(helper: BaseViewHolder?, item: ContactsTheme?) {
        if (this.isEdit){
            helper!!.getView<CheckBox>(R.id.checkbox).visibility= View.VISIBLE
        } else {
            helper!!.getView<CheckBox>(R.id.checkbox).visibility= View.GONE

        }

        helper.setText(R.id.tv_sort, item!!.sortKey)
            .setText(R.id.tv_name, item.name)
            .setText(R.id.tv_theme_name, item.themeName)

        // Detached first so that setting isChecked on a recycled row does not fire the previous
        // item's listener.
        helper.getView<CheckBox>(R.id.checkbox).setOnCheckedChangeListener(null)
        helper.getView<CheckBox>(R.id.checkbox).isChecked = item.check

        helper.getView<CheckBox>(R.id.checkbox).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                item.check = isChecked
                notifyDataSetChanged()
            }

        })
    }
}
