/*
 * Declares the rewards settings as abstract getters, with an abstract builder that has one setter
 * for each getter except the receipts activity. companion.builder() returns an
 * AutoValueRewardsConfigBuilder whose receipts activity is already set to null. Callers then set
 * the other fifteen values and call build, which throws if any of them is missing. Code that
 * depends on the settings reads them only through these getters.
 */
package no.dravanor.loyaltyapp.components.rewards;

import androidx.appcompat.app.AppCompatActivity;
import app.tracking.events.RewardEvents;
import lib.loyalty.android.common.ui.util.navigation.NavigationDelegateFactory;
import okhttp3.OkHttpClient;
import no.dravanor.loyaltyapp.components.identity.session.AccountProvider;
import no.dravanor.loyaltyapp.components.identity.session.AuthenticationNavigatorFactory;
import no.dravanor.loyaltyapp.components.identity.session.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.rewards.tools.RewardsMode;
import no.dravanor.loyaltyapp.components.rewards.tools.RewardsSortOrder;

public abstract class RewardsConfig {

    public abstract RewardEvents getAnalytics();

    public abstract String getApiBaseUrl();

    public abstract String getClientAuthorization();

    public abstract AuthenticationNavigatorFactory getGuestStateAuthenticationNavigatorFactory();

    public abstract RewardsMode getLevelTypeConfig();

    public abstract NavigationDelegateFactory getMainNavigationActivityDelegateFactory();

    public abstract RewardsSortOrder getMaximumPointsType();

    public abstract OkHttpClient getOkHttpClient();

    public abstract PostLogoutOperation getPostLogoutOperation();

    public abstract AccountProvider getRefreshTokenDelegate();

    public abstract SessionProvider getSessionProvider();

    public abstract String getSlug();

    /**
     * May return null: the builder factory below sets it to null, and the abstract builder offers
     * no way to change it.
     */
    public abstract AppCompatActivity getSubmitReceiptsWebViewActivity();

    public abstract String getTranslatorApiBaseUrl();

    public abstract String getTranslatorApiPublicToken();

    public abstract String getUserAgentHeaderValue();

    /**
     * Each setter returns the builder for chaining. This type has no setter for the receipts
     * activity, so code holding only this type can neither set nor clear that value.
     */
    public abstract static class RewardsConfigBuilder {

        public abstract RewardsConfig build();

        public abstract RewardsConfig.RewardsConfigBuilder setAnalytics(RewardEvents analytics);

        public abstract RewardsConfig.RewardsConfigBuilder setApiBaseUrl(String apiBaseUrl);

        public abstract RewardsConfig.RewardsConfigBuilder setClientAuthorization(String clientAuthorization);

        public abstract RewardsConfig.RewardsConfigBuilder setGuestStateAuthenticationNavigatorFactory(AuthenticationNavigatorFactory guestStateAuthenticationNavigatorFactory);

        public abstract RewardsConfig.RewardsConfigBuilder setLevelTypeConfig(RewardsMode levelTypeConfig);

        public abstract RewardsConfig.RewardsConfigBuilder setMainNavigationActivityDelegateFactory(NavigationDelegateFactory mainNavigationActivityDelegateFactory);

        public abstract RewardsConfig.RewardsConfigBuilder setMaximumPointsType(RewardsSortOrder maximumPointsType);

        public abstract RewardsConfig.RewardsConfigBuilder setOkHttpClient(OkHttpClient okHttpClient);

        public abstract RewardsConfig.RewardsConfigBuilder setPostLogoutOperation(PostLogoutOperation postLogoutOperation);

        public abstract RewardsConfig.RewardsConfigBuilder setRefreshTokenDelegate(AccountProvider refreshTokenDelegate);

        public abstract RewardsConfig.RewardsConfigBuilder setSessionProvider(SessionProvider sessionProvider);

        public abstract RewardsConfig.RewardsConfigBuilder setSlug(String slug);

        public abstract RewardsConfig.RewardsConfigBuilder setTranslatorApiBaseUrl(String translatorApiBaseUrl);

        public abstract RewardsConfig.RewardsConfigBuilder setTranslatorApiPublicToken(String translatorApiPublicToken);

        public abstract RewardsConfig.RewardsConfigBuilder setUserAgentHeaderValue(String userAgentHeaderValue);
    }
    /**
     * The constructor is private and the class creates its one instance in the companion field
     * below, so builder() is reached as RewardsConfig.companion.builder().
     */
    public static final class Companion {
        private Companion() {
        }
        public RewardsConfig.RewardsConfigBuilder builder() {
            // Each call creates a fresh builder, so separate callers never share state; the
            // receipts activity is set through the concrete type because the abstract builder has
            // no method for it.
            return new AutoValueRewardsConfig.AutoValueRewardsConfigBuilder().setSubmitReceiptsWebViewActivity(null);
        }
    }
    public static final RewardsConfig.Companion companion = new RewardsConfig.Companion();
}
