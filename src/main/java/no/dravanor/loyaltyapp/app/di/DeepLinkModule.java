/*
 * Builds the deep-link objects: a fixed table that maps path strings to activity classes, a
 * LinkProcessorImpl over that table and a link expander, a DeepLinkEventsImpl over the analytics
 * tracker, and the DeepLinkHandler. By type, the methods chain together. provideLinkPaths returns
 * the LinkPaths that provideLinkProcessor takes, and provideLinkProcessor returns the
 * LinkProcessor that provideDeepLinkHandler takes. The factories in this package call these
 * methods with values from their providers. The class holds no fields, so each call builds new
 * objects and no call depends on an earlier one.
 */
package no.dravanor.loyaltyapp.app.di;

import android.content.Context;

import java.util.List;

import no.dravanor.loyaltyapp.app.EventsActivity;
import no.dravanor.loyaltyapp.app.HomeWebActivity;
import no.dravanor.loyaltyapp.app.InformationWebActivity;
import no.dravanor.loyaltyapp.app.LauncherActivity;
import no.dravanor.loyaltyapp.app.NewsActivity;
import no.dravanor.loyaltyapp.app.PromotionsActivity;
import no.dravanor.loyaltyapp.app.WebActivity;
import no.dravanor.loyaltyapp.components.identity.consents.ConsentsActivity;
import no.dravanor.loyaltyapp.components.identity.login.setpassword.SetPasswordActivity;
import no.dravanor.loyaltyapp.components.identity.magicLink.LoginWithMagicLinkActivity;
import no.dravanor.loyaltyapp.components.identity.memberCardQrCode.MemberCardQrCodeActivity;
import no.dravanor.loyaltyapp.components.identity.profile.ProfileActivity;
import no.dravanor.loyaltyapp.components.identity.states.verifyMsisdn.VerifyMsisdnActivity;
import no.dravanor.loyaltyapp.components.identity.verifychannel.VerifyChannelActivity;
import no.dravanor.loyaltyapp.components.offers.views.offers.OffersActivity;
import no.dravanor.loyaltyapp.components.opening_hours.shopping_mall.OpeningHoursActivity;
import no.dravanor.loyaltyapp.components.rewards.RewardsActivity;
import no.dravanor.loyaltyapp.components.shops.ShopCollectionActivity;
import no.dravanor.loyaltyapp.nowa_stacja.R;
import no.dravanor.loyaltyapp.components.dmp.tracker.AnalyticsTracker;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import app.tracking.events.DeepLinkEvents;
import app.tracking.impl.DeepLinkEventsImpl;
import app.deeplink.DeepLinkHandler;
import app.deeplink.LinkPaths;
import app.deeplink.paths.ActivityLinkPath;
import app.deeplink.paths.AppOpenListener;
import app.deeplink.paths.LinkPath;
import app.deeplink.paths.LinkProcessor;
import app.deeplink.paths.RootLinkPath;
import app.deeplink.processing.LinkExpander;
import app.deeplink.processing.LinkProcessorImpl;
import app.common.locale.LocaleProvider;
import okhttp3.OkHttpClient;
import kotlin.collections.CollectionsKt;

/**
 * Module providing deep-link related dependencies.
 */
public final class DeepLinkModule {

    /**
     * Passes the six arguments to the DeepLinkHandler constructor unchanged and in the same order,
     * and returns a new handler on every call.
     */
    public DeepLinkHandler provideDeepLinkHandler(
            DeepLinkEvents analytics,
            AppOpenListener appOpenListener,
            SessionProvider sessionProvider,
            OkHttpClient okHttpClient,
            LinkProcessor linkProcessor,
            LocaleProvider localeProvider
    ) {
        return new DeepLinkHandler(
                analytics,
                appOpenListener,
                sessionProvider,
                okHttpClient,
                linkProcessor,
                localeProvider
        );
    }

