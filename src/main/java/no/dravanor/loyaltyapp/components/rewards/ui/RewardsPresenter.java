/*
 * Drives the rewards screen between attachView and detachView, and callbacks check view for null
 * because answers can arrive after detaching. loadRewards fetches the status and, for a member who
 * has joined, has the view request the shop and achievements; joining, leaving and buying end in
 * another loadRewards, and using a reward ends by reloading the shop data. Buying, using and
 * opting out first open a dialog through confirm, which holds the pending action in
 * pendingConfirmation until onConfirm runs it or the dialog's destruction counts as a denial.
 * Network answers arrive through Callback, which shows errors and sends an expired session to
 * login.
 */
package no.dravanor.loyaltyapp.components.rewards.ui;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import java.util.List;

import app.tracking.events.RewardEvents;
import no.dravanor.loyaltyapp.components.rewards.RewardsConfig;
import no.dravanor.loyaltyapp.components.rewards.RewardsScreenState;
import no.dravanor.loyaltyapp.components.rewards.api.ApiCallback;
import no.dravanor.loyaltyapp.components.rewards.api.RewardsApiManager;
import no.dravanor.loyaltyapp.components.rewards.api.rro.AchievementsRRO;
import no.dravanor.loyaltyapp.components.rewards.api.rro.PurchasedRewardRRO;
import no.dravanor.loyaltyapp.components.rewards.api.rro.RewardRRO;
import no.dravanor.loyaltyapp.components.rewards.api.rro.StatusRRO;
import no.dravanor.loyaltyapp.components.rewards.dialogs.RewardCancelDialog;
import no.dravanor.loyaltyapp.components.rewards.dialogs.RewardConfirmDialog;
import no.dravanor.loyaltyapp.components.rewards.dialogs.RewardDetailsDialog;
import no.dravanor.loyaltyapp.components.rewards.dialogs.RewardsNavigation;
import no.dravanor.loyaltyapp.components.rewards.dialogs.RewardsRepository;
import no.dravanor.loyaltyapp.components.rewards.tools.viewhelpers.RewardDateUtils;
import no.dravanor.loyaltyapp.components.rewards.views.shop.rewardToPurchase.RewardToPurchaseDialog;
import okhttp3.ResponseBody;

/**
 * Drives the rewards screen: loads the member's status (terms acceptance until they joined), the
 * shop and the achievements into the repository, joins and leaves the programme, buys and uses
 * rewards after the member confirms, and tracks the screen's events. A guest, or a member whose
 * session cannot be renewed, is sent to log in.
 */
public final class RewardsPresenter {
    private final FragmentActivity activity;
    private final RewardsApiManager apiManager;
    private final RewardsRepository repository;
    private final RewardsConfig config;
    private final RewardEvents events;
    /**
     * Runs on the main looper, so delayed reloads run on the UI thread; detachView clears it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null while no screen is attached; every use inside an asynchronous callback checks it first.
     */
    private RewardsNavigation view;
    /**
     * The action of the confirmation dialog on screen; each confirm call replaces it, and it is
     * cleared once confirmed or denied.
     */
    private Runnable pendingConfirmation;

    public RewardsPresenter(FragmentActivity activity, RewardsApiManager apiManager, RewardsRepository repository, RewardsConfig config) {
        this.activity = activity;
        this.apiManager = apiManager;
        this.repository = repository;
        this.config = config;
        this.events = config.getAnalytics();
    }

