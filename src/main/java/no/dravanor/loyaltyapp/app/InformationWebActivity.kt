/*
 * Hosts a fixed web page in the shared web shell and reports its views to the analytics tracker.
 * Dependencies come from a per-activity component built on the app component. Each creation and
 * each new intent logs one view under pageId, and the tracker is flushed before teardown.
 */
package no.dravanor.loyaltyapp.app

import android.content.Intent
import android.os.Bundle
import javax.inject.Inject
import no.dravanor.loyaltyapp.app.di.component.WebComponentHolder
import no.dravanor.loyaltyapp.app.di.ActivityModule
import web.shell.core.ui.activity.BaseWebActivity

class InformationWebActivity : BaseWebActivity()  {

    @Inject
    lateinit var analytics: AppTracker

    override val pageId = "inf"

    override val url = "https://portal.vendor.example/client/contact"

    override val fallbackUrl: Nothing? = null

    private fun injectDependencies() {
        WebComponentHolder.builder().apply {
            appComponent((application as App).component)
            activityModule(ActivityModule(this@InformationWebActivity))
        }.build().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs ahead of super.onCreate, so the lateinit tracker is filled before anything in the
        // base class could touch it.
        injectDependencies()

        super.onCreate(savedInstanceState)

        analytics.trackWebPage(pageId)
    }

    override fun onDestroy() {
        analytics.flush()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        // A reused instance still records a view for each intent it receives.
        super.onNewIntent(intent)
        analytics.trackWebPage(pageId)
    }
}
