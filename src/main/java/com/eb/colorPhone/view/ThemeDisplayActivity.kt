/*
 * Shows call-screen themes one per page in a horizontal pager, playing the current page's video
 * under a fading caller overlay, and lets the user set that theme as the default or pick contacts
 * for it. initData sets up the pager, its page listener, the interstitial ad and the fade
 * animations, then loads the stored theme list on a background thread and scrolls to the page
 * passed in "themePosition". Each page change runs playVideo, setThemeDisplay and
 * hideSettingAndAddress, and all three read adapter.data[currentPosition]. A theme with lookAd set
 * stays behind the ad panel until the interstitial closes or a reward arrives, and a theme whose
 * is_default is "0" must be downloaded by downloadMaterial before it can be set. Every change to
 * the list is written back through DataManager.saveLocalData.
 */
package com.eb.colorPhone.view

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.OrientationHelper
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView

import com.eb.colorPhone.R
import com.eb.colorPhone.config.AppDataConfig.GOOGLEADSID
import com.eb.colorPhone.config.AppDataConfig.GOOGLEID
import com.eb.colorPhone.config.AppDataConfig.PERMISSION
import com.eb.colorPhone.config.AppDataConfig.PERMISSION_CODE
import com.eb.colorPhone.databinding.ActivityThemeDisplayBinding
import com.eb.colorPhone.helper.PreferenceUtils
import com.eb.colorPhone.lib.base.BaseActivity
import com.eb.colorPhone.lib.di.scope.ActivityScope
import com.eb.colorPhone.lib.phone.CallerOperationManager
import com.eb.colorPhone.lib.phone.data.DataManager
import com.eb.colorPhone.lib.phone.view.OnViewPagerListener
import com.eb.colorPhone.lib.phone.view.ViewPagerLayoutManager
import com.eb.colorPhone.view.adapter.ThemeDisplayAdapter
import com.eb.colorPhone.viewmodel.MainViewModel
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAdListener

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_theme_display.*

import ui.ebenny.com.base.activity.PermissionActivity
import ui.ebenny.com.network.data.DownloadListener
import ui.ebenny.com.util.IntentUtil
import ui.ebenny.com.util.LogUtils
import ui.ebenny.com.widget.CustomDialog

@ActivityScope
class ThemeDisplayActivity : BaseActivity<ActivityThemeDisplayBinding>(),RewardedVideoAdListener {

    /**
     * Starts empty and is filled by setNewData once the background load in initData finishes, so
     * anything that indexes adapter.data[currentPosition] assumes that load has completed.
     */
    private val adapter by lazy { ThemeDisplayAdapter(arrayListOf()) }

    /**
     * Filled by component.inject at the start of initData, and must not be used before that call.
     */
    @Inject lateinit var viewModel: MainViewModel

    /**
     * Built in interstitialAd() and loaded again after every close or failed load, which is why
     * the unlock button checks isLoaded before calling show.
     */
    private lateinit var mInterstitialAd: InterstitialAd
    /**
     * These two one-second fades are built once in initAnim and shared by all five overlay views
     * of whichever page playVideo handles.
     */
    private lateinit var mShowAnim: AlphaAnimation
    private lateinit var mHiddenAnim: AlphaAnimation
    /**
     * Adapter position of the page on screen. It is seeded from the bundle, then updated by
     * onPageSelected, and every data lookup and write in this class goes through it.
     */
    private var currentPosition:Int = 0
    /**
     * Created in recycler(), which therefore has to run before initListener and the loading thread
     * use it.
     */
    private lateinit var layoutManager: ViewPagerLayoutManager
    /**
     * Translate animation for the answer button, taken from CallerOperationManager when the
     * activity is constructed. playVideo starts it and releaseVideo clears it.
     */
    var animation: TranslateAnimation? = CallerOperationManager.getInstance().animationAnswerImg()
    override fun setLayoutId(): Int = R.layout.activity_theme_display

    /**
     * True while no download is running; downloadMaterial uses it to allow only one download at a
     * time.
     */
    private var isDownload: Boolean = true

