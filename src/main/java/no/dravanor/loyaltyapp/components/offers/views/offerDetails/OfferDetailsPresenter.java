/*
 * Drives the offer detail screen. It loads an offer from the repository cache or the network and
 * keeps it in the offer field, then pushes display state, progress state, activation dialogs, like
 * toggles and link results to whichever view is attached. Every view call is preceded by a null
 * check, so results that complete after detachView stop touching the screen. Asynchronous requests
 * go into one CompositeDisposable that detachView clears. attachView should come before loadOffer,
 * because loading only shows the offer on a view that is already attached.
 */
package no.dravanor.loyaltyapp.components.offers.views.offerDetails;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.rxkotlin.SubscribersKt;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

import kotlin.Unit;

import core.app.common.base.api.errors.types.OfferActivationException;
import core.app.common.base.config.AppConfig;
import no.dravanor.loyaltyapp.components.identity.session.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.offers.api.interactors.GetOfferLinkInteractor;
import no.dravanor.loyaltyapp.components.offers.api.interactors.LikeOfferInteractor;
import no.dravanor.loyaltyapp.components.offers.api.interactors.UseOfferInteractor;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferActivationTextsRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferContainerRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferDisplayRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferUsageRRO;
import no.dravanor.loyaltyapp.components.offers.tools.OfferActivationMode;
import no.dravanor.loyaltyapp.components.offers.tools.OfferAnalyticsManager;
import no.dravanor.loyaltyapp.components.offers.tools.customViews.OfferDetailsProgressView;
import no.dravanor.loyaltyapp.components.offers.tools.display.OfferDisplayResolver;
import no.dravanor.loyaltyapp.components.offers.tools.helpers.OfferTextFormatter;
import no.dravanor.loyaltyapp.components.offers.views.offers.OffersRepository;
import timber.log.Timber;

public final class OfferDetailsPresenter {
    private final GetOfferLinkInteractor getOfferLinkInteractor;
    private final PostLogoutOperation postLogoutOperation;
    private final OffersRepository offersRepository;
    private final OfferAnalyticsManager analyticsManager;
    private final OfferDisplayResolver offerDisplayResolver;
    private final AppConfig config;
    /**
     * Holds every subscription the presenter starts. detachView calls clear rather than dispose,
     * so the container stays usable and requests can start again after a later attach.
     */
    private final CompositeDisposable disposables;
    /**
     * Set by loadOffer or by the remote success path and null before that. The action methods
     * check it for null, except refreshOffer, which throws instead.
     */
    private OfferRRO offer;
    /**
     * Null while no screen is attached, and callbacks reread it when they run. A result that
     * arrives after detach is therefore never delivered to a stale screen.
     */
    private OfferDetailsView view;
    private final LikeOfferInteractor likeOfferInteractor;
    private final UseOfferInteractor useOfferInteractor;

    /**
     * These static accessors let UseOfferCallback and OfferLinkCallback, which are separate
     * classes, read private state at the moment their request completes.
     */
    public static final OfferAnalyticsManager getAnalyticsManager(OfferDetailsPresenter presenter) {
        return presenter.analyticsManager;
    }

    public static final OffersRepository getOffersRepository(OfferDetailsPresenter presenter) {
        return presenter.offersRepository;
    }

    public static final OfferDetailsView getView(OfferDetailsPresenter presenter) {
        return presenter.view;
    }

