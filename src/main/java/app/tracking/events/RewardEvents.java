package app.tracking.events;

/**
 * Provides helpers for tracking reward events
 */
public interface RewardEvents extends TrackingEvents {
    /**
     * Should be called when user opens the rewards screen
     */
    void openRewards();
    /**
     * Should be called when user opens the rewards information screen
     */
    void openRewardsInfo();
    /**
     * Should be called when user opens the your-activities screen.
     */
    void openYourActivities();
    /**
     * Should be called when user opens the rewards settings screen
     */
    void openRewardsSettings();
    /**
     * Should be called when user opens the rewards dashboard.
     */
    void openRewardsDashboard();
    /**
     * Should be called when user opens the shop screen
     */
    void openShopScreen();
    /**
     * Should be called when user opens the shop tab
     */
    void openShopTab();
    /**
     * Should be called when user opens the shop tab history
     */
    void openShopTabHistory();
    /**
     * Should be called when user opens the points screen
     */
    void openPointsScreen();
    /**
     * Should be called when user opens the points tab
     */
    void openPointsTab();
    /**
     * Should be called when user opens the point tab history
     */
    void openPointsTabHistory();
    /**
     * Should be called when user clicks confirmation of opting in
     */
    void optInConfirmationClicked();
    /**
     * Should be called when user clicks confirmation of opting out
     */
    void optOutConfirmationClicked();
    /**
     * Should be called when user declines confirmation of opting in
     */
    void optInConfirmationDenied();
    /**
     * Should be called when user declines confirmation of opting out
     */
    void optOutConfirmationDenied();
    /**
     * Should be called when user clicks the opt-out button.
     */
    void optOutClicked();
    /**
     * The buy and use methods take the id of the reward involved. It is sent as reward_id.
     */
    void buyRewardClicked(Integer rewardId);
    void buyRewardConfirmationClicked(Integer rewardId);
    void buyRewardConfirmationDenied(Integer rewardId);
    void useRewardClicked(Integer rewardId);
    void useRewardConfirmationClicked(Integer rewardId);
    void useRewardConfirmationDenied(Integer rewardId);

    /**
     * Should be called when a reward is clicked. source tells which list it came from and must not
     * be null.
     */
    void rewardClicked(RewardSource source, Integer rewardId);

    /**
     * Where a reward click came from. The type name is the value sent in the event's source
     * parameter, so changing it changes reported data.
     */
    enum RewardSource {
        SHOP("shop"),
        SHOP_HISTORY("shop_history");

        private final String typeName;

        RewardSource(String typeName) {
            this.typeName = typeName;
        }

        public final String getTypeName() {
            return typeName;
        }

        /**
         * Returns the same type name as getTypeName, not the constant name.
         */
        @Override
        public String toString() {
            return typeName;
        }
    }
}
