/*
 * Shows either a page from the bundle's "url" or an HTML string from its "htmlData" in a WebView
 * with JavaScript, DOM storage and zoom on and caching off. A chrome client drives the progress
 * bar and hides it once loading reaches 100. The bundle's "title" replaces the header text only
 * when it is non-empty, and the return button finishes the activity.
 */
package com.eb.colorPhone.view

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import com.eb.colorPhone.R
import com.eb.colorPhone.databinding.ActivityWebBinding
import com.eb.colorPhone.lib.base.BaseActivity

class WebActivity : BaseActivity<ActivityWebBinding>() {

    override fun setLayoutId(): Int {
        return R.layout.activity_web
    }

    override fun initData() {
        val webSettings = findViewById<WebView>(R.id.webview).settings
        //设置WebView属性，能够执行Javascript脚本
        webSettings.javaScriptEnabled = true
        //缩放内容以适应屏幕宽度
        webSettings.loadWithOverviewMode = true
        //设置支持缩放
        webSettings.setSupportZoom(true)
        //开启DOM storage API 功能
        webSettings.domStorageEnabled = true
        //关闭webview中缓存
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        //设置是否允许WebView使用File协议
        webSettings.allowFileAccess = true
        //获得全部屏幕宽度
        webSettings.useWideViewPort = true
        // A link asking for a new window opens in this one.
        webSettings.setSupportMultipleWindows(false)

        // Images load from the network along with the page.
        webSettings.blockNetworkImage = false
        findViewById<WebView>(R.id.webview).webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                findViewById<ProgressBar>(R.id.progressbar).progress = newProgress
                if (newProgress == 100) {
                    findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
                }
            }
        }

        // Both keys default to an empty string, so a missing key skips its load; baseBundle itself
        // must be non-null or this throws.
        val url = baseBundle!!.getString("url", "")
        val htmlData = baseBundle!!.getString("htmlData", "")

        if (url.isNotEmpty()) {
            findViewById<WebView>(R.id.webview).loadUrl(url)
        }
        // When both values are present, the HTML is loaded after the URL and replaces that page.
        if (htmlData.isNotEmpty()) {
            findViewById<WebView>(R.id.webview).loadData(htmlData, "text/html; charset=UTF-8", null)
        }

        if (baseBundle!!.getString("title", "").isNotEmpty()) {
            findViewById<TextView>(R.id.textTitle).text = baseBundle!!.getString("title", "")
        }

        //关闭页面
        findViewById<TextView>(R.id.textReturn).setOnClickListener {
            activityFinish()
        }
    }

    override fun setUi(): Int {
        return STATUSBARLIGHTMODE
    }

    /**
     * Does nothing; all loading happens once in initData.
     */
    override fun loadData(isRefresh: Boolean) {}

}
