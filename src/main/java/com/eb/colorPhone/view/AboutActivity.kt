/*
 * Shows the about screen. It registers itself with its layout binding, sets up the back bar, and
 * opens the privacy policy or the service terms in WebActivity, depending on which row was
 * clicked.
 */
package com.eb.colorPhone.view

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.eb.colorPhone.R
import com.eb.colorPhone.config.AppDataConfig
import com.eb.colorPhone.databinding.ActivityAboutBinding
import com.eb.colorPhone.lib.base.BaseActivity
import com.eb.colorPhone.lib.presenter.Presenter

import ui.ebenny.com.util.IntentUtil

/**
 * @describe  关于界面
 **/
class AboutActivity : BaseActivity<ActivityAboutBinding>() {

    override fun setLayoutId() = R.layout.activity_about

    override fun loadData(isRefresh: Boolean) {
    }

    override fun initData() {
        // The activity is handed to the binding as its presenter before the back bar is wired.
        mBinding.presenter = this
        initBackbar()
    }

    /**
     * 初始化backBar
     **/
    private fun initBackbar() {
        // The return text closes the screen, and the title is filled from a string resource.
        findViewById<TextView>(R.id.textReturn).setOnClickListener { activityFinish() }
        findViewById<TextView>(R.id.textTitle).text = getString(R.string.text_about)
    }

    override fun onClick(v: View?) {
        // The base handling runs first, and ids other than the two rows below are ignored.
        super.onClick(v)
        when (v?.id) {
            R.id.ll_privacy_policy -> {
                /*隐私政策*/
                val bundle = Bundle()
                // Both rows open WebActivity with the same two bundle keys, url and title; only
                // the values differ.
                bundle.putString("url", AppDataConfig.colorPhonePrivacyPolicy)
                bundle.putString("title", getString(R.string.text_privacy_policy))
                IntentUtil.startActivity(this, WebActivity::class.java, bundle)
            }
            R.id.ll_service_terms -> {
                /*服务条款*/
                val bundle = Bundle()
                bundle.putString("url", AppDataConfig.colorPhoneServiceTerms)
                bundle.putString("title", getString(R.string.text_service_terms))
                IntentUtil.startActivity(this, WebActivity::class.java, bundle)
            }
        }
    }
}
