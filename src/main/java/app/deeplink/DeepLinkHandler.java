package app.deeplink;

import android.net.Uri;

import app.common.locale.LocaleProvider;
import app.deeplink.paths.AppOpenListener;
import app.deeplink.paths.LinkProcessor;
import app.tracking.events.DeepLinkEvents;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import no.dravanor.loyaltyapp.components.identity.session.Session;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import okhttp3.OkHttpClient;
import timber.log.Timber;

/**
 * Opens the screen a link leads to. The http client and locale provider are taken for the module's
 * signature; the link processor does the network work.
 */
public final class DeepLinkHandler {
    private final DeepLinkEvents analytics;
    private final AppOpenListener appOpenListener;
    private final SessionProvider sessionProvider;
    private final LinkProcessor linkProcessor;

    public DeepLinkHandler(DeepLinkEvents analytics, AppOpenListener appOpenListener, SessionProvider sessionProvider,
                           OkHttpClient okHttpClient, LinkProcessor linkProcessor, LocaleProvider localeProvider) {
        this.analytics = analytics;
        this.appOpenListener = appOpenListener;
        this.sessionProvider = sessionProvider;
        this.linkProcessor = linkProcessor;
    }

    /**
     * Tracks the click (member id 0 without a session) and opens the link's activity; a link that
     * leads nowhere, or that cannot be expanded, opens the app.
     */
    public void handle(Uri uri) {
        Session session = sessionProvider.getSession();
        analytics.universalLinkClicked(uri.toString(), session == null ? 0 : session.getMemberId());
        analytics.flush();
        linkProcessor.process(uri)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(link -> appOpenListener.openActivity(link.activity, link.uri),
                        error -> {
                            Timber.w(error, "Link %s not expanded", uri);
                            appOpenListener.openApp();
                        },
                        appOpenListener::openApp);
    }
}
