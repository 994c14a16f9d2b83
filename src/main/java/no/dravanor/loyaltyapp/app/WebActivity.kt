/*
 * Loads one fixed web page in the shared web shell and logs its views through the analytics
 * tracker. Injection precedes base setup, each creation or new intent logs one view under pageId,
 * and the tracker is flushed on destroy.
 */
package no.dravanor.loyaltyapp.app

import android.content.Intent
import android.os.Bundle
import javax.inject.Inject
import no.dravanor.loyaltyapp.app.di.component.WebComponentHolder
import no.dravanor.loyaltyapp.app.di.ActivityModule
import web.shell.core.ui.activity.BaseWebActivity

class WebActivity : BaseWebActivity()  {

    @Inject
    lateinit var analytics: AppTracker

    override val pageId = "hpa"

    override val url = "https://www.client-site.example"

    override val fallbackUrl: Nothing? = null

    private fun injectDependencies() {
        WebComponentHolder.builder().apply {
            appComponent((application as App).component)
            activityModule(ActivityModule(this@WebActivity))
        }.build().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Done before super.onCreate, so a read of analytics during base setup finds it set
        // instead of throwing.
        injectDependencies()

        super.onCreate(savedInstanceState)

        analytics.trackWebPage(pageId)
    }

    override fun onDestroy() {
        analytics.flush()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        // Fires again whenever an existing instance receives a new intent.
        super.onNewIntent(intent)
        analytics.trackWebPage(pageId)
    }
}
