/*
 * Reports rewards screens, opt-in and opt-out confirmations, and reward buy, use and click actions
 * to the AnalyticsTracker given at construction. Screen and opt events go through trackEvent with
 * no params. Each reward action builds a new EventParams holding reward_id and calls track, and
 * rewardClicked also adds where the reward was clicked. Every event name starts with rewards: and
 * ends in the action, such as open, clicked or denied.
 */
package app.tracking.impl;

import app.tracking.events.RewardEvents;

import no.dravanor.loyaltyapp.components.dmp.tracker.AnalyticsTracker;
import no.dravanor.loyaltyapp.components.dmp.tracker.EventParams;

public final class RewardEventsImpl implements RewardEvents {
    private final AnalyticsTracker tracker;

    public RewardEventsImpl(AnalyticsTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void openRewards() {
        tracker.trackEvent("rewards:open");
    }

    @Override
    public void openRewardsInfo() {
        tracker.trackEvent("rewards:info:open");
    }

    @Override
    public void openYourActivities() {
        tracker.trackEvent("rewards:your_activities:open");
    }

    @Override
    public void openRewardsSettings() {
        // The event name uses setting, in the singular, although the method is
        // openRewardsSettings.
        tracker.trackEvent("rewards:setting:open");
    }

    @Override
    public void openRewardsDashboard() {
        tracker.trackEvent("rewards:dashboard:open");
    }

    @Override
    public void openShopScreen() {
        tracker.trackEvent("rewards:shop_screen:open");
    }

    @Override
    public void openPointsScreen() {
        tracker.trackEvent("rewards:points_screen:open");
    }

    @Override
    public void openShopTab() {
        tracker.trackEvent("rewards:shop_tab:open");
    }

    @Override
    public void openPointsTab() {
        tracker.trackEvent("rewards:points_tab:open");
    }

    @Override
    public void openShopTabHistory() {
        tracker.trackEvent("rewards:shop_tab_history:open");
    }

    @Override
    public void openPointsTabHistory() {
        tracker.trackEvent("rewards:points_tab_history:open");
    }

    @Override
    public void optInConfirmationClicked() {
        // Opt-in and opt-out each have a clicked and a denied confirmation event; optOutClicked is
        // the only opt event outside those pairs.
        tracker.trackEvent("rewards:opt_in_confirmation:clicked");
    }

    @Override
    public void optOutConfirmationClicked() {
        tracker.trackEvent("rewards:opt_out_confirmation:clicked");
    }

    @Override
    public void optInConfirmationDenied() {
        tracker.trackEvent("rewards:opt_in_confirmation:denied");
    }

    @Override
    public void optOutConfirmationDenied() {
        tracker.trackEvent("rewards:opt_out_confirmation:denied");
    }

    @Override
    public void optOutClicked() {
        tracker.trackEvent("rewards:opt_out:clicked");
    }

    @Override
    public void buyRewardClicked(Integer rewardId) {
        // reward_id is sent as the Integer passed in. Buying has a clicked step followed by a
        // confirmation that is either clicked or denied, and all three events use this key.
        EventParams params = new EventParams();
        params.put("reward_id", rewardId);
        tracker.track("rewards:buy_reward:clicked", params);
    }

    @Override
    public void buyRewardConfirmationClicked(Integer rewardId) {
        EventParams params = new EventParams();
        params.put("reward_id", rewardId);
        tracker.track("rewards:buy_reward_confirmation:clicked", params);
    }

    @Override
    public void buyRewardConfirmationDenied(Integer rewardId) {
        EventParams params = new EventParams();
        params.put("reward_id", rewardId);
        tracker.track("rewards:buy_reward_confirmation:denied", params);
    }

    @Override
    public void useRewardClicked(Integer rewardId) {
        EventParams params = new EventParams();
        params.put("reward_id", rewardId);
        // The use events mirror the buy events under the use_reward prefix.
        tracker.track("rewards:use_reward:clicked", params);
    }

    @Override
    public void useRewardConfirmationClicked(Integer rewardId) {
        EventParams params = new EventParams();
        params.put("reward_id", rewardId);
        tracker.track("rewards:use_reward_confirmation:clicked", params);
    }

    @Override
    public void useRewardConfirmationDenied(Integer rewardId) {
        EventParams params = new EventParams();
        params.put("reward_id", rewardId);
        tracker.track("rewards:use_reward_confirmation:denied", params);
    }

    @Override
    public void rewardClicked(final RewardEvents.RewardSource source, final Integer rewardId) {
        // source is sent as its type name, so RewardSource.SHOP gives "shop" and SHOP_HISTORY
        // gives "shop_history"; a null source throws NullPointerException at getTypeName before
        // anything is tracked.
        EventParams params = new EventParams();
        params.put("source", source.getTypeName());
        params.put("reward_id", rewardId);
        tracker.track("rewards:reward:clicked", params);
    }

    @Override
    public void flush() {
        // Delegates to the tracker's flush; no reward event is recorded here.
        tracker.flush();
    }
}
