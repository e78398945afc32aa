/*
 * Shows a page in a WebView with a toolbar title and a progress bar, all driven by intent extras.
 * start packs the title, URL, optional POST body and java_simple flag into a bundle. initView
 * reads them back, configures settings, attaches the clients and then loads the page by GET or
 * POST. The WebViewClient shows and hides the bar and keeps every navigation in this view, and the
 * WebChromeClient feeds it load progress.
 */
package com.zenverex.emulator64.activities

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zenverex.emulator64.base.BaseActivity
import com.zenverex.emulator64.databinding.AcitivityWebBinding
import com.zenverex.emulator64.extension.startActivity

class WebActivity : BaseActivity<AcitivityWebBinding>() {
    // loaded into the page each time it finishes loading
    private val lazyUrl = lazy { intent.getStringExtra("js_when_finished") }

    companion object {
        /**
         * This generates Java overloads for the omitted default parameters.
         */
        @JvmOverloads
        fun start(
            title: String,
            url: String,
            data: ByteArray? = null,
            javaSimple: Boolean = true
        ) {
            Bundle().apply {
                putString("title", title)
                putString("url", url)
                putByteArray("data", data)
                // start always stores null here, so launches made through it load nothing extra
                // when a page finishes.
                putString("js_when_finished", null)
                putBoolean("java_simple", javaSimple)
                startActivity(WebActivity::class.java, this)
            }
        }
    }

    override fun initView() {
        val url = intent.getStringExtra("url")
        // A missing or empty url returns before any setup, leaving a blank WebView.
        if (TextUtils.isEmpty(url)) return
        with(binding.webView.settings) {
            javaScriptEnabled = true
            // The tokens are appended to WebView's default agent string rather than replacing it.
            userAgentString = "$userAgentString xjappstore notitle lol"
            // A missing extra counts as true, so these richer settings apply only when a caller
            // passes false.
            if (!intent.getBooleanExtra("java_simple", true)) {
                javaScriptCanOpenWindowsAutomatically = true
                useWideViewPort = true
                setDisplayZoomControls(false)
                builtInZoomControls = false
                loadWithOverviewMode = true
                layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
                domStorageEnabled = true
                setDatabaseEnabled(true)
                allowFileAccess = true
            }
        }
        // disable long click
        binding.webView.setOnLongClickListener { true }
        // Together with the listener above, which consumes the event, this stops long-press text
        // selection menus.
        binding.webView.isLongClickable = false
        binding.toolbar.title = intent.getStringExtra("title")
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The lazy value reads the extra once, on the first finished page, then reuses it
                // on every later page.
                lazyUrl.value?.apply {
                    view?.loadUrl(this)
                }
                binding.pb.visibility = View.GONE
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                binding.pb.visibility = View.VISIBLE
                super.onPageStarted(view, url, favicon)
            }

            // Loading in this view and returning true keeps links from leaving the app for another
            // browser.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }
        }
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                binding.pb.progress = newProgress
                super.onProgressChanged(view, newProgress)
            }
        }
        // A non-null byte array is sent as a POST body to url; otherwise the page loads with a
        // plain GET.
        val data = intent.getByteArrayExtra("data")
        if (data == null) {
            // The early return guarantees url is non-empty here.
            binding.webView.loadUrl(url!!)
        } else {
            binding.webView.postUrl(url!!, data)
        }
    }

    override fun createViewBinding() = AcitivityWebBinding.inflate(layoutInflater)
}
