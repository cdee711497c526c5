package com.eb.colorPhone.view

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.eb.colorPhone.R
import com.eb.colorPhone.config.AppDataConfig
import com.eb.colorPhone.databinding.ActivityCallBackBinding
import com.eb.colorPhone.lib.base.BaseActivity
import com.eb.colorPhone.lib.presenter.Presenter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

import ui.ebenny.com.util.IntentUtil
import ui.ebenny.com.util.LogUtils

/**
 * @describe 通话结束窗口
 **/
class CallBackActivity : BaseActivity<ActivityCallBackBinding>() {

    override fun setLayoutId() = R.layout.activity_call_back

    /** The banner; destroyed with the window, together with a pending retry. */
    private lateinit var adView: AdView
    private val adHandler = Handler()

    override fun loadData(isRefresh: Boolean) {
    }

    override fun initData() {
        mBinding.presenter = this
        // Shows "name(phone)". The name falls back to the unknown-telephone text when the bundle
        // has no "name".
        findViewById<TextView>(R.id.call_dialog_people).text = baseBundle?.getString("name", getString(R.string.text_unknown_telephone)) + "(" + baseBundle?.getString("phone") + ")"
        // With no "time" in the bundle this shows "0" followed by the minute label.
        findViewById<TextView>(R.id.call_dialog_time).text = "" + getString(R.string.text_call_time) + ":" + baseBundle?.getString("time", "0" + getString(R.string.text_minute))
        findViewById<TextView>(R.id.call_dialog_call_time).text = "" + baseBundle?.getString("callTime", " ")

        // Ads are initialized before the banner view is created and loaded.
        MobileAds.initialize(this, AppDataConfig.GOOGLEID)
        adView = AdView(this)
        adView.adSize = AdSize.LARGE_BANNER
        adView.adUnitId = AppDataConfig.GOOGLEADSBANNERID
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        adView.adListener = object : AdListener() {
            /**
             * Called when an ad is loaded.
             */
            override fun onAdLoaded() {
                LogUtils.s("onAdView", "onAdLoaded")
                // The frame is only filled while empty. onAdLoaded can fire again, and adding the
                // same view twice throws IllegalStateException.
                if (findViewById<FrameLayout>(R.id.frame_all).childCount == 0) {
                    findViewById<FrameLayout>(R.id.frame_all).addView(adView)
                }
            }

            /**
             * Called when an ad request failed.
             */
            override fun onAdFailedToLoad(errorCode: Int) {
                // A failed load is retried with the same request a minute later.
                LogUtils.s("onAdView", "onAdFailedToLoad")
                // Code to be executed when an ad request fails.
                adHandler.postDelayed({ adView.loadAd(adRequest) }, 60000)
            }

            /**
             * Called when an ad opens an overlay that covers the screen.
             */
            override fun onAdOpened() {
                LogUtils.s("onAdView", "onAdOpened")
            }

            /**
             * Called when an ad leaves the application (e.g., to go to the browser).
             */
            override fun onAdLeftApplication() {
                LogUtils.s("onAdView", "onAdLeftApplication")
            }

            /**
             * Called when an user is about to return to the application after clicking on an ad.
             */
            override fun onAdClosed() {
                LogUtils.s("onAdView", "onAdClosed")
            }
        }
    }

    override fun onDestroy() {
        adHandler.removeCallbacksAndMessages(null)
        adView.destroy()
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.iv_close -> {
                activityFinish()
            }
            R.id.call_dialog_sure -> {
                //拨号
                val phone = baseBundle?.getString("phone")
                // Requires the bundle to carry "phone". The !! throws otherwise. The window closes
                // after dialing.
                IntentUtil.intentActionCall(this, phone!!)
                activityFinish()
            }
            R.id.call_dialog_message -> {
                val phone = baseBundle?.getString("phone")
                // Opens messaging with an empty body. Unlike dialing, this leaves the window open.
                IntentUtil.intentSendTo(this, phone!!, "")
            }
        }
    }
}
