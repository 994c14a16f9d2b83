/*
 * Holds sixteen settings for the rewards component in an object that never changes, and builds
 * that object through a nested builder. RewardsConfig.companion.builder() returns this builder.
 * Its setters reject null at once, and build reports every required value still unset in one
 * IllegalStateException before it calls the private constructor. Because that constructor is
 * reached only through build, fifteen fields are non-null in every instance, and only
 * submitReceiptsWebViewActivity may be null. equals, hashCode and toString all walk the sixteen
 * values in the same order, and equals compares against any RewardsConfig through its getters.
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

/**
 * Concrete RewardsConfig whose values are fixed at construction: every field is final and there
 * are no setters, so an instance never changes after build.
 */
final class AutoValueRewardsConfig extends RewardsConfig {

    /**
     * Each field backs one getter of RewardsConfig. All of them except
     * submitReceiptsWebViewActivity are non-null because build checks them, which is why equals
     * and hashCode call methods on them without null checks.
     */
    private final NavigationDelegateFactory mainNavigationActivityDelegateFactory;

    private final OkHttpClient okHttpClient;

    private final String apiBaseUrl;

    private final String slug;

    private final SessionProvider sessionProvider;

    private final String clientAuthorization;

    private final String userAgentHeaderValue;

    private final String translatorApiPublicToken;

    private final String translatorApiBaseUrl;

    private final RewardsMode levelTypeConfig;

    private final RewardsSortOrder maximumPointsType;

    private final PostLogoutOperation postLogoutOperation;

    private final AccountProvider refreshTokenDelegate;

    private final AuthenticationNavigatorFactory guestStateAuthenticationNavigatorFactory;

    /**
     * The one optional value: the builder never requires it, so it may be null, and equals,
     * hashCode and toString each handle that case.
     */
    private final AppCompatActivity submitReceiptsWebViewActivity;

    private final RewardEvents analytics;

    /**
     * Stores the values without checking them; it is private and called only from
     * AutoValueRewardsConfigBuilder.build, which has already rejected null for every argument
     * except submitReceiptsWebViewActivity.
     */
    private AutoValueRewardsConfig(NavigationDelegateFactory mainNavigationActivityDelegateFactory, OkHttpClient okHttpClient, String apiBaseUrl, String slug, SessionProvider sessionProvider, String clientAuthorization, String userAgentHeaderValue, String translatorApiPublicToken, String translatorApiBaseUrl, RewardsMode levelTypeConfig, RewardsSortOrder maximumPointsType, PostLogoutOperation postLogoutOperation, AccountProvider refreshTokenDelegate, AuthenticationNavigatorFactory guestStateAuthenticationNavigatorFactory, AppCompatActivity submitReceiptsWebViewActivity, RewardEvents analytics) {
        this.mainNavigationActivityDelegateFactory = mainNavigationActivityDelegateFactory;
        this.okHttpClient = okHttpClient;
        this.apiBaseUrl = apiBaseUrl;
        this.slug = slug;
        this.sessionProvider = sessionProvider;
        this.clientAuthorization = clientAuthorization;
        this.userAgentHeaderValue = userAgentHeaderValue;
        this.translatorApiPublicToken = translatorApiPublicToken;
        this.translatorApiBaseUrl = translatorApiBaseUrl;
        this.levelTypeConfig = levelTypeConfig;
        this.maximumPointsType = maximumPointsType;
        this.postLogoutOperation = postLogoutOperation;
        this.refreshTokenDelegate = refreshTokenDelegate;
        this.guestStateAuthenticationNavigatorFactory = guestStateAuthenticationNavigatorFactory;
        this.submitReceiptsWebViewActivity = submitReceiptsWebViewActivity;
        this.analytics = analytics;
    }

    @Override
    public RewardEvents getAnalytics() {
        return analytics;
    }

    @Override
    public String getApiBaseUrl() {
        return apiBaseUrl;
    }

    @Override
    public String getClientAuthorization() {
        return clientAuthorization;
    }

    @Override
    public AuthenticationNavigatorFactory getGuestStateAuthenticationNavigatorFactory() {
        return guestStateAuthenticationNavigatorFactory;
    }

