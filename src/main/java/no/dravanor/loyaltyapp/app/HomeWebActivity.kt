/*
 * Shows one fixed web page in the shared web shell and counts its views with the app's analytics
 * tracker. Injection runs first, then base setup. A view is recorded on creation and on each new
 * intent, and pending analytics are flushed on destroy.
 */
package no.dravanor.loyaltyapp.app

import android.content.Intent
import android.os.Bundle
import javax.inject.Inject
import no.dravanor.loyaltyapp.app.di.component.WebComponentHolder
import no.dravanor.loyaltyapp.app.di.ActivityModule
import web.shell.core.ui.activity.BaseWebActivity

class HomeWebActivity : BaseWebActivity()  {

    @Inject
    lateinit var analytics: AppTracker

    override val pageId = "hme"

    override val url = "https://portal.vendor.example/client/"

    /**
     * Typed Nothing?, so null is the only value this property can hold.
     */
    override val fallbackUrl: Nothing? = null

    private fun injectDependencies() {
        WebComponentHolder.builder().apply {
            appComponent((application as App).component)
            activityModule(ActivityModule(this@HomeWebActivity))
        }.build().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate, so analytics is already set if base setup reads it;
        // reading a lateinit field before it is set throws.
        injectDependencies()

        super.onCreate(savedInstanceState)

        analytics.trackWebPage(pageId)
    }

    override fun onDestroy() {
        analytics.flush()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        // The instance is reused here, so this delivery is counted as another view.
        super.onNewIntent(intent)
        analytics.trackWebPage(pageId)
    }
}
