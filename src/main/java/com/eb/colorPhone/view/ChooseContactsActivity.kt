/*
 * Lets the user pick phone contacts to bind to the theme whose name and position arrive in
 * baseBundle. initData injects the view model, binds it and this activity to the layout, then sets
 * up the back bar and the list. The list loads device contacts on a background thread and
 * pre-checks those stored under the same name and theme position. It then hands them to the
 * adapter on the UI thread. Pressing text_sure saves one ContactsTheme per checked contact through
 * the view model and closes the screen, or shows a Snackbar when nothing is checked.
 */
package com.eb.colorPhone.view

import android.graphics.Rect
import android.support.design.widget.Snackbar
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import com.eb.colorPhone.R
import com.eb.colorPhone.databinding.ActivityChooseContactsBinding
import com.eb.colorPhone.lib.base.BaseActivity
import com.eb.colorPhone.lib.di.scope.ActivityScope
import com.eb.colorPhone.lib.phone.CallerOperationManager
import com.eb.colorPhone.model.data.db.ContactsTheme
import com.eb.colorPhone.view.adapter.ChooseContactsAdapter
import com.eb.colorPhone.viewmodel.MainViewModel

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_choose_contacts.*

import ui.ebenny.com.util.DisplayUtil

@ActivityScope
class ChooseContactsActivity : BaseActivity<ActivityChooseContactsBinding>() {

    /**
     * Starts empty; recycler() fills it through setNewData once the contact query finishes.
     */
    private val adapter: ChooseContactsAdapter by lazy {
        ChooseContactsAdapter(arrayListOf())
    }


    @Inject
    lateinit var viewModel: MainViewModel

    /**
     * Left empty: the list is filled by recycler() rather than by this refresh hook.
     */
    override fun loadData(isRefresh: Boolean) {

    }

    override fun setLayoutId(): Int {
        return R.layout.activity_choose_contacts
    }

    override fun initData() {
        // Injection must run before viewModel is read on the next lines, since a lateinit property
        // throws if it is used while unset.
        component.inject(this)
        mBinding.presenter = this
        mBinding.vm = viewModel
        initBackbar()
        recycler()
    }


    private fun recycler() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Stored assignments are read on the calling thread before the worker starts; only the
        // contact query and the matching run off the UI thread.
        val contactsLocalList = viewModel.getContactsThemeInfo()
        Thread {
            val contactsList = CallerOperationManager.getInstance().queryContactDatabase(this)
            // Pre-check the first contact already assigned to the current theme
            contactsLocalList.forEachIndexed { index, contactsTheme ->
                for (contact in contactsList) {
                    // Matching is by name, not by number, so a stored row matches any contact that
                    // has the same name.
                    if (contact.name.equals(contactsTheme.name)){
                        // baseBundle!! throws if the activity was started without extras. A
                        // contact is checked only when the stored theme position equals the one
                        // passed in: a stored row at position 3 checks the contact when
                        // themePosition is 3 but not when it is 5.
                        if (baseBundle!!.getInt("themePosition") == contactsTheme.themePosition){
                            contact.check = true
                            break
                        }
                    }
                }
            }

            // The adapter is touched only on the UI thread, after every check flag has been set.
            runOnUiThread {
                adapter.setNewData(contactsList)
            }
        }.start()



        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration(){
            override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
                super.getItemOffsets(outRect, view, parent, state)
                // Adds a 1dp gap under every row, converted to pixels for the current screen.
                outRect?.bottom = DisplayUtil.dip2px(this@ChooseContactsActivity,1)
            }
        })

        recyclerView.adapter = adapter
    }


    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.text_sure -> {
                var checkCount = 0
                // Every checked row in the adapter is saved, whether it was pre-checked from
                // stored data or checked by the user.
                adapter.data.forEach { contact ->
                    if (contact.check) {
                        checkCount++
                        val phone = contact.number
                        val sortKey = contact.sortKey
                        val name = contact.name

                        val contactsThemeList = viewModel.getContactsThemeByPhoneNumberId(phone)

                        // When a row already exists for this number, the new object takes the
                        // first such row's id, so the insert targets that record; otherwise it is
                        // inserted with no id set.
                        if (contactsThemeList.size>0){
                            val contactsTheme = ContactsTheme()
                            contactsTheme.id = contactsThemeList[0].id
                            contactsTheme.sortKey = sortKey
                            contactsTheme.name = name
                            contactsTheme.themeName = baseBundle!!.getString("themeName")
                            contactsTheme.phoneNumber = phone
                            contactsTheme.themePosition = baseBundle!!.getInt("themePosition")

                            viewModel.insertContactsTheme(contactsTheme)
                        }else{
                            val contactsTheme = ContactsTheme()
                            contactsTheme.sortKey = sortKey
                            contactsTheme.name = name
                            contactsTheme.themeName = baseBundle!!.getString("themeName")
                            contactsTheme.phoneNumber = phone
                            contactsTheme.themePosition = baseBundle!!.getInt("themePosition")

                            viewModel.insertContactsTheme(contactsTheme)
                        }




                    }

                }

                // checkCount decides the outcome: zero keeps the screen open with a hint, and any
                // other count reports success and finishes.
                if (checkCount == 0) {
                    Snackbar.make(findViewById<LinearLayout>(R.id.ll_all), getString(R.string.text_please_select_contacts), Snackbar.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this@ChooseContactsActivity, getString(R.string.text_set_up_success), Toast.LENGTH_SHORT).show()
                    activityFinish()
                }

            }
            else ->
                return
        }

    }

    /**
     * Wires the return text to close the screen and sets the title.
     */
    private fun initBackbar() {
        textReturn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                activityFinish()
            }
        })
        textTitle.text = getString(R.string.text_select_contacts)
    }

}
