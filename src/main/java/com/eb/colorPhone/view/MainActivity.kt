/*
 * Runs the app's main screen: a two-column grid of call-screen themes, with a drawer holding two
 * settings switches and links to other screens. initData injects and binds the view model, wires
 * the drawer, asks for runtime, overlay and notification permissions and builds the grid; loadData
 * then asks the server whether a newer app build or a newer theme list exists. Theme rows live in
 * themesAdapter.data, which click handlers, ad callbacks and activity results all change and write
 * back through DataManager.saveLocalData. The position field carries a tapped row from the click
 * to the ad callbacks, and mInterstitialAd is created by ads() in onResume, which runs before any
 * row can be tapped.
 */
package com.eb.colorPhone.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import com.airbnb.lottie.LottieAnimationView
import com.eb.colorPhone.R
import com.eb.colorPhone.config.AppDataConfig
import com.eb.colorPhone.databinding.ActivityMainBinding
import com.eb.colorPhone.helper.PreferenceUtils
import com.eb.colorPhone.lib.base.BaseActivity
import com.eb.colorPhone.lib.di.scope.ActivityScope
import com.eb.colorPhone.lib.extens.hasNotificationPermission
import com.eb.colorPhone.lib.extens.hasWindowPermission
import com.eb.colorPhone.lib.extens.showNotificationPermission
import com.eb.colorPhone.lib.extens.showWindowPermission
import com.eb.colorPhone.lib.extens.toast
import com.eb.colorPhone.lib.phone.CallerOperationManager
import com.eb.colorPhone.lib.phone.data.DataManager
import com.eb.colorPhone.view.adapter.MainThemesAdapter
import com.eb.colorPhone.viewmodel.MainViewModel
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.maning.updatelibrary.InstallUtils
import com.panwrona.downloadprogressbar.library.DownloadProgressBar
import java.io.ByteArrayOutputStream
import java.util.Arrays
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_main.*
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import ui.ebenny.com.base.activity.PermissionActivity
import ui.ebenny.com.network.data.DownloadListener
import ui.ebenny.com.util.DisplayUtil
import ui.ebenny.com.util.IntentUtil
import ui.ebenny.com.util.LogUtils
import ui.ebenny.com.widget.CustomDialog

/**
 * Acts as its own RewardedVideoAdListener; those callbacks unlock the row recorded in position,
 * the same way the interstitial close handler does.
 */
@ActivityScope
class MainActivity : BaseActivity<ActivityMainBinding>(), RewardedVideoAdListener {

    @Inject //注入ViewModel，用来管理UI数据相关业务
    lateinit var viewModel: MainViewModel

    /**
     * Request code shared by the overlay and notification settings screens, so onActivityResult
     * can re-check both permissions and hide their banners. Request code 0 is used separately for
     * the theme display screen.
     */
    var OVERLAY_PERMISSION_REQ_CODE = 1234