    public void attachView(RewardsNavigation view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
        // Drops reloads that reloadRewards has posted but not yet run.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * firstLoad only controls whether the open-rewards event is tracked, so reloads do not count
     * as new visits.
     */
    public void loadRewards(boolean firstLoad) {
        if (view == null) {
            return;
        }
        // A guest without a session never reaches the status call; openLogin starts login and
        // closes this screen.
        if (config.getSessionProvider().getSession() == null) {
            openLogin();
            return;
        }
        if (firstLoad) {
            events.openRewards();
        }
        view.showState(RewardsScreenState.LOADING);
        // onFailure is overridden here, so a failed status fetch shows the error state instead of
        // the generic error.
        apiManager.getStatus(1, new Callback<StatusRRO>() {
            @Override
            public void onSuccess(StatusRRO status) {
                // The status is stored before the view check, so the repository stays current even
                // when the screen is already gone.
                repository.setStatus(status);
                if (view == null) {
                    return;
                }
                // The info panel starts expanded for a member who has joined and collapsed for one
                // who has not.
                view.setInfoExpanded(status.getOpted_in());
                if (status.getOpted_in()) {
                    view.showState(RewardsScreenState.CONTENT);
                    view.requestRewardsData();
                    view.requestAchievements();
                } else {
                    view.showState(RewardsScreenState.TERMS_ACCEPTANCE);
                }
            }

            @Override
            public void onFailure() {
                if (view != null) {
                    view.showState(RewardsScreenState.ERROR);
                }
            }
        });
    }

    public void reloadRewards(long delayMs) {
        // Posts through the main handler with firstLoad false; detachView cancels it if it has not
        // run yet.
        handler.postDelayed(() -> loadRewards(false), delayMs);
    }

    /** Loads the shop's rewards and the member's purchases. */
    public void requestRewardsData() {
        // Purchases are requested only after the rewards arrive, so that the repository gets both
        // lists in one setShop call; if either call fails, Callback shows the generic error and
        // setShop is not called.
        apiManager.getRewards(new Callback<List<RewardRRO>>() {
            @Override
            public void onSuccess(List<RewardRRO> rewards) {
                apiManager.getPurchasedRewards(new Callback<List<PurchasedRewardRRO>>() {
                    @Override
                    public void onSuccess(List<PurchasedRewardRRO> purchased) {
                        repository.setShop(rewards, purchased);
                    }
                });
            }
        });
    }

    public void requestAchievements() {
        apiManager.getAchievements(new Callback<AchievementsRRO>() {
            @Override
            public void onSuccess(AchievementsRRO achievements) {
                // Stored even if the view has detached, as the status is; only the display step
                // needs the view.
                repository.setAchievements(achievements);
                if (view != null) {
                    view.showAchievements(achievements.getBy_type(), achievements.getInfo());
                }
            }
        });
    }

    /** Asks the member to confirm leaving the programme, then leaves it and tells them so. */
    public void onOptOutClicked() {
        events.optOutClicked();
        confirm(new RewardConfirmDialog(), () -> {
            events.optOutConfirmationClicked();
            // ActionCallback makes a failed opt-out show the rewards error; on success the
            // repository is cleared and the status reloaded.
            apiManager.optOut(new ActionCallback<ResponseBody>() {
                @Override
                public void onSuccess(ResponseBody result) {
                    repository.clear();
                    if (view != null) {
                        view.hideInfoView();
                        // The cancellation dialog is informational only, so both its confirm and
                        // deny actions do nothing.
                        confirm(new RewardCancelDialog(), () -> { }, () -> { });
                    }
                    loadRewards(false);
                }
            });
        }, events::optOutConfirmationDenied);
    }

    /** Joins the programme; the overview then gives the member its tooltip tour. */
    public void onTermsAccepted() {
        events.optInConfirmationClicked();
        apiManager.optIn(new Callback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody result) {
                // The tour flag is set before the reload, so it is already in the repository when
                // the overview appears again.
                repository.setTourPending(true);
                loadRewards(false);
            }

            @Override
            public void onFailure() {
                if (view != null) {
                    // A failed opt-in keeps the member on the terms page and shows the terms error
                    // there.
                    view.showTermsError();
                }
            }
        });
    }

    public void onTermsDeclined() {
        events.optInConfirmationDenied();
        view.closeScreen();
    }

    /** Asks the member to confirm buying the reward; onBought gets the purchase's id. */
    public void onRewardToPurchaseClicked(RewardRRO reward, IntConsumer onBought) {
        // The id is read once and captured by the lambdas, so the confirm, deny and purchase
        // events all report the same reward.
        int id = reward.getId();
        events.rewardClicked(RewardEvents.RewardSource.SHOP, id);
        events.buyRewardClicked(id);
        confirm(new RewardToPurchaseDialog(), () -> {
            events.buyRewardConfirmationClicked(id);
            apiManager.buyReward(id, new ActionCallback<PurchasedRewardRRO>() {
                @Override
                public void onSuccess(PurchasedRewardRRO purchased) {
                    // onBought receives the id of the new purchase returned by the API, not the
                    // shop reward's id.
                    onBought.accept(purchased.getId());
                    loadRewards(false);
                }
            });
        }, () -> events.buyRewardConfirmationDenied(id));
    }

    /** A purchase not used yet and not expired may be used, after the member confirms. */
    public void onPurchasedRewardClicked(PurchasedRewardRRO reward) {
        int id = reward.getId();
        events.rewardClicked(RewardEvents.RewardSource.SHOP_HISTORY, id);
        // A used or expired purchase records only the click: no dialog opens and nothing is sent.
        if (reward.hasUsage() || RewardDateUtils.isExpired(reward)) {
            return;
        }
        events.useRewardClicked(id);
        confirm(new RewardDetailsDialog(), () -> {
            events.useRewardConfirmationClicked(id);
            apiManager.useReward(id, new ActionCallback<PurchasedRewardRRO>() {
                @Override
                public void onSuccess(PurchasedRewardRRO used) {
                    // After a use, only the shop and purchases reload; the status is not fetched
                    // again.
                    requestRewardsData();
                }
            });
        }, () -> events.useRewardConfirmationDenied(id));
    }

    /** The member confirmed the dialog on screen (the dialogs report to the activity). */
    public void onConfirm() {
        Runnable action = pendingConfirmation;
        // Cleared before running, so that when the confirmed dialog is later destroyed, the
        // observer in confirm finds a different value and does not report a denial.
        pendingConfirmation = null;
        if (action != null) {
            action.run();
        }
    }

    public void onRewardsTabSelected() {
        events.openRewardsDashboard();
    }

    public void onTilesTabShown() {
        events.openShopScreen();
    }

    public void onAchievementsTabShown() {
        events.openPointsScreen();
    }

    public void onBottomSheetShown() {
        events.openRewardsInfo();
    }

    /** Shows the dialog; onConfirm runs if the member confirms it, onDeny if it closes otherwise. */
    private void confirm(DialogFragment dialog, Runnable onConfirm, Runnable onDeny) {
        // Any action still pending from an earlier dialog is replaced, so onConfirm runs only the
        // newest dialog's action.
        pendingConfirmation = onConfirm;
        dialog.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            // The check is by identity. If the member confirmed, onConfirm has set the field to
            // null; if a newer dialog has replaced it, the field holds that dialog's action.
            // Either way the deny action does not run, so it runs only when this dialog closes
            // unconfirmed.
            if (event == Lifecycle.Event.ON_DESTROY && pendingConfirmation == onConfirm) {
                pendingConfirmation = null;
                onDeny.run();
            }
        });
        dialog.show(activity.getSupportFragmentManager(), null);
    }

    private void openLogin() {
        // The login intent comes from the configured factory; the rewards screen is then closed if
        // it is still attached.
        activity.startActivity(config.getGuestStateAuthenticationNavigatorFactory().createIntent(activity));
        if (view != null) {
            view.closeScreen();
        }
    }

    /** A failure shows the generic error; a session that cannot be renewed logs the member out. */
    private abstract class Callback<T> implements ApiCallback<T> {
        @Override
        public void onFailure() {
            if (view != null) {
                view.showGenericError();
            }
        }

        @Override
        public void onTokenExpired() {
            // The post-logout operation runs before login opens, so the expired session is cleared
            // first.
            config.getPostLogoutOperation().execute();
            openLogin();
        }
    }

    /** An action the member asked for failed: the rewards error shows. */
    private abstract class ActionCallback<T> extends Callback<T> {
        @Override
        public void onFailure() {
            if (view != null) {
                view.showRewardsError();
            }
        }
    }

    /** Receives an int. */
    public interface IntConsumer {
        void accept(int value);
    }
}