    /**
     * Wraps the path table and the expander in a new LinkProcessorImpl. LinkProcessorFactory calls
     * this with values from its LinkPaths and LinkExpander providers.
     */
    public LinkProcessor provideLinkProcessor(LinkPaths paths, LinkExpander linkExpander) {
        return new LinkProcessorImpl(paths, linkExpander);
    }

    public LinkPaths provideLinkPaths(Context context) {
        // Both prefixes are read through the given context's resources, so they follow that
        // context's resource configuration. getString throws Resources.NotFoundException if an ID
        // has no value.
        final String shortSlugPathPrefix = context.getString(R.string.path_prefix_short_slug);
        final String slugPathPrefix = context.getString(R.string.path_prefix_slug);
        // Each ActivityLinkPath pairs an activity class with the path strings that select it; for
        // example, NewsActivity is paired with "news" and "nws". RootLinkPath takes only
        // HomeWebActivity, which appears again below under "hme" and "home". Some paths contain a
        // slash, such as "profile/edit" for ProfileActivity and "prl/con" for ConsentsActivity.
        // VerifyChannelActivity answers to two distinct paths. listOf keeps the entries in the
        // order written here.
        final List<LinkPath> linkPaths = CollectionsKt.listOf(
                new RootLinkPath(HomeWebActivity.class),
                new ActivityLinkPath(LauncherActivity.class, CollectionsKt.listOf("open-app")),
                new ActivityLinkPath(HomeWebActivity.class, CollectionsKt.listOf("hme", "home")),
                new ActivityLinkPath(NewsActivity.class, CollectionsKt.listOf("news", "nws")),
                new ActivityLinkPath(EventsActivity.class, CollectionsKt.listOf("events", "evt")),
                new ActivityLinkPath(OffersActivity.class, CollectionsKt.listOf("offers", "offer_collections", "cpn", "ofr")),
                new ActivityLinkPath(RewardsActivity.class, CollectionsKt.listOf("rewards", "rwd")),
                new ActivityLinkPath(WebActivity.class, CollectionsKt.listOf("website-home", "hpa")),
                new ActivityLinkPath(InformationWebActivity.class, CollectionsKt.listOf("info", "inf")),
                new ActivityLinkPath(OpeningHoursActivity.class, CollectionsKt.listOf("opening-hours", "hrs")),
                new ActivityLinkPath(MemberCardQrCodeActivity.class, CollectionsKt.listOf("member-card", "mbc")),
                new ActivityLinkPath(ProfileActivity.class, CollectionsKt.listOf("profile/edit", "prl")),
                new ActivityLinkPath(ConsentsActivity.class, CollectionsKt.listOf("profile/consents", "prl/con")),
                new ActivityLinkPath(ShopCollectionActivity.class, CollectionsKt.listOf("shops", "shp")),
                new ActivityLinkPath(PromotionsActivity.class, CollectionsKt.listOf("promotions", "prom")),

                new ActivityLinkPath(VerifyChannelActivity.class, CollectionsKt.listOf("msisdns/confirm", "emails/confirm")),
                new ActivityLinkPath(VerifyMsisdnActivity.class, CollectionsKt.listOf("phone/verify", "vrm")),
                new ActivityLinkPath(SetPasswordActivity.class, CollectionsKt.listOf("recover_password")),
                new ActivityLinkPath(LoginWithMagicLinkActivity.class, CollectionsKt.listOf("lgn", "login"))
        );
        // The short-slug prefix goes first and the slug prefix second. Swapping them would still
        // compile, since both are Strings, but LinkPaths would then receive each prefix in the
        // wrong position.
        return new LinkPaths(shortSlugPathPrefix, slugPathPrefix, linkPaths);
    }

    /**
     * Returns a new DeepLinkEventsImpl around the given tracker on each call, so deep-link events
     * are reported through that tracker.
     */
    public DeepLinkEvents provideDeepLinkEvents(AnalyticsTracker tracker) {
        return new DeepLinkEventsImpl(tracker);
    }
}
