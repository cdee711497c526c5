/*
 * Settings screen with one switch bound to the isOpenCallAssistant preference, which decides
 * whether a call ending on the incoming-call screen opens CallBackActivity.
 */
package com.eb.colorPhone.view

import android.widget.CompoundButton

import com.eb.colorPhone.R
import com.eb.colorPhone.databinding.ActivitySettingBinding
import com.eb.colorPhone.helper.PreferenceUtils
import com.eb.colorPhone.lib.base.BaseActivity

import kotlinx.android.synthetic.main.activity_setting.*

/**
 * 设置页面
 *
 */
 class SettingActivity : BaseActivity<ActivitySettingBinding>() {
    override fun loadData(isRefresh: Boolean) {
    }


    override fun setLayoutId(): Int {
        return R.layout.activity_setting
    }


    override fun initData() {
          initBackbar()
          // The switch starts from the stored value, on by default, and is set before the listener
          // is attached, so this initial set writes nothing back.
          check.setChecked(  PreferenceUtils.getValue("isOpenCallAssistant",true))

          check.setOnCheckedChangeListener(object :CompoundButton.OnCheckedChangeListener{
              override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                  PreferenceUtils.commit("isOpenCallAssistant",isChecked)

              }

          })
    }

    private fun initBackbar(){
        textReturn.setOnClickListener { activityFinish() }
        textTitle.setText(getString(R.string.text_setting))
    }


}