    /**
     * Built on first access. When the initJsonAfter preference is empty the rows come from
     * getSimulatedData, otherwise from getLocalData. Because of lazy this choice is made only
     * once; later reloads go through setNewData in loadData and onRestart.
     */
    internal val themesAdapter: MainThemesAdapter by lazy {
        MainThemesAdapter(
                if (PreferenceUtils.getValue("initJsonAfter", "").isEmpty()) {
                    DataManager.getInstance().getSimulatedData(this)
                } else {
                    DataManager.getInstance().getLocalData(this)
                }
        )
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * Injection has to come first: viewModel is lateinit, and binding it before component.inject
     * would throw. The toolbar and drawer are wired before the permission prompts and the grid are
     * set up.
     */
    override fun initData() {
        component.inject(this)
        mBinding.presenter = this
        mBinding.vm = viewModel
        initDrawerLayout()
        permission()
        permissionWindowNotify()
        recycler()
    }

    /**
     * App版本检测更新
     */
    override fun loadData(isRefresh: Boolean) {
        // Only code 0 is acted on. A new app version takes priority over a new theme list:
        // json_version is compared only when the app version matches, so one check never starts
        // both a dialog and a download.
        viewModel.index()
                .compose(bindToLifecycle())
                .subscribe({ it ->
                    when {
                        it.code == 0 -> when {
                            // Any difference counts, not only a higher version, because the
                            // strings are compared with !=. The stored value defaults to
                            // colorPhoneAppVersion.
                            it.data.app_version.version != PreferenceUtils.getValue("appVersion", AppDataConfig.colorPhoneAppVersion) -> {
                                val builder = AlertDialog.Builder(this)
                                builder.setTitle(getString(R.string.app_name))
                                builder.setMessage(getString(R.string.text_check_new_version) + "(" + it.data.app_version.version + ")\n\n" + it.data.app_version.upgradeinfo)
                                // A force value of 0 labels the button as an ordinary update; any
                                // other value labels it as forced.
                                builder.setPositiveButton(if (it.data.app_version.force == 0) getString(R.string.text_update) else getString(R.string.text_forced_update)) { dialog, _ ->
                                    // Updating keeps the screen for the download's callbacks; only leaving a forced update closes it.
                                    (dialog as AlertDialog).setOnDismissListener(null)
                                    dialog.dismiss()
                                    downloadApk(it.data.app_version.updateurl)
                                }
                                // Only an optional update gets a cancel button. A forced one has
                                // none, and its dismiss listener calls activityFinish when the
                                // dialog goes away by any other route, such as Back.
                                if (it.data.app_version.force == 0) {
                                    builder.setNegativeButton(getString(R.string.text_cancel)) { dialog, _ ->
                                        dialog.dismiss()
                                    }
                                } else {
                                    builder.setOnDismissListener { activityFinish() }
                                }
                                builder.show()
                            }
                            it.data.json_version != PreferenceUtils.getValue("jsonVersion", AppDataConfig.colorPhoneJsonVersion) -> {
                                // Captured before the asynchronous request so the version stored
                                // afterwards matches the list that was fetched.
                                val jsonVersion = it.data.json_version
                                viewModel.downloadJson(it.data.json).enqueue(object : retrofit2.Callback<ResponseBody> {
                                    override fun onResponse(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
                                        stopLoadingDialog2()
                                        // An error answer has no body: the list and its version stay as they are.
                                        val body = response?.body() ?: return
                                        val os = ByteArrayOutputStream()
                                        val `is` = body.byteStream()
                                        var len = 0
                                        try {
                                            val buff = ByteArray(1024)
                                            // The lambda stores read's result in len and also
                                            // yields it, which mimics assigning inside the
                                            // condition. The loop stops at -1, the end of the
                                            // stream, and copies up to 1024 bytes per pass.
                                            while (({ len = `is`.read(buff); len }()) != -1) {
                                                os.write(buff, 0, len)
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            // A list cut off midway is not kept, so the next check fetches it again.
                                            return
                                        } finally {
                                            body.close()
                                        }

                                        // The whole body is decoded as UTF-8 only after the loop
                                        // has finished.
                                        val json = os.toString("utf-8")
                                        // The list is stored before its version, and the grid is
                                        // then refilled from getSimulatedData.
                                        PreferenceUtils.commit("initJson", json)
                                        PreferenceUtils.commit("jsonVersion", jsonVersion)
                                        themesAdapter.setNewData(DataManager.getInstance().getSimulatedData(this@MainActivity))
                                    }

                                    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
                                        stopLoadingDialog2()
                                    }
                                })
                            }
                        }
                    }
                }, {

                })

    }

    /**
     * Hands the download and installation to InstallUtils. When the download completes, install
     * permission is checked first. If it is missing, a dialog offers the system setting, and
     * installation follows only if permission is granted there. Start, progress and cancel are not
     * acted on; only a failed download shows a toast.
     */
    private fun downloadApk(path: String) {
        InstallUtils.with(this)
                //必须-下载地址
                .setApkUrl(path)
                //非必须-下载回调
                .setCallBack(object : InstallUtils.DownloadCallBack {
                    override fun onStart() {
                    }

                    override fun onComplete(path: String?) {
                        InstallUtils.checkInstallPermission(this@MainActivity, object : InstallUtils.InstallPermissionCallBack {
                            override fun onGranted() {
                                //install the apk.
                                InstallUtils.installAPK(this@MainActivity, path, object : InstallUtils.InstallCallBack {
                                    override fun onSuccess() {
                                    }

                                    override fun onFail(e: Exception?) {

                                    }
                                })
                            }

                            // Permission is denied here: the user can cancel or open the
                            // install-permission setting, whose own callback installs the same
                            // path on success.
                            override fun onDenied() {
                                AlertDialog.Builder(this@MainActivity)
                                        .setTitle(getString(R.string.text_reminder))
                                        .setMessage(getString(R.string.text_install))
                                        .setNegativeButton(getString(R.string.text_cancel), null)
                                        .setPositiveButton(getString(R.string.text_setting)) { _, _ ->
                                            InstallUtils.openInstallPermissionSetting(this@MainActivity, object : InstallUtils.InstallPermissionCallBack {
                                                override fun onGranted() {
                                                    //install the apk.
                                                    InstallUtils.installAPK(this@MainActivity, path, object : InstallUtils.InstallCallBack {
                                                        override fun onSuccess() {
                                                        }

                                                        override fun onFail(e: Exception?) {
                                                        }
                                                    })
                                                }

                                                override fun onDenied() {
                                                }
                                            })
                                        }
                                        .create()
                                        .show()
                            }
                        })
                    }

                    override fun onLoading(total: Long, current: Long) {

                    }

                    // Covers a failed download, not a failed install; the install callbacks leave
                    // onFail empty.
                    override fun onFail(e: Exception?) {
                        toastFailureByString(getString(R.string.text_application_installation_failure))
                    }

                    override fun cancle() {

                    }
                })
                //开始下载
                .startDownload()
    }

    /**
     * Runs on every onResume, so the SDK is initialized again and a new interstitial is created
     * and requested each time the screen returns to the front.
     */
    private fun ads() {
        MobileAds.initialize(this, AppDataConfig.GOOGLEID)
        interstitialAd()
    }

    /**
     * Assigned only in interstitialAd(). The item click handler reads isLoaded on it, so it must
     * be set before a row can be tapped.
     */
    private lateinit var mInterstitialAd: InterstitialAd

    private fun interstitialAd() {
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = AppDataConfig.GOOGLEADSID
        mInterstitialAd.loadAd(AdRequest.Builder().build())
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdLoaded() {
            }

            // A failed load starts a new request right away and calls stopLoadingDialog4, the
            // counterpart of startLoadingDialog4 used before show().
            override fun onAdFailedToLoad(errorCode: Int) {
                stopLoadingDialog4()
                mInterstitialAd.loadAd(AdRequest.Builder().build())
            }

            override fun onAdOpened() {
            }

            override fun onAdLeftApplication() {
            }

            // On close the next ad is requested at once. If a row was recorded, that theme is
            // unlocked, saved and opened in ThemeDisplayActivity with request code 0, the same
            // route a free theme takes.
            override fun onAdClosed() {
                stopLoadingDialog4()
                mInterstitialAd.loadAd(AdRequest.Builder().build())
                if (position != -1) {
                    themesAdapter.data[position].lookAd = false
                    themesAdapter.notifyDataSetChanged()
                    DataManager.getInstance().saveLocalData(themesAdapter.data)

                    val bundle = Bundle()
                    bundle.putInt("themePosition", position)
                    IntentUtil.startActivityForResult(this@MainActivity, ThemeDisplayActivity::class.java, bundle, 0)
                }
            }
        }
    }