    /**
     * Fetches on the io scheduler and delivers on the Android main thread, so the view callbacks
     * run on the UI thread. On failure the error is logged and shown, and the screen is closed
     * because there is nothing to display. On success the offer is stored first so later clicks
     * can use it, then it is shown and given its progress state.
     */
    private final void loadOfferFromRemote(int offerId) {
        Single<OfferContainerRRO> request = offersRepository.fetchOffer(offerId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        DisposableKt.plusAssign(disposables, SubscribersKt.subscribeBy(request, error -> {
            Timber.d(error.getMessage());
            OfferDetailsView errorView = view;
            if (errorView != null) {
                errorView.showError();
            }
            OfferDetailsView closingView = view;
            if (closingView != null) {
                closingView.closeScreen();
            }
            return Unit.INSTANCE;
        }, container -> {
            Timber.d("Offer SUCCESS");
            offer = container.getOffer();
            OfferDetailsView currentView = view;
            if (currentView != null) {
                currentView.showOffer(container.getOffer(), offerDisplayResolver.resolve(container.getOffer()), offersRepository.getCurrentTime());
            }
            updateProgressState(container.getOffer());
            return Unit.INSTANCE;
        }));
    }

    /**
     * An OfferActivationException is treated as a lost session: the view is told to log out,
     * postLogoutOperation runs, and the loading indicator is left untouched. Any other error hides
     * the loading indicator that useOffer turned on and shows a generic request error.
     */
    private final void handleRequestError(Throwable throwable) {
        if (throwable instanceof OfferActivationException) {
            OfferDetailsView offerDetailsView = view;
            if (offerDetailsView != null) {
                offerDetailsView.onLogout();
            }
            postLogoutOperation.execute();
            return;
        }
        OfferDetailsView loadingView = view;
        if (loadingView != null) {
            loadingView.showLoading(false);
        }
        OfferDetailsView errorView = view;
        if (errorView != null) {
            errorView.showRequestError();
        }
    }

    // Default-argument bridge: bit 0 of the mask leaves the code unset.
    public static void showActivationDialog$default(OfferDetailsPresenter presenter, String code, int mask, Object marker) {
        if ((mask & 1) != 0) {
            code = null;
        }
        presenter.showActivationDialog(code);
    }

    /**
     * Chooses what the progress area shows. An offer that is not simple and has no external URL
     * shows its usage view instead of a progress state. Otherwise uses_left of exactly 0 gives
     * NOT_USABLE before the usable flag is read, and a null uses_left falls through to that flag.
     * Examples: uses_left 0 with usable true gives NOT_USABLE, uses_left 3 with usable false gives
     * NOT_USABLE, and uses_left null with usable true gives USABLE.
     */
    private final void updateProgressState(OfferRRO offerRRO) {
        if (!OfferTextFormatter.isSimpleOffer(offerRRO)) {
            CharSequence externalUrl = offerRRO.getExternalUrl();
            if (externalUrl == null || externalUrl.length() == 0) {
                OfferDetailsView offerDetailsView = view;
                if (offerDetailsView != null) {
                    offerDetailsView.showOfferUsage(offerRRO);
                    return;
                }
                return;
            }
        }
        // getUsage() is dereferenced without a check, so the offer must carry usage data on this
        // path.
        Integer uses_left = offerRRO.getUsage().getUses_left();
        if (uses_left != null && uses_left.intValue() == 0) {
            OfferDetailsView noUsesView = view;
            if (noUsesView != null) {
                noUsesView.setProgressState(OfferDetailsProgressView.ProgressViewState.NOT_USABLE);
                return;
            }
            return;
        }
        if (offerRRO.getUsage().getUsable()) {
            OfferDetailsView usableView = view;
            if (usableView != null) {
                usableView.setProgressState(OfferDetailsProgressView.ProgressViewState.USABLE);
                return;
            }
            return;
        }
        OfferDetailsView notUsableView = view;
        if (notUsableView != null) {
            notUsableView.setProgressState(OfferDetailsProgressView.ProgressViewState.NOT_USABLE);
        }
    }

    /**
     * Only stores dependencies and creates the disposable container. No view or offer exists until
     * attachView and loadOffer are called.
     */
    public OfferDetailsPresenter(LikeOfferInteractor likeOfferInteractor, UseOfferInteractor useOfferInteractor, GetOfferLinkInteractor getOfferLinkInteractor, PostLogoutOperation postLogoutOperation, OffersRepository offersRepository, OfferAnalyticsManager offerAnalyticsManager, OfferDisplayResolver offerDisplayResolver, AppConfig appConfig) {
        this.likeOfferInteractor = likeOfferInteractor;
        this.useOfferInteractor = useOfferInteractor;
        this.getOfferLinkInteractor = getOfferLinkInteractor;
        this.postLogoutOperation = postLogoutOperation;
        this.offersRepository = offersRepository;
        this.analyticsManager = offerAnalyticsManager;
        this.offerDisplayResolver = offerDisplayResolver;
        this.config = appConfig;
        this.disposables = new CompositeDisposable();
    }

    public final void attachView(OfferDetailsView offerDetailsView) {
        this.view = offerDetailsView;
    }

    /**
     * Analytics is notified first, then the view is dropped, then pending requests are cancelled
     * through clear.
     */
    public final void detachView() {
        this.analyticsManager.onViewDetached();
        this.view = null;
        this.disposables.clear();
    }

    /**
     * Analytics is tracked only when an offer is loaded. Unless the configured activation mode is
     * IMMEDIATE, the view just opens its activation step. In IMMEDIATE mode a dialog is shown at
     * once. If there is no offer or no external URL, the regular dialog is shown with the current
     * time; otherwise the web-view dialog is shown. Modal text, button text and max uses each
     * become null when any link in the chain of offer, display, activation texts or usage is null.
     */
    public final void onActivateClicked() {
        OfferRRO offerRRO = this.offer;
        if (offerRRO != null) {
            this.analyticsManager.trackActivateClicked(offerRRO.getId());
        }
        if (this.config.getOfferActivationMode() != OfferActivationMode.IMMEDIATE) {
            OfferDetailsView offerDetailsView = this.view;
            if (offerDetailsView != null) {
                offerDetailsView.showActivation();
                return;
            }
            return;
        }
        OfferRRO urlOffer = this.offer;
        CharSequence externalUrl = urlOffer != null ? urlOffer.getExternalUrl() : null;
        if (externalUrl == null || externalUrl.length() == 0) {
            OfferDetailsView dialogView = this.view;
            if (dialogView != null) {
                int currentTime = this.offersRepository.getCurrentTime();
                boolean isWebViewEnabled = this.config.isWebViewEnabled();
                OfferRRO modalOffer = this.offer;
                OfferDisplayRRO modalDisplay;
                OfferActivationTextsRRO modalTexts;
                String modal = (modalOffer == null || (modalDisplay = modalOffer.getDisplay()) == null || (modalTexts = modalDisplay.getActivationTexts()) == null) ? null : modalTexts.getModal();
                OfferRRO buttonOffer = this.offer;
                OfferDisplayRRO buttonDisplay;
                OfferActivationTextsRRO buttonTexts;
                String button = (buttonOffer == null || (buttonDisplay = buttonOffer.getDisplay()) == null || (buttonTexts = buttonDisplay.getActivationTexts()) == null) ? null : buttonTexts.getButton();
                OfferRRO usageOffer = this.offer;
                OfferUsageRRO usage = usageOffer != null ? usageOffer.getUsage() : null;
                Integer maxUses = usage != null ? usage.getMax_uses() : null;
                // The code stays null; the resolved texts and maxUses are passed
                // as they are.
                dialogView.showDialogToActivate(currentTime, isWebViewEnabled, null, modal, button, maxUses);
            }
            return;
        }
        // Reached only when the loaded offer has a non-empty external URL.
        OfferDetailsView webViewDialogView = this.view;
        if (webViewDialogView != null) {
            boolean isWebViewEnabled = this.config.isWebViewEnabled();
            OfferRRO modalOffer = this.offer;
            OfferDisplayRRO modalDisplay;
            OfferActivationTextsRRO modalTexts;
            String modal = (modalOffer == null || (modalDisplay = modalOffer.getDisplay()) == null || (modalTexts = modalDisplay.getActivationTexts()) == null) ? null : modalTexts.getModal();
            OfferRRO buttonOffer = this.offer;
            OfferDisplayRRO buttonDisplay;
            OfferActivationTextsRRO buttonTexts;
            String button = (buttonOffer == null || (buttonDisplay = buttonOffer.getDisplay()) == null || (buttonTexts = buttonDisplay.getActivationTexts()) == null) ? null : buttonTexts.getButton();
            OfferRRO usageOffer = this.offer;
            OfferUsageRRO usage = usageOffer != null ? usageOffer.getUsage() : null;
            Integer maxUses = usage != null ? usage.getMax_uses() : null;
            // The web-view dialog gets no code either.
            webViewDialogView.showDialogToActivateInWebView(isWebViewEnabled, null, modal, button, maxUses);
        }
    }

    /**
     * Analytics is tracked, then the method returns silently if no offer is loaded. Otherwise it
     * shows loading and asks the interactor to use the offer with the given code. Success goes to
     * UseOfferCallback, which stores the new usage and hides loading; failure goes to
     * handleRequestError. The offer object captured here is the one that gets updated, even if
     * this.offer changes meanwhile.
     */
    public final void useOffer(String code) {
        OfferRRO offerRRO = this.offer;
        if (offerRRO != null) {
            this.analyticsManager.trackUseOffer(offerRRO.getId());
        }
        OfferRRO offerToUse = this.offer;
        if (offerToUse == null) {
            return;
        }
        OfferDetailsView offerDetailsView = this.view;
        if (offerDetailsView != null) {
            offerDetailsView.showLoading(true);
        }
        DisposableKt.plusAssign(disposables, SubscribersKt.subscribeBy(this.useOfferInteractor.useOffer(offerToUse.getId(), code), error -> {
            handleRequestError(error);
            return Unit.INSTANCE;
        }, new UseOfferCallback(offerToUse, this, code)));
    }

    /**
     * Makes the same choice between the regular and web-view dialog as the IMMEDIATE path of
     * onActivateClicked, but passes the caller's code through. With no offer loaded it takes the
     * regular dialog with null texts and null max uses. Afterwards it turns off activation loading
     * on the attached view, whichever dialog was shown.
     */
    public final void showActivationDialog(String code) {
        CharSequence externalUrl;
        OfferRRO offerRRO = this.offer;
        if (offerRRO == null || (externalUrl = offerRRO.getExternalUrl()) == null || externalUrl.length() == 0) {
            OfferDetailsView offerDetailsView = this.view;
            if (offerDetailsView != null) {
                int currentTime = this.offersRepository.getCurrentTime();
                boolean isWebViewEnabled = this.config.isWebViewEnabled();
                OfferRRO modalOffer = this.offer;
                OfferDisplayRRO modalDisplay;
                OfferActivationTextsRRO modalTexts;
                String modal = (modalOffer == null || (modalDisplay = modalOffer.getDisplay()) == null || (modalTexts = modalDisplay.getActivationTexts()) == null) ? null : modalTexts.getModal();
                OfferRRO buttonOffer = this.offer;
                OfferDisplayRRO buttonDisplay;
                OfferActivationTextsRRO buttonTexts;
                String button = (buttonOffer == null || (buttonDisplay = buttonOffer.getDisplay()) == null || (buttonTexts = buttonDisplay.getActivationTexts()) == null) ? null : buttonTexts.getButton();
                OfferRRO usageOffer = this.offer;
                OfferUsageRRO usage = usageOffer != null ? usageOffer.getUsage() : null;
                Integer maxUses = usage != null ? usage.getMax_uses() : null;
                offerDetailsView.showDialogToActivate(currentTime, isWebViewEnabled, code, modal, button, maxUses);
            }
        } else {
            OfferDetailsView webViewDialogView = this.view;
            if (webViewDialogView != null) {
                boolean isWebViewEnabled = this.config.isWebViewEnabled();
                OfferRRO modalOffer = this.offer;
                OfferDisplayRRO modalDisplay;
                OfferActivationTextsRRO modalTexts;
                String modal = (modalOffer == null || (modalDisplay = modalOffer.getDisplay()) == null || (modalTexts = modalDisplay.getActivationTexts()) == null) ? null : modalTexts.getModal();
                OfferRRO buttonOffer = this.offer;
                OfferDisplayRRO buttonDisplay;
                OfferActivationTextsRRO buttonTexts;
                String button = (buttonOffer == null || (buttonDisplay = buttonOffer.getDisplay()) == null || (buttonTexts = buttonDisplay.getActivationTexts()) == null) ? null : buttonTexts.getButton();
                OfferRRO usageOffer = this.offer;
                OfferUsageRRO usage = usageOffer != null ? usageOffer.getUsage() : null;
                Integer maxUses = usage != null ? usage.getMax_uses() : null;
                webViewDialogView.showDialogToActivateInWebView(isWebViewEnabled, code, modal, button, maxUses);
            }
        }
        OfferDetailsView progressView = this.view;
        if (progressView != null) {
            progressView.setActivationLoading(false);
        }
    }

    /**
     * Optimistic update: the view shows the new like state before the request finishes. On error
     * the view is reverted to !liked and an error is shown. On completion, analytics records the
     * like or unlike and the repository copy is updated, so the stored offer changes only after
     * the request succeeds.
     */
    public final void toggleLike(int offerId, boolean liked) {
        OfferDetailsView offerDetailsView = this.view;
        if (offerDetailsView != null) {
            offerDetailsView.setLiked(liked);
        }
        DisposableKt.plusAssign(disposables, SubscribersKt.subscribeBy(this.likeOfferInteractor.toggleLikeState(offerId, liked), error -> {
            OfferDetailsView likeView = view;
            if (likeView != null) {
                likeView.setLiked(!liked);
            }
            OfferDetailsView errorView = view;
            if (errorView != null) {
                errorView.showError();
            }
            return Unit.INSTANCE;
        }, () -> {
            if (liked) {
                analyticsManager.trackOfferLiked(offerId);
            } else {
                analyticsManager.trackOfferUnliked(offerId);
            }
            offersRepository.updateLikeState(offerId, liked);
            return Unit.INSTANCE;
        }));
    }

    /**
     * Does nothing when no offer is loaded. The resulting link goes to OfferLinkCallback, which
     * opens it and tracks the fetch; errors are logged and shown.
     */
    public final void requestOfferLink() {
        OfferRRO offerRRO = this.offer;
        if (offerRRO != null) {
            DisposableKt.plusAssign(this.disposables, SubscribersKt.subscribeBy(this.getOfferLinkInteractor.getLink(offerRRO.getId()), error -> {
                Timber.e(error, "Error while getting offer link");
                OfferDetailsView errorView = view;
                if (errorView != null) {
                    errorView.showError();
                }
                return Unit.INSTANCE;
            }, new OfferLinkCallback(offerRRO, this)));
        }
    }

    /**
     * Precondition: an offer must be loaded, or requireNonNull throws NullPointerException. With
     * a view attached the usage text is updated and a used-up offer's image is greyed out.
     */
    public final void refreshOffer() {
        OfferRRO offerRRO = this.offer;
        Objects.requireNonNull(offerRRO);
        // Runs even with no view attached, because updateProgressState null-checks the view
        // itself.
        updateProgressState(offerRRO);
        OfferDetailsView offerDetailsView = this.view;
        if (offerDetailsView != null) {
            OfferRRO currentOffer = this.offer;
            Objects.requireNonNull(currentOffer);
            offerDetailsView.updateOffer(currentOffer, true);
        }
    }

    /**
     * The repository's stored copy wins: if getOffer returns one, it is kept and shown at once
     * without a network call. Only a miss goes to loadOfferFromRemote, whose result arrives
     * asynchronously.
     */
    public final void loadOffer(int offerId) {
        OfferRRO cachedOffer = offersRepository.getOffer(offerId);
        if (cachedOffer != null) {
            this.offer = cachedOffer;
            OfferDetailsView offerDetailsView = this.view;
            if (offerDetailsView != null) {
                offerDetailsView.showOffer(cachedOffer, offerDisplayResolver.resolve(cachedOffer), offersRepository.getCurrentTime());
            }
            updateProgressState(cachedOffer);
            return;
        }
        loadOfferFromRemote(offerId);
    }
}
