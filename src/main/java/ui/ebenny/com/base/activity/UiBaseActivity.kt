/*
 * Base activity that runs a fixed startup order in onCreate: window setup, registration with
 * ActivityManager, a status bar style picked by setUi(), intent extras copied into baseBundle, the
 * data-binding layout inflated into mBinding, an optional first fragment attached, and finally
 * initData(). Subclasses must supply setLayoutId and initData. If they also return an array from
 * getFragments and a container id from getFragmentId, they get tab-style switching through
 * switchItemId, which hides the current fragment and shows the target. The class also owns four
 * loading dialogs, each shown and dismissed through its own start and stop pair.
 */
package ui.ebenny.com.base.activity

import android.annotation.SuppressLint
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v4.app.Fragment
import ui.ebenny.com.R
import ui.ebenny.com.base.manager.ActivityManager
import ui.ebenny.com.util.StatusBarUtil
import ui.ebenny.com.widget.CustomDialog
import ui.ebenny.com.widget.LoadingDialog
import ui.ebenny.com.widget.LoadingDialog2

/**
 * VB is the binding type generated for the setLayoutId layout; mBinding is only assigned in
 * onCreate, so reading it earlier throws.
 */
abstract class UiBaseActivity<VB : ViewDataBinding> : BaseRxBusActivity() {

    /**
     * These mode codes are matched in setStateBarUi; subclasses may override them, but values must
     * stay distinct because the first matching branch wins.
     */
    protected open val SETSTATUSBARCOLOR = 1//设置状态栏颜色

    protected open val STATUSBARLIGHTMODE = 2//浅色模式

    protected open val STATUSBARDARKMODE = 3//深色模式

    protected open val TRANSPARENCYBARLIGHT = 4//透明浅色状态栏

    protected open val TRANSPARENCYBAR = 0 //透明状态

    protected open val OTHER = 5 //其它另说

    var baseBundle: Bundle? = null
        protected set
    /**
     * Index into fragments of the one now visible; it starts at 0 because initFragment shows
     * fragments[0].
     */
    private var lastShowFragment: Int = 0
    protected lateinit var mBinding: VB
    protected var loadingDialog: LoadingDialog? = null
    protected var loadingDialog2: LoadingDialog2? = null
    protected var loadingDialog3: LoadingDialog2? = null
    protected var loadingDialog4Ad: LoadingDialog? = null
    private var fragments: Array<Fragment>? = null
    private lateinit var goLoginDialog: CustomDialog

    @SuppressLint("NewApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWindow()
        ActivityManager.getInstance()?.addActivity(this)

        // Runs before getBundle, so setUi and setStateBarColor overrides still see baseBundle as
        // null.
        setStateBarUi(setUi())

        getBundle()
        // Set after getBundle, so a getBundle override cannot use mBinding yet.
        mBinding = DataBindingUtil.setContentView(this, setLayoutId())
        // initFragment ends by calling initData, so initData runs after binding and after the
        // first fragment is added.
        initFragment()
    }

    protected open fun initWindow() {

    }

    protected open fun statusBarOtherSetting() {
    }

    private fun initFragment() {
        // getFragments is called twice, so an override that builds a new array on each call leaves
        // the second array stored.
        if (getFragments() != null) {
            fragments = getFragments()
            lastShowFragment = 0
            // With fragments supplied, a container id of 0 or an empty array throws
            // NullPointerException here.
            if (getFragmentId() == 0) {
                throw NullPointerException("UiBaseActivity's fragment of layoutId is 0")
            }
            if (fragments!!.size == 0) {
                throw NullPointerException("UiBaseActivity's fragment of size is 0")
            }
            supportFragmentManager.beginTransaction().add(getFragmentId(), fragments!![0]).show(fragments!![0]).commit()
        }
        initData()
    }

    /**
     * itemId is an index into fragments; for example, with 0 shown, switchItemId(2) hides 0, adds
     * 2 on first use, shows it, records 2 and calls afterSwitchFragment(2); passing the current
     * index does nothing.
     */
    protected fun switchItemId(itemId: Int) {
        if (lastShowFragment != itemId) {
            switchFragment(lastShowFragment, itemId)
            lastShowFragment = itemId
            //切换fragment后的后续操作
            afterSwitchFragment(itemId)
        }
    }

