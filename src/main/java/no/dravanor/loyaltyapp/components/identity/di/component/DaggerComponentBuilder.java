/*
 * Implements SetPasswordComponent by wiring two modules. IdentityModules supplies the
 * configuration, event bus, analytics and IdentityManager; SetPasswordModule supplies the helpers
 * bound to one activity. initialize runs once from the constructor and wraps the shared bindings
 * in DoubleCheck providers. The inject methods set fields on screens, and the getters either
 * return those cached objects or build new presenters from them. Objects are built on the first
 * get of a provider, and instances come from ComponentBuilder, which refuses to build without both
 * modules.
 */
package no.dravanor.loyaltyapp.components.identity.di.component;

import common.android.lib.core.view.util.ErrorMessageFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import lib.loyalty.android.common.ui.util.navigation.NavigationDelegate;
import no.dravanor.loyaltyapp.components.identity.Authenticator;
import no.dravanor.loyaltyapp.components.identity.IdentityClient;
import no.dravanor.loyaltyapp.components.identity.LauncherNavigator;
import no.dravanor.loyaltyapp.components.identity.PostAuthenticationIntentInterceptor;
import no.dravanor.loyaltyapp.components.identity.api.IdentityManager;
import no.dravanor.loyaltyapp.components.identity.consents.ConsentsFragment;
import no.dravanor.loyaltyapp.components.identity.consents.ConsentsFragmentMembersInjector;
import no.dravanor.loyaltyapp.components.identity.consents.ConsentsPresenter;
import no.dravanor.loyaltyapp.components.identity.consents.dialog.ConsentDialogFragment;
import no.dravanor.loyaltyapp.components.identity.consents.dialog.ConsentDialogFragmentMembersInjector;
import no.dravanor.loyaltyapp.components.identity.consents.dialog.ConsentDialogPresenter;
import no.dravanor.loyaltyapp.components.identity.consents.dialog.ConsentDialogPresenterImpl;
import no.dravanor.loyaltyapp.components.identity.di.IdentityModules;
import no.dravanor.loyaltyapp.components.identity.di.module.SetPasswordModule;
import no.dravanor.loyaltyapp.components.identity.errors.ErrorConverter;
import no.dravanor.loyaltyapp.components.identity.forms.ConsentRepository;
import no.dravanor.loyaltyapp.components.identity.forms.FormInflater;
import no.dravanor.loyaltyapp.components.identity.login.LoginActivity;
import no.dravanor.loyaltyapp.components.identity.login.LoginPresenter;
import no.dravanor.loyaltyapp.components.identity.login.core.LoginInteractor;
import no.dravanor.loyaltyapp.components.identity.login.magiclink.MagicLinkPresenter;
import no.dravanor.loyaltyapp.components.identity.login.setpassword.SetPasswordActivity;
import no.dravanor.loyaltyapp.components.identity.login.setpassword.SetPasswordActivityInjector;
import no.dravanor.loyaltyapp.components.identity.login.setpassword.SetPasswordInteractorImpl;
import no.dravanor.loyaltyapp.components.identity.login.setpassword.SetPasswordPresenter;
import no.dravanor.loyaltyapp.components.identity.profile.data.ConsentLoader;
import no.dravanor.loyaltyapp.components.identity.profile.data.ProfileUpdater;
import no.dravanor.loyaltyapp.components.identity.states.verifyMsisdn.VerifyMsisdnActivity;
import no.dravanor.loyaltyapp.components.identity.states.verifyMsisdn.VerifyMsisdnPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * Wires IdentityModules and SetPasswordModule for one screen. Bindings wrapped in DoubleCheck are
 * created once per component; presenters are created anew on each call.
 */
public final class DaggerComponentBuilder implements SetPasswordComponent {
    private Provider<IdentityClient> configProvider;
    private Provider<EventBus> eventBusProvider;
    private Provider<IdentityManager> identityManagerProvider;
    private Provider<LoginInteractor> loginInteractorProvider;
    private Provider<LauncherNavigator> launcherNavigatorProvider;
    private Provider<ConsentRepository> consentRepositoryProvider;
    private Provider<ProfileUpdater> profileUpdaterProvider;
    private Provider<ErrorConverter> errorConverterProvider;
    private Provider<ConsentDialogPresenter> consentDialogPresenterProvider;
    private SetPasswordModule setPasswordModule;
    private IdentityModules identityModules;