    @Override
    public RewardsMode getLevelTypeConfig() {
        return levelTypeConfig;
    }

    /**
     * Accepts any RewardsConfig, not only this class, and reads the other side through its
     * getters, so a different RewardsConfig subclass with equal values also compares equal; keep
     * this in step with hashCode when adding a field.
     */
    @Override
    public boolean equals(Object o) {
        // Identity shortcut: the same object is equal to itself without comparing any field.
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) falls through to return false instead of
        // throwing.
        if (o instanceof RewardsConfig) {
            RewardsConfig that = (RewardsConfig) o;
            // Fields are compared in declaration order and the && chain stops at the first
            // mismatch; only submitReceiptsWebViewActivity gets a null-aware comparison, so two
            // configs that both lack it match on that field.
            return (this.mainNavigationActivityDelegateFactory.equals(that.getMainNavigationActivityDelegateFactory()))
                    && (this.okHttpClient.equals(that.getOkHttpClient()))
                    && (this.apiBaseUrl.equals(that.getApiBaseUrl()))
                    && (this.slug.equals(that.getSlug()))
                    && (this.sessionProvider.equals(that.getSessionProvider()))
                    && (this.clientAuthorization.equals(that.getClientAuthorization()))
                    && (this.userAgentHeaderValue.equals(that.getUserAgentHeaderValue()))
                    && (this.translatorApiPublicToken.equals(that.getTranslatorApiPublicToken()))
                    && (this.translatorApiBaseUrl.equals(that.getTranslatorApiBaseUrl()))
                    && (this.levelTypeConfig.equals(that.getLevelTypeConfig()))
                    && (this.maximumPointsType.equals(that.getMaximumPointsType()))
                    && (this.postLogoutOperation.equals(that.getPostLogoutOperation()))
                    && (this.refreshTokenDelegate.equals(that.getRefreshTokenDelegate()))
                    && (this.guestStateAuthenticationNavigatorFactory.equals(that.getGuestStateAuthenticationNavigatorFactory()))
                    && ((this.submitReceiptsWebViewActivity == null) ? (that.getSubmitReceiptsWebViewActivity() == null) : this.submitReceiptsWebViewActivity.equals(that.getSubmitReceiptsWebViewActivity()))
                    && (this.analytics.equals(that.getAnalytics()));
        }
        return false;
    }

    @Override
    public NavigationDelegateFactory getMainNavigationActivityDelegateFactory() {
        return mainNavigationActivityDelegateFactory;
    }

    @Override
    public RewardsSortOrder getMaximumPointsType() {
        return maximumPointsType;
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Folds the field hashes in the same order as equals: each step multiplies the running value
     * by 1000003 and XORs in the next hash, with int overflow wrapping silently. After the first
     * step h$ is 1 * 1000003 ^ hash(mainNavigationActivityDelegateFactory), and every later field
     * is mixed on top, so swapping the order of two fields changes the result. Configs equal under
     * equals get equal hashes as long as each field type keeps its own equals and hashCode
     * contract.
     */
    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.mainNavigationActivityDelegateFactory.hashCode();
        h$ *= 1000003;
        h$ ^= this.okHttpClient.hashCode();
        h$ *= 1000003;
        h$ ^= this.apiBaseUrl.hashCode();
        h$ *= 1000003;
        h$ ^= this.slug.hashCode();
        h$ *= 1000003;
        h$ ^= this.sessionProvider.hashCode();
        h$ *= 1000003;
        h$ ^= this.clientAuthorization.hashCode();
        h$ *= 1000003;
        h$ ^= this.userAgentHeaderValue.hashCode();
        h$ *= 1000003;
        h$ ^= this.translatorApiPublicToken.hashCode();
        h$ *= 1000003;
        h$ ^= this.translatorApiBaseUrl.hashCode();
        h$ *= 1000003;
        h$ ^= this.levelTypeConfig.hashCode();
        h$ *= 1000003;
        h$ ^= this.maximumPointsType.hashCode();
        h$ *= 1000003;
        h$ ^= this.postLogoutOperation.hashCode();
        h$ *= 1000003;
        h$ ^= this.refreshTokenDelegate.hashCode();
        h$ *= 1000003;
        h$ ^= this.guestStateAuthenticationNavigatorFactory.hashCode();
        h$ *= 1000003;
        // A missing activity contributes 0, so two configs without one still hash alike, matching
        // the null-aware branch in equals.
        h$ ^= (this.submitReceiptsWebViewActivity == null) ? 0 : this.submitReceiptsWebViewActivity.hashCode();
        h$ *= 1000003;
        h$ ^= this.analytics.hashCode();
        return h$;
    }

    @Override
    public PostLogoutOperation getPostLogoutOperation() {
        return postLogoutOperation;
    }

    @Override
    public AccountProvider getRefreshTokenDelegate() {
        return refreshTokenDelegate;
    }

    @Override
    public SessionProvider getSessionProvider() {
        return sessionProvider;
    }

    @Override
    public String getSlug() {
        return slug;
    }

    /**
     * The only getter here that can return null.
     */
    @Override
    public AppCompatActivity getSubmitReceiptsWebViewActivity() {
        return submitReceiptsWebViewActivity;
    }

    @Override
    public String getTranslatorApiBaseUrl() {
        return translatorApiBaseUrl;
    }

    @Override
    public String getTranslatorApiPublicToken() {
        return translatorApiPublicToken;
    }

    @Override
    public String getUserAgentHeaderValue() {
        return userAgentHeaderValue;
    }

    /**
     * Lists every field by name in declaration order; string concatenation prints a null activity
     * as null, and the label reads Config rather than the class name.
     */
    @Override
    public String toString() {
        return "Config{"
                + "mainNavigationActivityDelegateFactory=" + mainNavigationActivityDelegateFactory + ", "
                + "okHttpClient=" + okHttpClient + ", "
                + "apiBaseUrl=" + apiBaseUrl + ", "
                + "slug=" + slug + ", "
                + "sessionProvider=" + sessionProvider + ", "
                + "clientAuthorization=" + clientAuthorization + ", "
                + "userAgentHeaderValue=" + userAgentHeaderValue + ", "
                + "translatorApiPublicToken=" + translatorApiPublicToken + ", "
                + "translatorApiBaseUrl=" + translatorApiBaseUrl + ", "
                + "levelTypeConfig=" + levelTypeConfig + ", "
                + "maximumPointsType=" + maximumPointsType + ", "
                + "postLogoutOperation=" + postLogoutOperation + ", "
                + "refreshTokenDelegate=" + refreshTokenDelegate + ", "
                + "guestStateAuthenticationNavigatorFactory=" + guestStateAuthenticationNavigatorFactory + ", "
                + "submitReceiptsWebViewActivity=" + submitReceiptsWebViewActivity + ", "
                + "analytics=" + analytics
                + "}";
    }

    /**
     * Mutable collector whose fields start null and stay so until a setter runs. build can be
     * called more than once, each time creating a new config from the current values; later setter
     * calls replace only the builder's own fields, so configs already built keep their values.
     */
    static final class AutoValueRewardsConfigBuilder extends RewardsConfig.RewardsConfigBuilder {

        private NavigationDelegateFactory mainNavigationActivityDelegateFactory;

        private OkHttpClient okHttpClient;

        private String apiBaseUrl;

        private String slug;

        private SessionProvider sessionProvider;

        private String clientAuthorization;

        private String userAgentHeaderValue;

        private String translatorApiPublicToken;

        private String translatorApiBaseUrl;

        private RewardsMode levelTypeConfig;

        private RewardsSortOrder maximumPointsType;

        private PostLogoutOperation postLogoutOperation;

        private AccountProvider refreshTokenDelegate;

        private AuthenticationNavigatorFactory guestStateAuthenticationNavigatorFactory;

        private AppCompatActivity submitReceiptsWebViewActivity;

        private RewardEvents analytics;

        /**
         * Checks each required field in declaration order and appends its name to missing, so one
         * exception reports every gap at once. With only slug and analytics unset, missing becomes
         * " slug analytics" and the message reads "Missing required properties: slug analytics".
         */
        @Override
        public RewardsConfig build() {
            // Starts empty so that isEmpty below means every check passed; each name is appended
            // with a leading space, which also separates it from the colon in the message.
            String missing = "";
            if (this.mainNavigationActivityDelegateFactory == null) {
                missing += " mainNavigationActivityDelegateFactory";
            }
            if (this.okHttpClient == null) {
                missing += " okHttpClient";
            }
            if (this.apiBaseUrl == null) {
                missing += " apiBaseUrl";
            }
            if (this.slug == null) {
                missing += " slug";
            }
            if (this.sessionProvider == null) {
                missing += " sessionProvider";
            }
            if (this.clientAuthorization == null) {
                missing += " clientAuthorization";
            }
            if (this.userAgentHeaderValue == null) {
                missing += " userAgentHeaderValue";
            }
            if (this.translatorApiPublicToken == null) {
                missing += " translatorApiPublicToken";
            }
            if (this.translatorApiBaseUrl == null) {
                missing += " translatorApiBaseUrl";
            }
            if (this.levelTypeConfig == null) {
                missing += " levelTypeConfig";
            }
            if (this.maximumPointsType == null) {
                missing += " maximumPointsType";
            }
            if (this.postLogoutOperation == null) {
                missing += " postLogoutOperation";
            }
            if (this.refreshTokenDelegate == null) {
                missing += " refreshTokenDelegate";
            }
            if (this.guestStateAuthenticationNavigatorFactory == null) {
                missing += " guestStateAuthenticationNavigatorFactory";
            }
            // There is no check for submitReceiptsWebViewActivity between these steps, since it is
            // allowed to stay null.
            if (this.analytics == null) {
                missing += " analytics";
            }
            // Throws before construction, so a config with a missing required value is never
            // created.
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Arguments must follow the constructor's parameter order; swapping two of the same
            // type, such as the String values, would still compile but would put values into the
            // wrong fields.
            return new AutoValueRewardsConfig(
                    this.mainNavigationActivityDelegateFactory,
                    this.okHttpClient,
                    this.apiBaseUrl,
                    this.slug,
                    this.sessionProvider,
                    this.clientAuthorization,
                    this.userAgentHeaderValue,
                    this.translatorApiPublicToken,
                    this.translatorApiBaseUrl,
                    this.levelTypeConfig,
                    this.maximumPointsType,
                    this.postLogoutOperation,
                    this.refreshTokenDelegate,
                    this.guestStateAuthenticationNavigatorFactory,
                    this.submitReceiptsWebViewActivity,
                    this.analytics);
        }

        /**
         * Each required setter throws NullPointerException as soon as it gets null, naming the
         * property, so a bad value fails where it is set rather than later in build. A second call
         * overwrites the first, and returning this allows chaining.
         */
        @Override
        public RewardsConfig.RewardsConfigBuilder setAnalytics(RewardEvents analytics) {
            if (analytics == null) {
                throw new NullPointerException("Null analytics");
            }
            this.analytics = analytics;
            return this;
        }

        /**
         * The string is stored exactly as given; nothing here checks that it is a well-formed URL
         * or that it is non-empty.
         */
        @Override
        public RewardsConfig.RewardsConfigBuilder setApiBaseUrl(String apiBaseUrl) {
            if (apiBaseUrl == null) {
                throw new NullPointerException("Null apiBaseUrl");
            }
            this.apiBaseUrl = apiBaseUrl;
            return this;
        }

        /**
         * Same rule as the other setters: null is refused at once, and any non-null string,
         * including an empty one, is accepted.
         */
        @Override
        public RewardsConfig.RewardsConfigBuilder setClientAuthorization(String clientAuthorization) {
            if (clientAuthorization == null) {
                throw new NullPointerException("Null clientAuthorization");
            }
            this.clientAuthorization = clientAuthorization;
            return this;
        }

        @Override
        public RewardsConfig.RewardsConfigBuilder setGuestStateAuthenticationNavigatorFactory(AuthenticationNavigatorFactory guestStateAuthenticationNavigatorFactory) {
            if (guestStateAuthenticationNavigatorFactory == null) {
                throw new NullPointerException("Null guestStateAuthenticationNavigatorFactory");
            }
            this.guestStateAuthenticationNavigatorFactory = guestStateAuthenticationNavigatorFactory;
            return this;
        }

        @Override
        public RewardsConfig.RewardsConfigBuilder setLevelTypeConfig(RewardsMode levelTypeConfig) {
            if (levelTypeConfig == null) {
                throw new NullPointerException("Null levelTypeConfig");
            }
            this.levelTypeConfig = levelTypeConfig;
            return this;
        }

        @Override
        public RewardsConfig.RewardsConfigBuilder setMainNavigationActivityDelegateFactory(NavigationDelegateFactory mainNavigationActivityDelegateFactory) {
            if (mainNavigationActivityDelegateFactory == null) {
                throw new NullPointerException("Null mainNavigationActivityDelegateFactory");
            }
            this.mainNavigationActivityDelegateFactory = mainNavigationActivityDelegateFactory;
            return this;
        }

        @Override
        public RewardsConfig.RewardsConfigBuilder setMaximumPointsType(RewardsSortOrder maximumPointsType) {
            if (maximumPointsType == null) {
                throw new NullPointerException("Null maximumPointsType");
            }
            this.maximumPointsType = maximumPointsType;
            return this;
        }

        /**
         * Stores the client reference itself, so the built config holds that same client instance.
         */
        @Override
        public RewardsConfig.RewardsConfigBuilder setOkHttpClient(OkHttpClient okHttpClient) {
            if (okHttpClient == null) {
                throw new NullPointerException("Null okHttpClient");
            }
            this.okHttpClient = okHttpClient;
            return this;
        }

        @Override
        public RewardsConfig.RewardsConfigBuilder setPostLogoutOperation(PostLogoutOperation postLogoutOperation) {
            if (postLogoutOperation == null) {
                throw new NullPointerException("Null postLogoutOperation");
            }
            this.postLogoutOperation = postLogoutOperation;
            return this;
        }

        @Override
        public RewardsConfig.RewardsConfigBuilder setRefreshTokenDelegate(AccountProvider refreshTokenDelegate) {
            if (refreshTokenDelegate == null) {
                throw new NullPointerException("Null refreshTokenDelegate");
            }
            this.refreshTokenDelegate = refreshTokenDelegate;
            return this;
        }

        @Override
        public RewardsConfig.RewardsConfigBuilder setSessionProvider(SessionProvider sessionProvider) {
            if (sessionProvider == null) {
                throw new NullPointerException("Null sessionProvider");
            }
            this.sessionProvider = sessionProvider;
            return this;
        }

        /**
         * Non-null is the only requirement; an empty slug passes both this check and build.
         */
        @Override
        public RewardsConfig.RewardsConfigBuilder setSlug(String slug) {
            if (slug == null) {
                throw new NullPointerException("Null slug");
            }
            this.slug = slug;
            return this;
        }

        @Override
        public RewardsConfig.RewardsConfigBuilder setTranslatorApiBaseUrl(String translatorApiBaseUrl) {
            if (translatorApiBaseUrl == null) {
                throw new NullPointerException("Null translatorApiBaseUrl");
            }
            this.translatorApiBaseUrl = translatorApiBaseUrl;
            return this;
        }

        @Override
        public RewardsConfig.RewardsConfigBuilder setTranslatorApiPublicToken(String translatorApiPublicToken) {
            if (translatorApiPublicToken == null) {
                throw new NullPointerException("Null translatorApiPublicToken");
            }
            this.translatorApiPublicToken = translatorApiPublicToken;
            return this;
        }

        @Override
        public RewardsConfig.RewardsConfigBuilder setUserAgentHeaderValue(String userAgentHeaderValue) {
            if (userAgentHeaderValue == null) {
                throw new NullPointerException("Null userAgentHeaderValue");
            }
            this.userAgentHeaderValue = userAgentHeaderValue;
            return this;
        }

        public RewardsConfig.RewardsConfigBuilder setSubmitReceiptsWebViewActivity(AppCompatActivity submitReceiptsWebViewActivity) {
            this.submitReceiptsWebViewActivity = submitReceiptsWebViewActivity;
            return this;
        }

    }

}
