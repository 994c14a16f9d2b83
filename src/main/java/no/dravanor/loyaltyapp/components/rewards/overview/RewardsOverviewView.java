package no.dravanor.loyaltyapp.components.rewards.overview;

import java.util.List;

import no.dravanor.loyaltyapp.components.rewards.api.rro.AchievementByMonthRRO;
import no.dravanor.loyaltyapp.components.rewards.api.rro.AchievementByTypeRRO;
import no.dravanor.loyaltyapp.components.rewards.tools.TooltipStep;

/**
 * The rewards overview as RewardsOverviewPresenter drives it. showPoints and updateProgress
 * count from the value shown before (total) to the new one.
 */
public interface RewardsOverviewView {
    void showLoadingText();

    void showPoints(int total, int points);

    void showCurrentLevel(String currentLevel);

    void showPointsAndLevels(int points, String currentLevel, String nextLevel);

    void updateProgress(int total, int current);

    void updateProgressAndPoints(int progress, int points);

    /** The data is there: the progress indicator goes. */
    void openRewardsList();

    /** Opens the member's details in the programme. */
    void openRewardsDetails();

    void showAchievements(List<AchievementByTypeRRO> achievementsData);

    void showMonthlyChart(List<AchievementByMonthRRO> achievementsData);

    void showTooltipStep(TooltipStep step);

    void showTooltip3Text(int points);

    void onThirdTooltipClicked();

    void setToolbarVisible(boolean isVisible);
}
