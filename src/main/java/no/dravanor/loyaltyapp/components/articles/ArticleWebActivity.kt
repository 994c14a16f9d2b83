package no.dravanor.loyaltyapp.components.articles

import web.shell.core.ui.activity.BaseWebActivity

/**
 * Shows one article as a web page; started with the article's url in [EXTRA_URL].
 */
class ArticleWebActivity : BaseWebActivity() {

    override val pageId: String
        get() = "article"

    override val url: String
        get() = intent.getStringExtra(EXTRA_URL).orEmpty()

    override val fallbackUrl: String?
        get() = null

    companion object {
        const val EXTRA_URL = "url"
    }
}
