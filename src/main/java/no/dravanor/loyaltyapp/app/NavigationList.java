package no.dravanor.loyaltyapp.app;

import kotlin.jvm.internal.Intrinsics;

import j.a.a.a.b.a.t.f_2;
import j.a.a.a.b.a.t.g_2;
import j.a.a.a.b.a.t.i_2;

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

public final class NavigationList implements j.a.a.a.b.a.t.c_2.b_2 {
    /**
     * Built once when the class loads and shared by every NavigationList instance; the list keeps
     * the order in which items are added below.
     */
    private static final ArrayList<f_2> items;
    private static final g_2 navigationBuilder = new g_2();
    private final j.a.a.a.b.a.t.h_2 navigationActionProvider;

    static {
        ArrayList<f_2> arrayList = new ArrayList<>();
        items = arrayList;
        i_2 home = navigationBuilder.a(HomeWebActivity.class);
        home.e(R.string.main_navigation_home_website);
        home.d(R.drawable.ic_home);
        home.c();
        arrayList.add(home.b());
        i_2 offers = navigationBuilder.a(OffersActivity.class, OfferDetailsActivity.class);
        offers.e(R.string.main_navigation_coupons);
        offers.d(R.drawable.ic_coupons);
        offers.c();
        arrayList.add(offers.b());
        i_2 promotions = navigationBuilder.a(PromotionsActivity.class);
        promotions.e(R.string.title_promotions_activity);
        promotions.d(R.drawable.ic_offers_bag);
        promotions.c();
        arrayList.add(promotions.b());
        i_2 news = navigationBuilder.a(NewsActivity.class);
        news.e(R.string.main_navigation_articles);
        news.d(R.drawable.ic_news);
        news.c();
        arrayList.add(news.b());
        i_2 rewards = navigationBuilder.a(RewardsActivity.class);
        rewards.e(R.string.main_navigation_rewards);
        rewards.d(R.drawable.ic_rewards_points_membership_granted);
        rewards.c();
        rewards.g();
        arrayList.add(rewards.b());
        i_2 shops = navigationBuilder.a(ShopCollectionActivity.class);
        shops.e(R.string.main_navigation_shops);
        shops.d(R.drawable.ic_shops);
        shops.c();
        arrayList.add(shops.b());
        i_2 information = navigationBuilder.a(InformationWebActivity.class);
        information.e(R.string.main_navigation_information_website);
        information.d(R.drawable.ic_info);
        information.c();
        arrayList.add(information.b());
        i_2 memberCard = navigationBuilder.a(MemberCardQrCodeActivity.class);
        memberCard.e(R.string.main_navigation_member_card);
        memberCard.d(R.drawable.ic_member_card);
        memberCard.c();
        arrayList.add(memberCard.b());
        // Unlike the other items, login is built with b(1, ...) and does not call c(); profile and
        // rewards also call g().
        i_2 login = navigationBuilder.b(1, LoginActivity.class);
        login.e(R.string.main_navigation_login);
        login.d(R.drawable.ic_login);
        login.h(4);
        arrayList.add(login.b());
        i_2 profile = navigationBuilder.a(ProfileActivity.class);
        profile.e(R.string.main_navigation_profile);
        profile.d(R.drawable.ic_profile);
        profile.c();
        profile.g();
        profile.h(2);
        arrayList.add(profile.b());
        i_2 website = navigationBuilder.a(WebActivity.class);
        website.e(R.string.main_navigation_website);
        website.d(R.drawable.ic_website);
        website.c();
        arrayList.add(website.b());
    }

    /**
     * The initial navigation depends only on whether a session exists when this object is built.
     * Later changes come from SessionListener and LogoutHandler calling the show methods.
     */
    public NavigationList(SessionProvider sessionProvider) {
        Intrinsics.checkNotNullParameter(sessionProvider, "sessionProvider");
        // Each instance wraps the same static item list.
        this.navigationActionProvider = new j.a.a.a.b.a.t.h_2(items);
        if (sessionProvider.getSession() == null) {
            showLoggedOutNavigation();
        } else {
            showLoggedInNavigation();
        }
    }

    @Override
    public List<f_2> a() {
        // Returns the provider's current actions, so the result follows the last show call.
        List<f_2> actions = this.navigationActionProvider.a();
        Intrinsics.checkNotNullExpressionValue(actions, "scopedNavigationActionProvider.actions");
        return actions;
    }

    public final void showLoggedOutNavigation() {
        this.navigationActionProvider.b(5);
    }

    public final void showLoggedInNavigation() {
        this.navigationActionProvider.b(3);
    }
}