    public static ComponentBuilder builder() {
        return new ComponentBuilder();
    }

    private DaggerComponentBuilder(ComponentBuilder builder) {
        initialize(builder);
    }

    private void initialize(ComponentBuilder builder) {
        final IdentityModules modules = builder.identityModules;
        this.identityModules = modules;
        // Must be assigned before the launcher navigator provider below: a bound method reference
        // evaluates its receiver when created and throws NullPointerException if that receiver is
        // null.
        this.setPasswordModule = builder.setPasswordModule;
        this.configProvider = DoubleCheck.provider(modules::provideConfig);
        this.eventBusProvider = DoubleCheck.provider(modules::provideEventBus);
        // Cached, so one Retrofit service and its OkHttp client serve every presenter of this
        // component.
        this.identityManagerProvider = DoubleCheck.provider(modules::provideIdentityManager);
        // The lambda reads configProvider and eventBusProvider when get is first called, not now,
        // so the order of assignments in this method does not matter to it.
        this.loginInteractorProvider = DoubleCheck.provider(() -> new LoginInteractor(configProvider.get(), eventBusProvider.get()));
        this.launcherNavigatorProvider = DoubleCheck.provider(setPasswordModule::provideLauncherNavigator);
        // One repository per component: consentsPresenter hands the same instance to both
        // ConsentLoader and ConsentsPresenter.
        this.consentRepositoryProvider = DoubleCheck.provider(ConsentRepository::new);
        this.profileUpdaterProvider = DoubleCheck.provider(
                () -> new ProfileUpdater(configProvider.get().getAccountRepository(), eventBusProvider.get()));
        this.errorConverterProvider = DoubleCheck.provider(ErrorConverter::new);
        // Unlike the presenter getters below, this one is cached, so every ConsentDialogFragment
        // injected through this component receives the same instance.
        this.consentDialogPresenterProvider = DoubleCheck.provider(
                () -> new ConsentDialogPresenterImpl(configProvider.get().getAccountRepository()));
    }

    @Override
    public void inject(LoginActivity activity) {
        // Throws NullPointerException with this message for a null activity. The error factory,
        // spinner adapter, interceptor and registration navigator are new on each call, while the
        // launcher navigator and config are the component's cached ones.
        Preconditions.checkNotNull(activity, "Cannot inject members into a null reference");
        activity.setErrorMessageFactory(new ErrorMessageFactory());
        activity.setCountryCodeSpinnerAdapter(setPasswordModule.provideCountryCodeSpinnerAdapter());
        activity.setPostAuthenticationIntentInterceptor(new PostAuthenticationIntentInterceptor());
        activity.setAnalytics(identityModules.provideAnalyticsTracker());
        activity.setLauncherNavigator(launcherNavigatorProvider.get());
        activity.setRegistrationNavigator(setPasswordModule.provideRegistrationNavigator());
        activity.setConfig(configProvider.get());
    }

    @Override
    public void inject(SetPasswordActivity activity) {
        SetPasswordActivityInjector.create(launcherNavigatorProvider).injectMembers(activity);
    }

    @Override
    public void inject(VerifyMsisdnActivity activity) {
        Preconditions.checkNotNull(activity, "Cannot inject members into a null reference");
        // A new NavigationDelegate is built on each injection, unlike the cached launcher
        // navigator.
        activity.setNavigationDelegate(setPasswordModule.provideNavigationDelegate());
        activity.setPostAuthenticationIntentInterceptor(new PostAuthenticationIntentInterceptor());
        activity.setConfig(configProvider.get());
        activity.setLauncherNavigator(launcherNavigatorProvider.get());
        activity.setCountryCodeSpinnerAdapter(setPasswordModule.provideCountryCodeSpinnerAdapter());
    }

    @Override
    public void inject(ConsentsFragment fragment) {
        ConsentsFragmentMembersInjector.create(eventBusProvider).injectMembers(fragment);
    }

