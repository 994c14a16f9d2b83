package no.dravanor.loyaltyapp.components.rewards.dialogs;

import java.util.List;

import no.dravanor.loyaltyapp.components.rewards.RewardsScreenState;
import no.dravanor.loyaltyapp.components.rewards.api.rro.AchievementByTypeRRO;
import no.dravanor.loyaltyapp.components.rewards.api.rro.RewardAchievementInfoRRO;

/**
 * The rewards screen as RewardsPresenter drives it.
 */
public interface RewardsNavigation {
    void setInfoExpanded(boolean infoExpanded);

    void closeScreen();

    void hideInfoView();

    void openInfoScreen();

    void showRewardsError();

    void showGenericError();

    void showTermsError();

    /** Asks the presenter for the shop's rewards and the member's purchases. */
    void requestRewardsData();

    /** Asks the presenter for the member's achievements. */
    void requestAchievements();

    void showAchievements(List<AchievementByTypeRRO> achievementsByType, List<RewardAchievementInfoRRO> achievementsInfo);

    void showState(RewardsScreenState state);
}
