package com.eb.colorPhone.view

import android.os.Handler
import com.eb.colorPhone.R
import ui.ebenny.com.base.activity.JBaseActivity
import ui.ebenny.com.util.IntentUtil

class SplashActivity : JBaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_splash
    }

    private val handler = Handler()

    override fun initData() {
        // After a fixed 1000 ms delay, hands over to MainActivity through
        // IntentUtil.startActivityAfterFinish, unless the splash was left before.
        handler.postDelayed({
            IntentUtil.startActivityAfterFinish(this@SplashActivity, MainActivity::class.java)
        }, 1000)
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun setUi(): Int {
        return TRANSPARENCYBAR
    }


}
