/*
 * Shows a web page under a styled toolbar. The URL and title come from intent extras written by
 * start, and fall back to the help page and its title when an extra is missing or empty. A
 * WebFragment declared in the layout loads the page. The activity reaches the WebView by id to
 * step back through history, to stop loading on destroy and to hand the current page to an
 * external browser.
 */
package com.briverex.ticker.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.briverex.ticker.R
import com.briverex.ticker.service.core.constant.AppConstants.DEFAULT_COLOR
import com.briverex.ticker.ui.fragment.WebFragment

class WebActivity : BaseActivity() {

    var mUrl: String? = ""
    var mTitle: String? = ""
    private var webFragment: WebFragment? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)

        // A null extra and an empty extra both fall back to the help URL, so start called with ""
        // behaves as if no URL was given.
        mUrl = intent.getStringExtra(getUrlKey())
        if (mUrl.isNullOrEmpty()) {
            mUrl = getString(R.string.url_help)
        }
        mTitle = intent.getStringExtra(getTitleKey())
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = getString(R.string.help_and_feedback)
        }

        // The toolbar is styled before it is installed as the support action bar below.
        findViewById<Toolbar>(R.id.toolbar).title = mTitle
        findViewById<Toolbar>(R.id.toolbar).setTitleTextColor(ContextCompat.getColor(this, R.color.white))
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(DEFAULT_COLOR)

        initSystemBar(this, DEFAULT_COLOR)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // init webView 已由fragment控制
        webFragment = supportFragmentManager.findFragmentById(R.id.fragment_web) as WebFragment
        // mUrl cannot be null here because the null and empty cases were both replaced above, so
        // the !! does not throw.
        webFragment?.setUrl(mUrl!!)
    }

    override fun onBackPressed() {
        // Back first walks the WebView's own history, and the activity closes only when there is
        // no earlier page.
        if (findViewById<WebView>(R.id.mWebView).canGoBack()) {
            findViewById<WebView>(R.id.mWebView).goBack()
            return
        }
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_web, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<WebView>(R.id.mWebView).stopLoading()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_open_in_browser) {
            val intent = Intent(Intent.ACTION_VIEW)
            // This uses the page the WebView is showing now, which may differ from mUrl after
            // in-page navigation, and offers it to any app that handles ACTION_VIEW.
            intent.data = Uri.parse(findViewById<WebView>(R.id.mWebView).url)
            startActivity(intent)
        }
        return super.onOptionsItemSelected(item)
    }


    companion object {
        private var TITLE_KEY = "title"
        private var URL_KEY = "url"
        fun getTitleKey(): String {
            return TITLE_KEY
        }

        fun getUrlKey(): String {
            return URL_KEY
        }

        /**
         * The extras are written with the same getTitleKey and getUrlKey names that onCreate
         * reads, so the caller and the activity stay in step.
         */
        fun start(context: Context, title: String, url: String) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra(getTitleKey(), title)
            intent.putExtra(getUrlKey(), url)
            context.startActivity(intent)
        }

    }
}