    @Override
    public void inject(ConsentDialogFragment fragment) {
        ConsentDialogFragmentMembersInjector.create(consentDialogPresenterProvider).injectMembers(fragment);
    }

    @Override
    public LoginPresenter presenter() {
        // A new presenter is built on each call on top of the cached IdentityManager,
        // LoginInteractor and EventBus, so all presenters of one component share them.
        return new LoginPresenter(configProvider.get(), identityManagerProvider.get(), loginInteractorProvider.get(),
                eventBusProvider.get());
    }

    @Override
    public SetPasswordPresenter setPasswordPresenter() {
        // The interactor is new on each call, while its manager, bus and LoginInteractor are
        // shared. The minimum password length is read from the config at this moment.
        return new SetPasswordPresenter(
                new SetPasswordInteractorImpl(identityManagerProvider.get(), eventBusProvider.get(), loginInteractorProvider.get()),
                eventBusProvider.get(), configProvider.get().getMinPasswordLength());
    }

    @Override
    public VerifyMsisdnPresenter verifyMsisdnActivityPresenter() {
        return new VerifyMsisdnPresenter(configProvider.get());
    }

    @Override
    public MagicLinkPresenter magicLinkPresenter() {
        return new MagicLinkPresenter(identityManagerProvider.get(), eventBusProvider.get(), configProvider.get());
    }

    /** The member counts as logged in while a session is stored. */
    @Override
    public ConsentsPresenter consentsPresenter() {
        // The authenticator asks the session provider on each call instead of capturing the
        // session now. The loader is new on each call, while the consent repository, updater and
        // error converter are the cached ones, so the loader and the presenter work on one
        // repository.
        IdentityClient config = configProvider.get();
        Authenticator authenticator = () -> config.getSessionProvider().getSession();
        ConsentLoader loader = new ConsentLoader(config.getAccountRepository(), identityManagerProvider.get(),
                consentRepositoryProvider.get(), eventBusProvider.get());
        return new ConsentsPresenter(config.getAnalytics(), loader, eventBusProvider.get(),
                setPasswordModule.provideProfileNavigator(), authenticator, consentRepositoryProvider.get(),
                profileUpdaterProvider.get(), errorConverterProvider.get());
    }

    @Override
    public ProfileUpdater profileUpdater() {
        return profileUpdaterProvider.get();
    }

    @Override
    public LoginInteractor loginInteractor() {
        return loginInteractorProvider.get();
    }

    @Override
    public IdentityManager identityManager() {
        return identityManagerProvider.get();
    }

    @Override
    public IdentityClient config() {
        return configProvider.get();
    }

    @Override
    public EventBus eventBus() {
        return eventBusProvider.get();
    }

    @Override
    public FormInflater formInflater() {
        // A new FormInflater is built on each call, tied to the module's activity.
        return setPasswordModule.provideFormInflater(configProvider.get());
    }

    @Override
    public ErrorConverter errorConverter() {
        return errorConverterProvider.get();
    }

    @Override
    public NavigationDelegate navigationDelegate() {
        // A new delegate is built on each call; ConsentsActivity asks once and keeps it.
        return setPasswordModule.provideNavigationDelegate();
    }

    /**
     * Both modules are required.
     */
    public static final class ComponentBuilder {
        /**
         * Both stay null until set; build refuses to run while either is missing.
         */
        private IdentityModules identityModules;
        private SetPasswordModule setPasswordModule;

        private ComponentBuilder() {
        }

        public ComponentBuilder identityModules(IdentityModules identityModules) {
            // Rejects null at once with NullPointerException, instead of failing later at build.
            this.identityModules = Preconditions.checkNotNull(identityModules);
            return this;
        }

        public ComponentBuilder setPasswordModule(SetPasswordModule setPasswordModule) {
            this.setPasswordModule = Preconditions.checkNotNull(setPasswordModule);
            return this;
        }

        public SetPasswordComponent build() {
            // Throws IllegalStateException naming the missing module.
            Preconditions.checkBuilderRequirement(identityModules, IdentityModules.class);
            Preconditions.checkBuilderRequirement(setPasswordModule, SetPasswordModule.class);
            return new DaggerComponentBuilder(this);
        }
    }
}
