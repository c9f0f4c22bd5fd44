package com.briverex.ticker.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.briverex.ticker.R

/**
 * A web page (R.id.mWebView) that keeps its links inside itself.
 */
class WebFragment : Fragment() {
    private var url: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).apply {
            id = R.id.mWebView
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
            this@WebFragment.url?.let { loadUrl(it) }
        }

    fun setUrl(url: String) {
        this.url = url
        (view as WebView?)?.loadUrl(url)
    }
}
