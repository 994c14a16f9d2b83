/*
 * Navigation menu model. A static list of navigation actions is built once at class load, each
 * tying one or two activities to a title, an icon and flags such as clearTop or separated. Each
 * instance wraps that list in a ScopedNavigationActionProvider, and the provider's current scopes
 * decide which actions getActions returns. The constructor picks logged-in or logged-out scopes
 * from whether a session exists, and the show methods switch them later, as SessionListener and
 * LogoutHandler do.
 */
package no.dravanor.loyaltyapp.app;

import kotlin.jvm.internal.Intrinsics;

import j.a.a.a.b.a.t.NavigationAction;
import j.a.a.a.b.a.t.NavigationActionBuilder;
import j.a.a.a.b.a.t.NavigationActionFactory;

import java.util.ArrayList;
import java.util.List;

import no.dravanor.loyaltyapp.components.identity.login.LoginActivity;
import no.dravanor.loyaltyapp.components.identity.memberCardQrCode.MemberCardQrCodeActivity;
import no.dravanor.loyaltyapp.components.identity.profile.ProfileActivity;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.offers.views.offerDetails.OfferDetailsActivity;
import no.dravanor.loyaltyapp.components.offers.views.offers.OffersActivity;
import no.dravanor.loyaltyapp.components.rewards.RewardsActivity;
import no.dravanor.loyaltyapp.components.shops.ShopCollectionActivity;
import no.dravanor.loyaltyapp.nowa_stacja.R;

public final class NavigationList implements j.a.a.a.b.a.t.c_2.NavigationActionProvider {
    /**
     * Static, so it is built once and shared by every NavigationList, and each instance wraps the
     * same list.
     */
    private static final ArrayList<NavigationAction> items;
    /**
     * Used only by the static block to create the builders.
     */
    private static final NavigationActionFactory navigationBuilder = new NavigationActionFactory();
    /**
     * Per-instance provider that receives the scope values set by the show methods.
     */
    private final j.a.a.a.b.a.t.ScopedNavigationActionProvider navigationActionProvider;

    static {
        items = new ArrayList<>();
        // Every item follows the same steps: create a builder for its activity class, set the
        // title and icon, add flags, then build it and append it to items.
        NavigationActionBuilder home = navigationBuilder.action(HomeWebActivity.class);
        home.title(R.string.main_navigation_home_website);
        home.icon(R.drawable.ic_home);
        home.clearTop();
        items.add(home.build());
        // The offers action is given both the offers list activity and the offer details activity.
        NavigationActionBuilder offers = navigationBuilder.action(OffersActivity.class, OfferDetailsActivity.class);
        offers.title(R.string.main_navigation_coupons);
        offers.icon(R.drawable.ic_coupons);
        offers.clearTop();
        items.add(offers.build());
        NavigationActionBuilder promotions = navigationBuilder.action(PromotionsActivity.class);
        promotions.title(R.string.title_promotions_activity);
        promotions.icon(R.drawable.ic_offers_bag);
        promotions.clearTop();
        items.add(promotions.build());
        NavigationActionBuilder news = navigationBuilder.action(NewsActivity.class);
        news.title(R.string.main_navigation_articles);
        news.icon(R.drawable.ic_news);
        news.clearTop();
        items.add(news.build());
        NavigationActionBuilder rewards = navigationBuilder.action(RewardsActivity.class);
        rewards.title(R.string.main_navigation_rewards);
        rewards.icon(R.drawable.ic_rewards_points_membership_granted);
        rewards.clearTop();
        // separated is set here and on profile only.
        rewards.separated();
        items.add(rewards.build());
        NavigationActionBuilder shops = navigationBuilder.action(ShopCollectionActivity.class);
        shops.title(R.string.main_navigation_shops);
        shops.icon(R.drawable.ic_shops);
        shops.clearTop();
        items.add(shops.build());
        NavigationActionBuilder information = navigationBuilder.action(InformationWebActivity.class);
        information.title(R.string.main_navigation_information_website);
        information.icon(R.drawable.ic_info);
        information.clearTop();
        items.add(information.build());
        NavigationActionBuilder memberCard = navigationBuilder.action(MemberCardQrCodeActivity.class);
        memberCard.title(R.string.main_navigation_member_card);
        memberCard.icon(R.drawable.ic_member_card);
        memberCard.clearTop();
        items.add(memberCard.build());
        // Unlike the other items, login is started for a result and does not clear the top; profile
        // and rewards are also separated.
        NavigationActionBuilder login = navigationBuilder.actionForResult(1, LoginActivity.class);
        login.title(R.string.main_navigation_login);
        login.icon(R.drawable.ic_login);
        // Login is the only item given scope 4 and profile the only one given scope 2; the other
        // items set no scope.
        login.scope(4);
        items.add(login.build());
        NavigationActionBuilder profile = navigationBuilder.action(ProfileActivity.class);
        profile.title(R.string.main_navigation_profile);
        profile.icon(R.drawable.ic_profile);
        profile.clearTop();
        profile.separated();
        profile.scope(2);
        items.add(profile.build());
        NavigationActionBuilder website = navigationBuilder.action(WebActivity.class);
        website.title(R.string.main_navigation_website);
        website.icon(R.drawable.ic_website);
        website.clearTop();
        items.add(website.build());
    }

    public NavigationList(SessionProvider sessionProvider) {
        Intrinsics.checkNotNullParameter(sessionProvider, "sessionProvider");
        this.navigationActionProvider = new j.a.a.a.b.a.t.ScopedNavigationActionProvider(items);
        // Initial scopes come from the stored session at construction time, so later session
        // changes need a call to one of the show methods.
        if (sessionProvider.getSession() == null) {
            showLoggedOutNavigation();
        } else {
            showLoggedInNavigation();
        }
    }

    @Override
    public List<NavigationAction> getActions() {
        List<NavigationAction> actions = this.navigationActionProvider.getActions();
        // Throws if the provider returns a null list instead of passing null on.
        Intrinsics.checkNotNullExpressionValue(actions, "scopedNavigationActionProvider.actions");
        return actions;
    }

    public final void showLoggedOutNavigation() {
        // Logged-out scope value 5, used by the constructor and by LogoutHandler.
        this.navigationActionProvider.setScopes(5);
    }

    public final void showLoggedInNavigation() {
        // Logged-in scope value 3, used by the constructor and by SessionListener.
        this.navigationActionProvider.setScopes(3);
    }
}