    override fun statusBarOtherSetting() {
        // Calls the base settings first, then adds these flags on top of them.
        super.statusBarOtherSetting()
        window.decorView.apply {
            //全屏显示，隐藏状态栏
            this.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_FULLSCREEN)
        }
    }

    /**
     * Left empty, because the theme list is loaded in initData instead.
     */
    override fun loadData(isRefresh: Boolean) {

    }

    override fun initData() {
        // Injection comes first so that viewModel is ready before any download can start.
        component.inject(this)
        mBinding.run {
            presenter = this@ThemeDisplayActivity
        }

        // The order matters: recycler creates layoutManager, initListener needs it, and initAnim
        // must run before the first playVideo uses the fades.
        recycler()
        initListener()
        initAds()
        initAnim()

        // getLocalData runs off the main thread, while the dialog and adapter changes are posted
        // back with runOnUiThread because views may only be touched on the UI thread.
        Thread{
            runOnUiThread { startLoadingDialog4() }
            var data = DataManager.getInstance().getLocalData(this)
            runOnUiThread {
                adapter.setNewData(data)
                // Scrolls a second time, because the scroll in initListener happened while the
                // adapter was still empty.
                layoutManager.scrollToPosition(currentPosition)
                stopLoadingDialog4()
            }
        }.start()
    }

    /**
     * Requests the PERMISSION group. On success, the contact database is queried on a new thread,
     * but only if READ_CONTACTS is among the granted permissions. A refusal does nothing, and
     * after a grant the user has to tap set-default again.
     */
    fun permission(){

        checkPermissions(PERMISSION,PERMISSION_CODE, object :PermissionActivity.PermissionsResultListener{
            override fun onSuccessful(grantResults: IntArray) {
                if (isHavePermissions(Manifest.permission.READ_CONTACTS)){
                    Thread {
                        CallerOperationManager.getInstance().queryContactDatabase(this@ThemeDisplayActivity)
                    }.start()
                }
            }
            override fun onFailure() {

            }
        })
    }

    /**
     * 初始化
     */
    private fun initAnim(){
        mShowAnim = AlphaAnimation(0F, 1F)
        mShowAnim.duration = 1000

        mHiddenAnim = AlphaAnimation(1F, 0F)
        mHiddenAnim.duration = 1000
    }

    private fun initListener(){
        layoutManager.setOnViewPagerListener(object :OnViewPagerListener{
            override fun onInitComplete() {
                playVideo(0)
                setThemeDisplay(adapter.data[currentPosition]!!.id!!.toInt())
                hideSettingAndAddress()

                // Downloads only a theme that is not ad-locked and not yet downloaded. For
                // example, lookAd=false with is_default="0" starts a download, while lookAd=true
                // waits for onAdClosed or onRewarded.
                if (!adapter.data[currentPosition]!!.lookAd && adapter.data[currentPosition]!!.is_default == "0"){
                    downloadMaterial()
                }
            }

            override fun onPageRelease(isNext: Boolean, position: Int) {
                // Pauses the video on the page that is leaving and fades out its overlay.
                releaseVideo(position)
            }

            override fun onPageSelected(position: Int, isBottom: Boolean) {
                currentPosition = position
                // Clears the previous page's retry and progress views before the new page is
                // checked.
                tv_retry_download.visibility = View.GONE
                ll_download.visibility = View.GONE
                playVideo(0)
                setThemeDisplay(adapter.data[position]!!.id!!.toInt())
                hideSettingAndAddress()

                if (!adapter.data[position]!!.lookAd && adapter.data[position]!!.is_default == "0"){
                    downloadMaterial()
                }
            }

        })

        // The starting intent must carry a bundle. When "themePosition" is absent, the first page
        // is used.
        currentPosition = baseBundle!!.getInt("themePosition",0)
        layoutManager.scrollToPosition(currentPosition)
    }

    /**
     * 播放视频
     */
    @SuppressLint("NewApi")
    private fun playVideo(position:Int){
        // The argument is an index among the attached child views, not an adapter position. Every
        // caller passes 0 and relies on the first attached child being the current page, while the
        // content checks below use currentPosition.
        val itemView = recyclerView.getChildAt(position)
        val videoView = itemView.findViewById<VideoView>(R.id.video_view)
        val avatar = itemView.findViewById<ImageView>(R.id.overlay_caller_avatar)
        val number = itemView.findViewById<TextView>(R.id.item_overlay_caller_number)
        val name = itemView.findViewById<TextView>(R.id.item_overlay_caller_name)
        val refuse = itemView.findViewById<ImageView>(R.id.item_overlay_refuse)
        val answer = itemView.findViewById<ImageView>(R.id.item_overlay_answer)


        // The overlay stays hidden and the video unstarted if the theme is still ad-locked or not
        // yet downloaded, for example is_default "0".
        if (adapter.data[currentPosition]!!.lookAd || adapter.data[currentPosition]!!.is_default != "1"){
            avatar.animation = mHiddenAnim
            avatar.visibility = View.GONE

            number.animation = mHiddenAnim
            number.visibility = View.GONE

            name.animation = mHiddenAnim
            name.visibility = View.GONE

            refuse.animation = mHiddenAnim
            refuse.visibility = View.GONE

            answer.animation = mHiddenAnim
            answer.visibility = View.GONE
        }else{
            videoView.start()

            avatar.animation = mShowAnim
            avatar.visibility = View.VISIBLE

            number.animation = mShowAnim
            number.visibility = View.VISIBLE

            name.animation = mShowAnim
            name.visibility = View.VISIBLE

            refuse.animation = mShowAnim
            refuse.visibility = View.VISIBLE

            answer.animation = mShowAnim
            answer.visibility = View.VISIBLE

            answer.startAnimation(animation)

            // Fading alpha back to 1 undoes the alpha 0 that releaseVideo left on these views when
            // this page was last released.
            avatar.animate().alpha(1f).setDuration(500).start()
            number.animate().alpha(1f).setDuration(500).start()
            name.animate().alpha(1f).setDuration(500).start()
            refuse.animate().alpha(1f).setDuration(500).start()
            answer.animate().alpha(1f).setDuration(500).start()

        }
    }

    /**
     * 结束视频播放
     */
    private fun releaseVideo(index: Int) {
        // Unlike playVideo, this looks the view up by adapter position. A page that is already
        // detached has no view, so there is nothing to pause.
        val itemView = recyclerView.layoutManager!!.findViewByPosition(index)
        if (itemView == null) return
        val videoView = itemView.findViewById<VideoView>(R.id.video_view)
        val avatar = itemView.findViewById<ImageView>(R.id.overlay_caller_avatar)
        val number = itemView.findViewById<TextView>(R.id.item_overlay_caller_number)
        val name = itemView.findViewById<TextView>(R.id.item_overlay_caller_name)
        val refuse = itemView.findViewById<ImageView>(R.id.item_overlay_refuse)
        val answer = itemView.findViewById<ImageView>(R.id.item_overlay_answer)

        videoView.pause()
        // The answer button's looping translate animation is cleared here, so it does not keep
        // running on a page that is off screen.
        answer.clearAnimation()

        avatar.animate().alpha(0f).setDuration(500).start()
        number.animate().alpha(0f).setDuration(500).start()
        name.animate().alpha(0f).setDuration(500).start()
        refuse.animate().alpha(0f).setDuration(500).start()
        answer.animate().alpha(0f).setDuration(500).start()
    }

    private fun recycler(){
        //设置滚动方向
        layoutManager = ViewPagerLayoutManager(this, OrientationHelper.HORIZONTAL)
        // Horizontal paging shows one theme per screen, and the listener in initListener reports
        // page changes.
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }

    /**
     * 设置主题
     */
    fun setThemeDisplay(position: Int){

        // The argument is compared with the saved in-use id, and every caller passes the theme's
        // id rather than a list index. On a match, the button shows the current-theme text greyed
        // out and disabled; otherwise it is enabled.
        if (position == DataManager.getInstance().getUse(this)){
            tv_setting_default.text = getString(R.string.text_current_theme)
            tv_setting_default.isEnabled = false
            tv_setting_default.setTextColor(resources.getColor(R.color.color_99))
        }else{
            tv_setting_default.text = getString(R.string.text_setting_default)
            tv_setting_default.isEnabled = true
            tv_setting_default.setTextColor(resources.getColor(R.color.color_00))
        }
    }

    /**
     * 广告
     */
    private fun initAds() {
        // The ads SDK is initialised with the app id before the interstitial is created.
        MobileAds.initialize(this, GOOGLEID)
        //实例化广告
        interstitialAd()
    }

    private fun interstitialAd(){
        mInterstitialAd = InterstitialAd(this).apply {
            adUnitId = GOOGLEADSID
            // The first ad is requested at once, so that it may already be loaded by the time the
            // user taps unlock.
            loadAd(AdRequest.Builder().build())
            adListener = object : AdListener() {

                override fun onAdLoaded() {

                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    // Closes any loading dialog and requests a new ad straight away.
                    stopLoadingDialog4()
                    mInterstitialAd.loadAd(AdRequest.Builder().build())
                }

                override fun onAdOpened() {

                }

                override fun onAdLeftApplication() {

                }

                // Closing the ad unlocks the current theme, without checking how much of the ad
                // was watched. It then saves the list, refreshes the page and its panels, and
                // downloads the theme if is_default is "0".
                override fun onAdClosed() {

                    stopLoadingDialog4()
                    // A new ad is requested here, so the next locked theme can show one.
                    mInterstitialAd.loadAd(AdRequest.Builder().build())
                    //关闭广告后进行相应的判断
                    adapter.data[currentPosition]!!.lookAd = false
                    DataManager.getInstance().saveLocalData(adapter.data)
                    playVideo(0)
                    hideSettingAndAddress()
                    adapter.notifyItemChanged(currentPosition)
                    if (adapter.data[currentPosition]!!.is_default == "0") downloadMaterial()
                }
            }
        }
    }


    override fun onRestart() {
        // Rebinds every page before resuming, for example on return from ChooseContactsActivity.
        adapter.notifyDataSetChanged()
        super.onRestart()
    }

    /**
     * 隐藏设置地址
     */
    fun hideSettingAndAddress(){
        //是否设置看广告
        if (adapter.data[currentPosition]!!.lookAd){
            //隐藏设置地址的列表
            ll_setting_address.visibility = View.GONE
            //显示广告领取
            ll_ad.visibility = View.VISIBLE
        }else{
            // There are three outcomes. lookAd true shows only the ad panel. lookAd false with
            // is_default "1" shows the settings row. lookAd false with "0" hides both panels until
            // the download finishes.
            if (adapter.data[currentPosition]!!.is_default == "1"){
                //显示设置地址的列表
                ll_setting_address.visibility = View.VISIBLE
            } else{
                //隐藏设置地址的列表
                ll_setting_address.visibility = View.GONE
            }

            //隐藏广告领取
            ll_ad.visibility = View.GONE
        }
    }

    private fun loadRewardedVideoAd() {
    }

    /**
     * Unlocks the current theme in the same way as onAdClosed, but calls downloadMaterial with no
     * is_default check. The isDownload flag still blocks a second download from overlapping.
     */
    override fun onRewarded(reward: RewardItem) {
        //获得奖励后进行相应的判断
        adapter.data[currentPosition]!!.lookAd = false
        DataManager.getInstance().saveLocalData(adapter.data)
        playVideo(0)
        hideSettingAndAddress()
        adapter.notifyItemChanged(currentPosition)
        downloadMaterial()
    }

    override fun onRewardedVideoAdLeftApplication() {

    }

    override fun onRewardedVideoAdClosed() {

    }

    override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
        // Logs the error code, closes the dialog and asks the user to try again.
        LogUtils.i("onRewardedVideoAdFailedToLoad",errorCode)
        stopLoadingDialog4()
        Toast.makeText(this,getString(R.string.text_try_again),Toast.LENGTH_SHORT).show()
    }

    override fun onRewardedVideoAdLoaded() {
        // Closes the loading dialog once the rewarded ad has loaded.
        stopLoadingDialog4()
    }

    override fun onRewardedVideoAdOpened() {

    }

    override fun onRewardedVideoStarted() {

    }

    override fun onRewardedVideoCompleted() {

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // v must be non-null; the branch is chosen by the clicked view's id.
        when(v!!.id){
            R.id.iv_address_list ->{
                // Child 0 is taken as the current page, as in playVideo. Its video is paused
                // before another screen opens.
                val itemView = recyclerView.getChildAt(0)
                val videoView = itemView.findViewById<VideoView>(R.id.video_view)
                val avatar = itemView.findViewById<ImageView>(R.id.overlay_caller_avatar)
                //结束视频播放
                videoView.pause()
                avatar.clearAnimation()
                // With contacts access already granted, the contact picker opens right away with
                // the theme's name and position. Otherwise the permissions are requested, and the
                // picker opens only on success.
                if (isHavePermissions(Manifest.permission.READ_CONTACTS)){
                    val bundle = Bundle()
                    bundle.putString("themeName",adapter.data[currentPosition]!!.name)
                    bundle.putInt("themePosition",currentPosition)
                    IntentUtil.startActivity(this,ChooseContactsActivity::class.java,bundle)
                    return@onClick
                }
                checkPermissions(PERMISSION,PERMISSION_CODE, object :PermissionActivity.PermissionsResultListener{
                    override fun onFailure() {

                    }
                    override fun onSuccessful(grantResults: IntArray){
                        val bundle = Bundle()
                        bundle.putString("themeName",adapter.data[currentPosition]!!.name)
                        bundle.putInt("themePosition",currentPosition)
                        IntentUtil.startActivity(this@ThemeDisplayActivity,ChooseContactsActivity::class.java,bundle)
                    }
                })
            }
            R.id.iv_back -> {
                val intent = Intent()
                // Returns RESULT_OK with an empty intent, the same as the back key in onKeyDown.
                setResult(RESULT_OK,intent)
                finish()
            }
            //领取视频广告
            R.id.ll_deblocking ->{
                loadRewardedVideoAd()
                // An ad that has not loaded yet only shows a toast. The dialog started before show
                // is closed again in onAdClosed or onAdFailedToLoad.
                if (!mInterstitialAd.isLoaded){
                    Toast.makeText(this,getString(R.string.text_load_ad),Toast.LENGTH_SHORT).show()
                    return@onClick
                }
                startLoadingDialog4()
                mInterstitialAd.show()
            }
            //重新下载
            R.id.tv_retry_download ->{
                downloadMaterial()
            }
            //设置默认
            R.id.tv_setting_default ->{
                // Setting a default requires every permission in PERMISSION. If any is missing,
                // they are requested and nothing else happens on this tap.
                if (!isHaveMorePermissions(PERMISSION)){
                    permission()
                    return@onClick
                }
                // Flips use on the current theme and clears it on all others, so at most one theme
                // has use true. With three themes and currentPosition 1, the result is [false,
                // !old, false].
                for (index in 0..adapter.data.size-1){
                    if (currentPosition == index){
                        adapter.data[index]!!.use = !adapter.data[index]!!.use
                    }else{
                        adapter.data[index]!!.use = false
                    }
                }
                // The saved id is what setThemeDisplay compares against, so the button switches to
                // its disabled current-theme state right away.
                DataManager.getInstance().saveUse(this,adapter.data[currentPosition]!!.id!!.toInt())
                DataManager.getInstance().saveLocalData(adapter.data)
                setThemeDisplay(adapter.data[currentPosition]!!.id!!.toInt())
                Toast.makeText(this,getString(R.string.text_set_up_success),Toast.LENGTH_SHORT).show()

                // The rating prompt appears only until isScore is set. The counter starts at 1 and
                // goes up on every set, and the dialog shows when the count read is 1, 3 or 5.
                // That is the 1st, 3rd and 5th set, and never after the 5th.
                if (!PreferenceUtils.getValue("isScore",false)){
                    var setCallCount = PreferenceUtils.getValue("setCallCount",1)
                    if (setCallCount == 1 || setCallCount == 3 || setCallCount == 5){
                        PreferenceUtils.commit("setCallCount",++setCallCount)
                        showScoreDialog()
                    }else{
                        PreferenceUtils.commit("setCallCount",++setCallCount)
                    }
                }
            }
        }
    }

    /**
     * isDownload allows one download at a time, and scrolling stays off until it ends, so
     * currentPosition still names the page being downloaded when onFinish writes back to
     * adapter.data[currentPosition]. Both onFinish and onFailure must reset the flag and re-enable
     * scrolling, or the pager stays locked.
     */
    private fun downloadMaterial(){
        // Any call made while a download is running does nothing.
        if (isDownload){
            isDownload = false
            layoutManager.setCanScroll(false)
            tv_retry_download.visibility = View.GONE
            ll_download.visibility = View.VISIBLE
            downloadPro.progress = 0
            // The theme's url must be non-null, and the download runs through the view model.
            viewModel.downloadMaterial(adapter.data[currentPosition]!!.url!!,object : DownloadListener{
                override fun onStart() {
                }
                override fun onProgress(currentLength: Int) {
                    runOnUiThread { downloadPro.progress = currentLength }
                }
                override fun onFinish(localPath: String, e:Exception?) {
                    // The flag is reset on the callback's own thread, before the UI work is
                    // posted.
                    isDownload = true
                    runOnUiThread {
                        ll_download.visibility = View.GONE
                        layoutManager.setCanScroll(true)
                        // A finish that carries an exception is handled as a failure and shows the
                        // retry button.
                        if (e == null){
                            // Setting is_default to "1" is what playVideo and
                            // hideSettingAndAddress check before they show the overlay and
                            // settings. The url is replaced by the local path and saved with the
                            // list.
                            adapter.data[currentPosition]!!.is_default = "1"
                            adapter.data[currentPosition]!!.url = localPath
                            setThemeDisplay(adapter.data[currentPosition]!!.id!!.toInt())
                            hideSettingAndAddress()
                            DataManager.getInstance().saveLocalData(adapter.data)
                            adapter.notifyDataSetChanged()
                        }else{
                            tv_retry_download.visibility = View.VISIBLE
                            Toast.makeText(this@ThemeDisplayActivity,getString(R.string.text_download_error),Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                // Restores the pager and shows the retry button, which calls downloadMaterial
                // again for the same page.
                override fun onFailure() {
                    isDownload = true
                    runOnUiThread {
                        ll_download.visibility = View.GONE
                        tv_retry_download.visibility = View.VISIBLE
                        layoutManager.setCanScroll(true)
                        Toast.makeText(this@ThemeDisplayActivity,getString(R.string.text_download_error),Toast.LENGTH_SHORT).show()
                    }
                }
            })
        }
    }

    override fun setUi(): Int = OTHER

    /**
     * The back key ends the screen with RESULT_OK, the same as iv_back; other keys keep their own use.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event)
        val intent = Intent()
        setResult(RESULT_OK,intent)
        finish()
        return true
    }

    /**
     * 评分对话框
     */
    private fun showScoreDialog(){
        // With cancel(false) and cancelTouchout(false), only the two buttons close this dialog.
        // The left button leads to the feedback dialog without setting isScore, so the prompt can
        // come back on later sets.
        val builder = CustomDialog.Builder(this)
            .style(R.style.Dialog)
            .height(ViewGroup.LayoutParams.WRAP_CONTENT)
            .widthdp(300)
            .cancel(false)
            .cancelTouchout(false)
            .gravity(Gravity.CENTER)
            .view(R.layout.dialog_go_shop)
        val scoreDialog = builder.build()
        builder.getView<View>(R.id.text_left).setOnClickListener {
            scoreDialog.dismiss()
            showFeedbackDialog()
        }
        builder.getView<View>(R.id.text_right).setOnClickListener {
            scoreDialog.dismiss()
            launchMarket()
            // Choosing to rate sets isScore, which stops every later prompt.
            PreferenceUtils.commit("isScore",true)
        }
        scoreDialog.show()
    }

    private fun showFeedbackDialog(){
        // Built the same way as the score dialog. The right button opens FeedbackActivity, and the
        // left button only closes the dialog.
        val builder = CustomDialog.Builder(this)
            .style(R.style.Dialog)
            .height(ViewGroup.LayoutParams.WRAP_CONTENT)
            .widthdp(300)
            .cancel(false)
            .cancelTouchout(false)
            .gravity(Gravity.CENTER)
            .view(R.layout.dialog_go_feeback)
        val feedbackDialog = builder.build()
        builder.getView<View>(R.id.text_left).setOnClickListener {
            feedbackDialog.dismiss()
        }
        builder.getView<View>(R.id.text_right).setOnClickListener {
            feedbackDialog.dismiss()
            IntentUtil.startActivity(this,FeedbackActivity::class.java)
        }
        feedbackDialog.show()
    }

    /**
     * 跳转Google play
     */
    private fun launchMarket() {
        val uri = Uri.parse("market://details?id=$packageName")
        val myAppLinkToMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(myAppLinkToMarket)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show()
        }
    }


}