    open fun afterSwitchFragment(itemId: Int) {}

    /**
     * Only valid when getFragments returned an array; commitAllowingStateLoss lets a switch after
     * state saving go through instead of throwing.
     */
    private fun switchFragment(lastIndex: Int, index: Int) {
        supportFragmentManager.beginTransaction().hide(fragments!![lastIndex]).apply {
            if (!fragments!![index].isAdded) {
                add(getFragmentId(), fragments!![index])
            }
            show(fragments!![index]).commitAllowingStateLoss()
        }
    }

    protected open fun getFragmentId(): Int {
        return 0
    }

    open fun getFragments(): Array<Fragment>? {
        return null
    }

    /**
     * Built once and reused; the user cannot cancel it with back or an outside touch.
     */
    fun startLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.Builder(this)
                    .setMessage("加载中...")
                    .setCancelable(false)
                    .setCancelOutside(false)
                    .create()
        }
        loadingDialog!!.show()
    }

    fun stopLoadingDialog() {
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
        }
    }

    /**
     * A new dialog is built on every call and the field keeps only the latest, so
     * stopLoadingDialog2 dismisses only that one.
     */
    public fun startLoadingDialog2() {
        loadingDialog2 = LoadingDialog2.Builder(this)
                .create()
        loadingDialog2!!.show()
    }

    public fun stopLoadingDialog2() {
        if (loadingDialog2 != null) {
            loadingDialog2!!.dismiss()
        }
    }

    /**
     * Same as dialog 2, but built with a title and dismissed only while it is showing.
     */
    public fun startLoadingDialog3(title: String) {
        loadingDialog3 = LoadingDialog2.Builder(this, title)
                .create()
        loadingDialog3!!.show()
    }

    public fun stopLoadingDialog3() {
        if (loadingDialog3 != null && loadingDialog3!!.isShowing) {
            loadingDialog3!!.dismiss()
        }
    }

    /**
     * Built once and reused; unlike the first dialog it can be cancelled with back, though not by
     * an outside touch.
     */
    public fun startLoadingDialog4() {
        if (loadingDialog4Ad==null){
            loadingDialog4Ad = LoadingDialog.Builder(this)
                    .setMessage("加载视频..")
                    .setCancelable(true)
                    .setCancelOutside(false)
                    .create()
        }
        loadingDialog4Ad!!.show()
    }

    public fun stopLoadingDialog4() {
        if (loadingDialog4Ad != null && loadingDialog4Ad!!.isShowing) {
            loadingDialog4Ad!!.dismiss()
        }
    }

    /**
     *  设置状态栏
     *  5.0以上效果
     *  @param stateBarUi 0透明，1改变颜色，2浅色模式。3深色模式，4透明浅色模式，5其它
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun setStateBarUi(stateBarUi: Int) {
        // A code that matches none of the branches falls to else and leaves the status bar as it
        // is.
        when (stateBarUi){
            TRANSPARENCYBAR-> StatusBarUtil.transparencyBar(this)
            SETSTATUSBARCOLOR-> StatusBarUtil.setStatusBarColor(this, setStateBarColor())
            STATUSBARLIGHTMODE-> StatusBarUtil.statusBarLightMode(this, StatusBarUtil.androidSystem(this))
            STATUSBARDARKMODE-> StatusBarUtil.statusBarDarkMode(this, StatusBarUtil.androidSystem(this))
            TRANSPARENCYBARLIGHT-> StatusBarUtil.transparencyBarLight(this)
            OTHER-> statusBarOtherSetting()
            else-> RuntimeException("The status bar does not change.")
        }
    }

    protected open fun getBundle() {
        val intent = intent
        // baseBundle is never null after this runs: with no extras it becomes an empty Bundle.
        if (intent.extras == null) {
            baseBundle = Bundle()
        } else {
            baseBundle = intent.extras
        }
    }

    fun activityFinish() {
        ActivityManager.getInstance()?.finishActivity()
    }

    protected open fun isDoubleClick(): Boolean {
        return false
    }

    abstract fun setLayoutId(): Int

    abstract fun initData()

    //状态栏,取色
    open fun setStateBarColor(): Int = R.color.color

    //状态栏,类型
    open fun setUi(): Int = SETSTATUSBARCOLOR

}
