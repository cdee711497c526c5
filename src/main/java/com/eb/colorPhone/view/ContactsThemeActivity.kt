/*
 * Lists stored contact-theme assignments and lets the user delete some of them. initData injects
 * and binds the view model, then sets up the back bar and a list backed by a lazily built adapter.
 * loadData refills that adapter from the view model. The right-hand text toggles between an edit
 * label and a delete label, and the mode is read back from that label text. The first press turns
 * on edit mode, and the second deletes the checked rows by phone number and reloads.
 */
package com.eb.colorPhone.view

import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.eb.colorPhone.R
import com.eb.colorPhone.databinding.ActivityContactsThemeBinding
import com.eb.colorPhone.lib.base.BaseActivity
import com.eb.colorPhone.lib.di.scope.ActivityScope
import com.eb.colorPhone.view.adapter.ContactsThemeAdapter
import com.eb.colorPhone.viewmodel.MainViewModel

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_contacts_theme.*

import ui.ebenny.com.util.DisplayUtil

@ActivityScope
class ContactsThemeActivity : BaseActivity<ActivityContactsThemeBinding>() {

    @Inject
    lateinit var viewModel: MainViewModel

    /**
     * Built empty with edit mode off; loadData supplies the rows.
     */
    private val adapter by lazy {
        ContactsThemeAdapter(emptyList(),false)

    }

    override fun loadData(isRefresh: Boolean) {
        adapter.setNewData(viewModel.getContactsThemeInfo())
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_contacts_theme
    }

    override fun initData() {
        component.inject(this)
        mBinding.vm = viewModel
        initBackbar()
        recycler()
    }

    private fun recycler() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration(){
            override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect?.bottom = DisplayUtil.dip2px(this@ContactsThemeActivity,1)
            }
        })
        recyclerView.adapter = adapter
    }

    private fun initBackbar() {
        textReturn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                activityFinish()
            }
        })
        textTitle.text = getString(R.string.text_contact_theme)
        textRight.text =  getString(R.string.text_edit)

        textRight.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The label text is the only record of the mode, so the edit and delete strings
                // must differ.
                if (textRight.text.equals(getString(R.string.text_edit))){
                    textRight.text = getString(R.string.text_delete)
                    adapter.edit(true)
                    adapter.notifyDataSetChanged()
                }else{
                    textRight.text = getString(R.string.text_edit)
                    adapter.edit(false)

                    // Removal is requested by phone number for each checked row rather than by row
                    // id.
                    adapter.data.forEach {
                        if(it.check){
                            viewModel.deleteContactsThemeByPhoneNumber(it.phoneNumber) }
                    }
                    // Reloading replaces the adapter's rows with what the view model now returns,
                    // so the deleted entries drop out.
                    loadData(true)
                }
            }
        })


    }
}
