package web.shell.core.ui.activity

import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import lib.loyalty.android.common.ui.util.navigation.NavigationDelegate
import no.dravanor.loyaltyapp.nowa_stacja.R

/**
 * A screen of the app that shows a web page (url; fallbackUrl, when there is one, if the page
 * fails to load) inside the main navigation.
 */
abstract class BaseWebActivity : AppCompatActivity() {

    /** The page's short code, as in its deep link. */
    abstract val pageId: String

    abstract val url: String

    abstract val fallbackUrl: String?

    private lateinit var navigation: NavigationDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigation = NavigationDelegate(this)
        navigation.setContentLayout(R.layout.activity_web)
        navigation.setToolbarId(R.id.web_toolbar)
        val webView = findViewById<WebView>(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                val fallback = fallbackUrl
                if (request.isForMainFrame && fallback != null && request.url.toString() != fallback) {
                    view.loadUrl(fallback)
                }
            }
        }
        webView.loadUrl(url)
    }

    override fun onResume() {
        super.onResume()
        navigation.onResume()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        navigation.handleOptionsItem(item) || super.onOptionsItemSelected(item)
}
