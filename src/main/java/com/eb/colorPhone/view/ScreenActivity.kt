/*
 * Full-screen incoming-call screen: the window flags let it appear over the lock screen and wake
 * the display, and initData reads the caller's number, name and avatar bytes from baseBundle. It
 * picks a theme video from locally stored theme data, loops it, and wires the answer and reject
 * buttons to CallHelper. A receiver for ACTION_END_CALL_ACTIVITY, registered before the UI is
 * filled, closes the screen when that broadcast arrives and, if the call-assistant setting is on,
 * first opens CallBackActivity with the caller details. receiverRegistered tracks the registration
 * so onDestroy skips unregistering once another path has done it.
 */
package com.eb.colorPhone.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView

import com.eb.colorPhone.App
import com.eb.colorPhone.R
import com.eb.colorPhone.config.AppDataConfig
import com.eb.colorPhone.helper.PreferenceUtils
import com.eb.colorPhone.lib.di.module.ActivityModule
import com.eb.colorPhone.lib.di.scope.ActivityScope
import com.eb.colorPhone.lib.phone.CallerOperationManager
import com.eb.colorPhone.lib.phone.data.DataManager
import com.eb.colorPhone.model.data.JsonBean
import com.eb.colorPhone.viewmodel.MainViewModel
import com.zero.callhelper.lib.CallHelper

import javax.inject.Inject

import org.json.JSONException

import ui.ebenny.com.base.activity.JBaseActivity
import ui.ebenny.com.util.IntentUtil
import ui.ebenny.com.util.LogUtils

@ActivityScope
class ScreenActivity : JBaseActivity(), View.OnClickListener {
    private val TAG = "ScreenActivity"
    private var videoView: VideoView? = null
    override fun setLayoutId(): Int {
        return R.layout.activity_overlay
    }

