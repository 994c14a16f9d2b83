package no.dravanor.loyaltyapp.components.rewards.dialogs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import no.dravanor.loyaltyapp.components.identity.session.Session;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.rewards.api.rro.AchievementsRRO;
import no.dravanor.loyaltyapp.components.rewards.api.rro.PurchasedRewardRRO;
import no.dravanor.loyaltyapp.components.rewards.api.rro.RewardRRO;
import no.dravanor.loyaltyapp.components.rewards.api.rro.StatusRRO;
import no.dravanor.loyaltyapp.components.rewards.api.rro.TransactionRRO;

/**
 * The logged-in member's rewards data, shared by the rewards screens; listeners hear of each
 * change (on the main thread). Data kept for another member than the session's is dropped.
 */
public final class RewardsRepository {
    private final SessionProvider sessionProvider;
    private final List<Runnable> listeners = new ArrayList<>();
    private Integer memberId;
    private StatusRRO status;
    private final List<TransactionRRO> activities = new ArrayList<>();
    private AchievementsRRO achievements;
    private List<RewardRRO> rewards = Collections.emptyList();
    private List<PurchasedRewardRRO> purchasedRewards = Collections.emptyList();
    private boolean tourPending;

    public RewardsRepository(SessionProvider sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    public void addListener(Runnable listener) {
        listeners.add(listener);
    }

    public void removeListener(Runnable listener) {
        listeners.remove(listener);
    }

    /** Keeps the first page of the status; its activities start the activity list. */
    public void setStatus(StatusRRO status) {
        checkMember();
        this.status = status;
        activities.clear();
        activities.addAll(status.getActivities());
        notifyChanged();
    }

    /** Adds the activities of a further page. */
    public void addStatus(StatusRRO page) {
        checkMember();
        activities.addAll(page.getActivities());
        notifyChanged();
    }

    public void setAchievements(AchievementsRRO achievements) {
        checkMember();
        this.achievements = achievements;
        notifyChanged();
    }

    public void setShop(List<RewardRRO> rewards, List<PurchasedRewardRRO> purchasedRewards) {
        checkMember();
        this.rewards = rewards;
        this.purchasedRewards = purchasedRewards;
        notifyChanged();
    }

    public StatusRRO getStatus() {
        checkMember();
        return status;
    }

    public List<TransactionRRO> getActivities() {
        checkMember();
        return activities;
    }

    public AchievementsRRO getAchievements() {
        checkMember();
        return achievements;
    }

    public List<RewardRRO> getRewards() {
        checkMember();
        return rewards;
    }

    public List<PurchasedRewardRRO> getPurchasedRewards() {
        checkMember();
        return purchasedRewards;
    }

    /** Marks that the overview's tooltip tour is to be shown (after the member joined). */
    public void setTourPending(boolean tourPending) {
        this.tourPending = tourPending;
    }

    public boolean isTourPending() {
        return tourPending;
    }

    /** Forgets all data, for example after the member left the programme. */
    public void clear() {
        status = null;
        activities.clear();
        achievements = null;
        rewards = Collections.emptyList();
        purchasedRewards = Collections.emptyList();
        tourPending = false;
    }

    private void checkMember() {
        Session session = sessionProvider.getSession();
        Integer current = session == null ? null : session.getMemberId();
        if (current == null || !current.equals(memberId)) {
            clear();
            memberId = current;
        }
    }

    private void notifyChanged() {
        for (Runnable listener : new ArrayList<>(listeners)) {
            listener.run();
        }
    }
}