    private fun loadRewardedVideoAd() {
    }

    private fun recycler() {
        // Stable ids let the grid keep each item's identity across the many notifyDataSetChanged
        // calls below.
        themesAdapter.setHasStableIds(true)
        layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = themesAdapter
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
                super.getItemOffsets(outRect, view, parent, state)
                // Even positions get 6dp on the outer left and 2dp inside, odd positions the
                // mirror image, so the gap between columns is 4dp and both outer edges are 6dp.
                // With 3dp top and bottom, rows end up 6dp apart. A detached view reports position
                // -1, and -1 % 2 is -1, so neither branch runs and only top and bottom are set.
                if ((parent!!.getChildAdapterPosition(view)) % 2 == 0) {
                    outRect!!.left = DisplayUtil.dip2px(this@MainActivity, 6)
                    outRect.right = DisplayUtil.dip2px(this@MainActivity, 2)
                } else if ((parent.getChildAdapterPosition(view)) % 2 == 1) {
                    outRect!!.left = DisplayUtil.dip2px(this@MainActivity, 2)
                    outRect.right = DisplayUtil.dip2px(this@MainActivity, 6)
                }
                outRect!!.top = DisplayUtil.dip2px(this@MainActivity, 3)
                outRect.bottom = DisplayUtil.dip2px(this@MainActivity, 3)
            }
        })

        themesAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view?.id) {
                // A locked theme (lookAd true) must show an interstitial first: the row is stored
                // in position, and the ad is shown if loaded, otherwise a toast appears. An
                // unlocked theme opens ThemeDisplayActivity with request code 0, and
                // onActivityResult uses the result to mark which theme is in use.
                R.id.item_overlay_relative -> {
                    if (themesAdapter.data[position].lookAd) {
                        this@MainActivity.position = position
                        if (mInterstitialAd.isLoaded) {
                            startLoadingDialog4()
                            mInterstitialAd.show()
                        } else {
                            Toast.makeText(this@MainActivity, getString(R.string.text_load_ad), Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        // The row's preview video is paused and its answer animation cleared
                        // before the theme screen opens; refreshRecyclerView restarts them later,
                        // but only for the theme in use.
                        val videoView = view.findViewById<VideoView>(R.id.video_view)
                        videoView.pause()
                        val answerImg = view.findViewById<ImageView>(R.id.item_overlay_answer)
                        answerImg.clearAnimation()
                        val bundle = Bundle()
                        bundle.putInt("themePosition", position)
                        IntentUtil.startActivityForResult(this@MainActivity, ThemeDisplayActivity::class.java, bundle, 0)
                    }
                }
                // The bar is disabled so the same download can't be started twice while it runs.
                // Every listener callback does its view work through runOnUiThread, so it works no
                // matter which thread calls it.
                R.id.longdownload -> {
                    val downloadBar = view as DownloadProgressBar
                    downloadBar.isEnabled = false
                    downloadBar.playManualProgressAnimation()

                    viewModel.downloadMaterial(themesAdapter.data[position].url, object : DownloadListener {
                        override fun onProgress(currentLength: Int) {
                            runOnUiThread {
                                downloadBar.setProgress(currentLength)
                                downloadBar.invalidate()
                            }
                        }

                        override fun onFinish(localPath: String, e: Exception?) {
                            runOnUiThread {
                                if (e == null) {
                                    // Only the in-memory row gets the local path; it reaches
                                    // storage when a later action calls saveLocalData on the whole
                                    // list.
                                    themesAdapter.data[position].url = localPath
                                    downloadBar.setSuccessResultState()
                                } else {
                                    downloadBar.setErrorResultState()
                                }
                            }
                        }

                        override fun onStart() {
                            runOnUiThread {
                                // Rebinds the row when the download begins.
                                themesAdapter.notifyItemChanged(position)
                            }

                        }

                        override fun onFailure() {
                            runOnUiThread {
                                downloadBar.setErrorResultState()
                            }
                        }
                    })

                }
                // Only rows whose is_default is "1" can be liked; others show a toast. A toggle
                // flips collection, moves the like count by one (for example "12" becomes "13"),
                // resets or plays the heart animation, and updates the count label in place. It
                // then saves the list and sends the new state to the server (1 liked, 0 not). A
                // like or id that isn't a whole number makes parseInt throw.
                R.id.ll_collection -> {
                    if (themesAdapter.data[position].is_default == "1") {
                        if (themesAdapter.data[position].collection) {
                            themesAdapter.data[position].collection = false
                            themesAdapter.data[position].like = (Integer.parseInt(themesAdapter.data[position].like) - 1).toString()
                            val collectionView = view.findViewById<LottieAnimationView>(R.id.item_collection)
                            collectionView.progress = 0f
                        } else {
                            themesAdapter.data[position].collection = true
                            themesAdapter.data[position].like = (Integer.parseInt(themesAdapter.data[position].like) + 1).toString()
                            val collectionView = view.findViewById<LottieAnimationView>(R.id.item_collection)
                            collectionView.playAnimation()
                        }
                        val textCollectionCount = view.findViewById<TextView>(R.id.item_collection_count)
                        textCollectionCount.text = themesAdapter.data[position].like
                        textCollectionCount.invalidate()
                        DataManager.getInstance().saveLocalData(themesAdapter.data)

                        viewModel.like(Integer.parseInt(themesAdapter.data[position].id), if (themesAdapter.data[position].collection) 1 else 0)
                                .compose(this@MainActivity.bindToLifecycle())
                                .subscribe({

                                }, {
                                })

                        // Only a new like counts toward the rating prompt, and only until isScore
                        // is set. The counter starts at 1 and rises on every like; the dialog
                        // appears when it reads 1, 3 or 7, so on the 1st, 3rd and 7th like, and
                        // never again from this counter.
                        if (themesAdapter.data[position].collection && !PreferenceUtils.getValue("isScore", false)) {
                            val i = PreferenceUtils.getValue("collectionCount", 1)
                            if (i == 1 || i == 3 || i == 7) {
                                PreferenceUtils.commit("collectionCount", i + 1)
                                showScoreDialog()
                            } else {
                                PreferenceUtils.commit("collectionCount", i + 1)
                            }
                        }

                    } else {
                        toast(getString(R.string.text_no_praised))
                    }
                }
            }
        }
        // On every state change, whether idle, dragging or settling, the preview of the theme in
        // use is restarted. pos holds the first visible position of span 0 and the highest last
        // visible position, which is found by sorting endPos and taking its last element.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                var pos = IntArray(2)
                val firstPos = IntArray(layoutManager.spanCount)
                layoutManager.findFirstVisibleItemPositions(firstPos)
                val endPos = IntArray(layoutManager.spanCount)
                layoutManager.findLastVisibleItemPositions(endPos)
                pos[0] = firstPos[0]
                Arrays.sort(endPos)
                pos[1] = endPos[endPos.size - 1]
                when (newState) {
                //空闲状态
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        refreshRecyclerView(pos)
                    }
                //拖动
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        refreshRecyclerView(pos)
                    }
                //惯性滑动
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        refreshRecyclerView(pos)
                    }
                }
            }
        })

        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // Each time a theme is applied, setCallCount (starting at 1) brings up the rating dialog
        // on the 1st, 3rd and 5th use until isScore is set. onPer lets the adapter run the
        // permission request again.
        themesAdapter.onUseClickListener = object : MainThemesAdapter.OnUseClickListener {
            override fun onUse(position: Int) {
                if (!PreferenceUtils.getValue("isScore", false)) {
                    val i = PreferenceUtils.getValue("setCallCount", 1)
                    if (i == 1 || i == 3 || i == 5) {
                        PreferenceUtils.commit("setCallCount", i + 1)
                        showScoreDialog()
                    } else {
                        PreferenceUtils.commit("setCallCount", i + 1)
                    }
                }
            }

            override fun onPer() {
                permission()
            }

        }
    }

    /**
     * Assigned in recycler(); the scroll listener and refreshRecyclerView both read it.
     */
    private lateinit var layoutManager: StaggeredGridLayoutManager

    /**
     * Finds the first row marked use. If there is none, i stays -1 and findViewByPosition returns
     * null; it also returns null when that row is off screen. In both cases nothing happens.
     * Otherwise the answer-button animation is started again and the preview video resumes.
     */
    private fun refreshRecyclerView(pos: IntArray) {
        var i = -1
        for (index in 0..(themesAdapter.data.size - 1)) {
            if (themesAdapter.data[index].use) {
                i = index//使用的主题的位置
                break
            }
        }
        val itemView = layoutManager.findViewByPosition(i)
        if (itemView != null) {
            val imageView = itemView.findViewById<ImageView>(R.id.item_overlay_answer)
            val videoView = itemView.findViewById<VideoView>(R.id.video_view)
            val translateAnimation = CallerOperationManager.getInstance().animationAnswerImgList()
            imageView.startAnimation(translateAnimation)
            videoView.start()
        }
    }

    override fun setStateBarColor(): Int {
        return R.color.color_00
    }

    /**
     * Links the toolbar's home button to the drawer and restores the two switches from
     * preferences: isOpen defaults to true and isOpenLedFlash to false. Checked states are set
     * before the listeners are attached, so restoring them does not write the preferences back;
     * after that, each toggle is committed right away.
     */
    private fun initDrawerLayout() {
        setSupportActionBar(tb_main)//加载toolbar
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)//显示Home按钮
        supportActionBar!!.setHomeButtonEnabled(true)//返回按钮
        val mDrawerToggle = ActionBarDrawerToggle(this, dl_main, tb_main, R.string.open, R.string.close)
        mDrawerToggle.syncState()
        //关联drawerLayout和toolbar
        dl_main.setDrawerListener(mDrawerToggle)

        if (PreferenceUtils.getValue("isOpen", true)) {
            switch_open_app.isChecked = true
        } else {
            switch_open_app.isChecked = false
        }

        switch_open_app.setOnCheckedChangeListener { buttonView, isChecked ->
            PreferenceUtils.commit("isOpen", isChecked)
        }

        if (PreferenceUtils.getValue("isOpenLedFlash", false)) {
            switch_led_flash.isChecked = true
        } else {
            switch_led_flash.isChecked = false
        }

        switch_led_flash.setOnCheckedChangeListener { buttonView, isChecked ->
            PreferenceUtils.commit("isOpenLedFlash", isChecked)
        }
    }

    /**
     * Public so the adapter's onPer can call it. After a successful request, if contacts can be
     * read, the contact database query runs on a new thread so it stays off the main thread.
     */
    fun permission() {
        checkPermissions(AppDataConfig.PERMISSION, AppDataConfig.PERMISSION_CODE, object : PermissionActivity.PermissionsResultListener {
            override fun onFailure() {

            }

            override fun onSuccessful(grantResults: IntArray) {
                if (isHavePermissions(android.Manifest.permission.READ_CONTACTS)) {
                    Thread {
                        CallerOperationManager.getInstance().queryContactDatabase(this@MainActivity)
                    }.start()
                }

            }
        })
    }

    /**
     * On the first launch both settings prompts go through the show helpers with firstOpenApp as
     * true, and each banner appears only if its helper returns true; firstOpenApp is then saved as
     * false. Later launches open no settings and only show a banner for each permission that is
     * still missing.
     */
    private fun permissionWindowNotify() {
        if (PreferenceUtils.getValue("firstOpenApp", true)) {
            if (showWindowPermission(OVERLAY_PERMISSION_REQ_CODE, PreferenceUtils.getValue("firstOpenApp", true))) {
                ll_window.visibility = View.VISIBLE
            }

            if (showNotificationPermission(OVERLAY_PERMISSION_REQ_CODE, PreferenceUtils.getValue("firstOpenApp", true))) {
                ll_notification.visibility = View.VISIBLE
            }
            PreferenceUtils.commit("firstOpenApp", false)
        } else {
            if (!hasNotificationPermission()) {
                ll_notification.visibility = View.VISIBLE
            }

            if (!hasWindowPermission()) {
                ll_window.visibility = View.VISIBLE
            }
        }
    }

    /**
     * For OVERLAY_PERMISSION_REQ_CODE, each banner whose permission is now granted is hidden. For
     * request code 0, returning with data re-marks the grid: rows whose id matches DataManager's
     * current theme id get use true, all others false, and then every row is rebound.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            if (hasNotificationPermission()) {
                ll_notification.visibility = View.GONE
            }

            if (hasWindowPermission()) {
                ll_window.visibility = View.GONE
            }
        }

        if (requestCode == 0) {
            if (data != null) {
                themesAdapter.data.forEach {
                    // getUse is read again for each row, and its value is compared as a string
                    // against the row's id.
                    if (it.id == DataManager.getInstance().getUse(this).toString()) {
                        it.use = true
                    } else {
                        it.use = false
                    }
                }

                themesAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Drawer items open their screens. The two banner links pass false as the second argument,
     * unlike the first-launch call, which passes the stored firstOpenApp value.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tv_contacts_theme -> IntentUtil.startActivity(this, ContactsThemeActivity::class.java)
            R.id.tv_setting -> IntentUtil.startActivity(this, SettingActivity::class.java)
            R.id.tv_feedback -> IntentUtil.startActivity(this, FeedbackActivity::class.java)
            R.id.tv_about -> IntentUtil.startActivity(this, AboutActivity::class.java)
            R.id.tv_ll_notification -> {
                showNotificationPermission(OVERLAY_PERMISSION_REQ_CODE, false)
            }
            R.id.tv_ll_window -> {
                showWindowPermission(OVERLAY_PERMISSION_REQ_CODE, false)
            }
        }
    }

    /**
     * The ad is set up and every row rebound before super.onResume. When returning from another
     * activity, onRestart has already replaced the list, so this shows the reloaded rows.
     */
    override fun onResume() {
        ads()
        themesAdapter.notifyDataSetChanged()
        super.onResume()
    }

    /**
     * Runs before onResume when coming back from another activity, and swaps in the saved list so
     * changes stored by other screens appear.
     */
    override fun onRestart() {
        super.onRestart()
        themesAdapter.setNewData(DataManager.getInstance().getLocalData(this))
    }

    override fun onPause() {
        LogUtils.s("ColorPhoneLife", "MainOnPause")
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * Unlocks and saves the recorded row like the interstitial close handler does, but does not
     * open the theme screen.
     */
    override fun onRewarded(reward: RewardItem) {
        if (position != -1) {
            themesAdapter.data[position].lookAd = false
            themesAdapter.notifyDataSetChanged()
            DataManager.getInstance().saveLocalData(themesAdapter.data)
        }
    }

    override fun onRewardedVideoAdLeftApplication() {
    }

    override fun onRewardedVideoAdClosed() {
    }

    /**
     * Calls stopLoadingDialog4 and shows a toast so the user can tap again.
     */
    override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
        LogUtils.i("onRewardedVideoAdFailedToLoad", errorCode)
        stopLoadingDialog4()
        Toast.makeText(this, getString(R.string.text_try_again), Toast.LENGTH_SHORT).show()
    }

    override fun onRewardedVideoAdLoaded() {
        LogUtils.s("onRewardedVideoAdLoaded", "onRewardedVideoAdLoaded")
        stopLoadingDialog4()
    }

    override fun onRewardedVideoAdOpened() {
    }

    override fun onRewardedVideoStarted() {
    }

    override fun onRewardedVideoCompleted() {
    }

    /**
     * Opens this app's page in system settings: APPLICATION_DETAILS_SETTINGS on API 9 and above,
     * or the InstalledAppDetails class with a package extra on API 8 and below.
     * FLAG_ACTIVITY_NEW_TASK allows starting it from a Context that is not an activity.
     */
    fun toSelfSetting(context: Context) {
        val mIntent = Intent()
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            mIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            mIntent.data = Uri.fromParts("package", context.packageName, null)
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            mIntent.action = Intent.ACTION_VIEW
            mIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails")
            mIntent.putExtra("com.android.settings.ApplicationPkgName", context.packageName)
        }
        context.startActivity(mIntent)
    }

    /**
     * Back and outside touches can't cancel it, so the user has to pick a button. Left opens the
     * feedback dialog. Right opens the store and sets isScore, which stops both rating counters
     * from asking again.
     */
    private fun showScoreDialog() {
        val builder = CustomDialog.Builder(this)
                .style(R.style.Dialog)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .widthdp(300)
                .cancel(false)
                .cancelTouchout(false)
                .gravity(Gravity.CENTER)
                .view(R.layout.dialog_go_shop)
        val dialog = builder.build()
        builder.getView<View>(R.id.text_left).setOnClickListener {
            dialog.dismiss()
            showFeedbackDialog()
        }
        builder.getView<View>(R.id.text_right).setOnClickListener {
            dialog.dismiss()
            launchMarket()
            PreferenceUtils.commit("isScore", true)
        }
        dialog.show()
    }

    /**
     * Also cannot be cancelled; left only closes it, and right opens FeedbackActivity.
     */
    private fun showFeedbackDialog() {
        val builder = CustomDialog.Builder(this)
                .style(R.style.Dialog)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .widthdp(300)
                .cancel(false)
                .cancelTouchout(false)
                .gravity(Gravity.CENTER)
                .view(R.layout.dialog_go_feeback)
        val dialog = builder.build()
        builder.getView<View>(R.id.text_left).setOnClickListener {
            dialog.dismiss()
        }
        builder.getView<View>(R.id.text_right).setOnClickListener {
            dialog.dismiss()
            IntentUtil.startActivity(this, FeedbackActivity::class.java)
        }
        dialog.show()
    }

    private fun launchMarket() {
        val uri = Uri.parse("market://details?id=$packageName")
        val myAppLinkToMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(myAppLinkToMarket)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Adapter index of the locked theme waiting on an ad; -1 means none has been chosen yet. Set
     * by the item click and read by onAdClosed and onRewarded.
     */
    var position = -1
}