    override fun initWindow() {
        super.initWindow()
        window.addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON

        )
    }


    @Inject
    lateinit var viewModel: MainViewModel

    override fun initData() {
        App.instance().appComponent.plus(ActivityModule(this)).inject(this)
        startBroadcast()
        // Missing extras fall back to defaults, so number and name are not null here; the avatar
        // bytes may be absent and stay null.
        var number = baseBundle!!.getString("number", "xx-xx")
        var name = baseBundle!!.getString("name", getString(R.string.text_unknown_telephone))
        var headPortrait = baseBundle!!.getByteArray("bytes")
        dealCallerInterface(number, name, headPortrait)

    }

    /**
     * 处理来电界面
     */
    private fun dealCallerInterface(number: String, name: String, headPortrait: ByteArray?) {
        //解析数据,并显示
        var themesBeanList: MutableList<JsonBean.DataBean.XListBean>? = null
        try {
            // A JSONException is only printed, leaving themesBeanList null.
            themesBeanList = DataManager.getInstance().getLocalData(this)
        } catch (e: JSONException) {
            e.printStackTrace()
        }


        // A theme saved for this number wins. Its themePosition indexes into the parsed theme
        // list. Otherwise the theme whose id getUse gives is used.
        val list = viewModel.getContactsThemeByPhoneNumberId(number)
        if (list != null && list.size > 0) {
            // Example: a saved themePosition of 2 plays the url of the third parsed theme.
            val url = themesBeanList!![list[0].themePosition].url
            initVideoView(url)
        } else {
            // getUse is turned into a string to match the item ids; if no item matches, no video
            // is started and the screen shows without one.
            val useId = DataManager.getInstance().getUse(this).toString()
            themesBeanList!!.firstOrNull { it.id == useId }?.let { initVideoView(it.url) }
        }
        val phoneAnswer = findViewById<ImageView>(R.id.overlay_answer)
        phoneAnswer.startAnimation(CallerOperationManager.getInstance().animationAnswerImg()) //接听按键动画
        phoneAnswer.setOnClickListener(this)
        val phoneRefuse = findViewById<ImageView>(R.id.overlay_refuse)
        phoneRefuse.setOnClickListener(this)
        val phoneNumberText = findViewById<TextView>(R.id.overlay_caller_number)//号码
        // An empty number or name leaves whatever text the layout already holds.
        if (!TextUtils.isEmpty(number)) {
            phoneNumberText.text = number  //号码

        }
        val phoneName = findViewById<TextView>(R.id.overlay_caller_name)//名字
        if (!TextUtils.isEmpty(name)) {
            phoneName.text = name

        }
        val phoneIcon = findViewById<ImageView>(R.id.overlay_caller_avatar)//头像
        if (headPortrait != null) {
            phoneIcon.setImageBitmap(BitmapFactory.decodeByteArray(headPortrait, 0, headPortrait.size)) //头像
        } else {
            LogUtils.s(TAG, "没有发现头像")
        }
    }


    /**
     * 挂断电话和接听电话的点击事件
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.overlay_answer -> {//接听
                LogUtils.s(TAG, "接听")
                try {
                    // Failures to accept are only printed; the screen closes either way.
                    CallHelper.getsInstance(this).acceptCall(this)
                } catch (e: Exception) {

                    e.printStackTrace()
                }
                activityFinish()
            }
            R.id.overlay_refuse -> {//挂断
                LogUtils.s(TAG, "挂断")
                // Unregistering before rejecting means a later end-call broadcast no longer
                // reaches this screen, so rejecting does not open CallBackActivity; it also clears
                // receiverRegistered for onDestroy.
                unregisterReceiver()
                try {
                    CallHelper.getsInstance(this).rejectCall(this)
                } catch (e: Exception) {

                    e.printStackTrace()
                }
                activityFinish()
            }
            else -> {
            }
        }

    }

    private fun initVideoView(uriStr: String) {
        videoView = findViewById<VideoView>(R.id.video_view)
        videoView!!.setVideoURI(Uri.parse(uriStr))
        videoView!!.start()
        // Restarting on completion makes the theme video loop for as long as the screen is up.
        videoView!!.setOnCompletionListener { videoView!!.start() }
    }

    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Unregistering first stops further broadcasts and clears the flag, so onDestroy does
            // not unregister a second time.
            if (intent.action == AppDataConfig.ACTION_END_CALL_ACTIVITY) {
                unregisterReceiver()

              // Same preference key the settings switch writes; when it is missing, the assistant
              // counts as on.
              if (         PreferenceUtils.getValue("isOpenCallAssistant", true)){

                var bundle: Bundle = Bundle()


                bundle.putString("name", baseBundle!!.getString("name", getString(R.string.text_unknown_telephone))) //姓名

                bundle.putString("phone", baseBundle!!.getString("number", "xx-xx")) //号码

                // getDataList must return at least two entries: index 0 goes to time and index 1
                // to callTime.
                var data = CallerOperationManager.getInstance().getDataList(context)

                bundle.putString("time", data.get(0)) //时间
                bundle.putString("callTime", data.get(1)) //时间

                var callBackIntent = Intent(context, CallBackActivity::class.java)
                // NEW_TASK and MULTIPLE_TASK start CallBackActivity in its own task, apart from
                // this screen, which finishes right after whether or not it launched anything.
                callBackIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                callBackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                callBackIntent.putExtras(bundle)

                IntentUtil.startActivity(context, callBackIntent)
              }
                activityFinish()


            }
        }
    }

    private fun startBroadcast() {
        val filter = IntentFilter()
        filter.addAction(AppDataConfig.ACTION_END_CALL_ACTIVITY)
        registerReceiver(broadcastReceiver, filter)
        // Set only after registerReceiver returns, so the flag reflects a completed registration.
        receiverRegistered = true
    }

    // Set while broadcastReceiver is registered, so onDestroy removes it only if nothing else has.
    private var receiverRegistered = false

    override fun onDestroy() {
        if (receiverRegistered) unregisterReceiver()
        super.onDestroy()
    }


    private fun unregisterReceiver() {
        // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; clearing the flag here lets onDestroy avoid that call.
        receiverRegistered = false
        unregisterReceiver(broadcastReceiver)
    }
}
