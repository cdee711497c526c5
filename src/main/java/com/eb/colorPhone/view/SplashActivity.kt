package com.eb.colorPhone.view

import android.os.Handler
import com.eb.colorPhone.R
import ui.ebenny.com.base.activity.JBaseActivity
import ui.ebenny.com.util.IntentUtil

class SplashActivity : JBaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initData() {
        // After a fixed 1000 ms delay, hands over to MainActivity through
        // IntentUtil.startActivityAfterFinish.
        Handler().postDelayed({
            IntentUtil.startActivityAfterFinish(this@SplashActivity, MainActivity::class.java)
        }, 1000)
    }

    override fun setUi(): Int {
        return TRANSPARENCYBAR
    }


}
