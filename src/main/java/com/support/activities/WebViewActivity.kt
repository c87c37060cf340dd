package com.support.activities

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows the page named by the "WEB_URL" extra; links open inside the same WebView.
 */
class WebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.support.library.R.layout.activity_web_view)

        val webView = findViewById<WebView>(com.support.library.R.id.webView)
        webView.webViewClient = WebViewClient()
        intent.getStringExtra("WEB_URL")?.let { webView.loadUrl(it) }
    }
}
