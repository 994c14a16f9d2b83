/*
 * Renders the overview from RewardsRepository. loadData registers a listener, so each repository
 * change, and each onResume, calls render, which pushes status and achievements to the view. Call
 * attach before loadData; detach removes the listener and the view. render returns early while no
 * view is attached or no status is stored. The shown fields remember what the current view already
 * displays, so later renders animate only real changes.
 */
package no.dravanor.loyaltyapp.components.rewards.overview;

import app.tracking.events.RewardEvents;
import no.dravanor.loyaltyapp.components.rewards.RewardsConfig;
import no.dravanor.loyaltyapp.components.rewards.api.rro.AchievementsRRO;
import no.dravanor.loyaltyapp.components.rewards.api.rro.StatusRRO;
import no.dravanor.loyaltyapp.components.rewards.dialogs.RewardsRepository;
import no.dravanor.loyaltyapp.components.rewards.tools.RewardsMode;
import no.dravanor.loyaltyapp.components.rewards.tools.TooltipStep;

/**
 * Shows the member's points, level, achievements and monthly chart from the repository as they
 * arrive, and runs the tooltip tour once after the member joined the programme.
 */
public final class RewardsOverviewPresenter {
    private final RewardsRepository repository;
    private final RewardsConfig config;
    private final RewardEvents events;
    /**
     * Kept in a field so that detach removes the same instance loadData added; a fresh method
     * reference would not match it.
     */
    private final Runnable listener = this::render;
    private RewardsOverviewView view;
    private boolean shown;
    private int shownPoints;
    private int shownProgress;
    private AchievementsRRO shownAchievements;

    public RewardsOverviewPresenter(RewardsRepository repository, RewardsConfig config) {
        this.repository = repository;
        this.config = config;
        this.events = config.getAnalytics();
    }

    /** A new view has shown nothing yet. */
    public void attach(RewardsOverviewView view) {
        this.view = view;
        // Resetting these makes the first render after attach set points and progress at once,
        // without animating from the previous view's values. It also makes that render resend the
        // achievements.
        shown = false;
        shownAchievements = null;
    }

    public void detach() {
        repository.removeListener(listener);
        view = null;
    }

    public void loadData() {
        repository.addListener(listener);
        view.setToolbarVisible(true);
        render();
    }

    public void onResume() {
        render();
    }

    public void onInfoClicked() {
        events.openRewardsSettings();
        view.openRewardsDetails();
    }

    public void onTooltipStepClicked(TooltipStep step) {
        view.showTooltipStep(step);
        StatusRRO status = repository.getStatus();
        if (status == null) {
            view.showLoadingText();
        } else if (step == TooltipStep.THIRD) {
            view.showTooltip3Text(status.getPoints());
        }
    }

    /** Ends the tour. */
    public void onReloadRequested() {
        view.showTooltipStep(TooltipStep.ZERO);
    }

    private void render() {
        StatusRRO status = repository.getStatus();
        if (view == null || status == null) {
            return;
        }
        view.openRewardsList();
        int points = status.getPoints();
        int progress = status.getLevel_progress();
        // Example: a first render with 120 points sets them directly. A later status with 150
        // animates from 120 to 150, and an unchanged status sends nothing.
        if (!shown) {
            view.updateProgressAndPoints(progress, points);
            shown = true;
        } else if (points != shownPoints || progress != shownProgress) {
            view.showPoints(shownPoints, points);
            view.updateProgress(shownProgress, progress);
        }
        shownPoints = points;
        shownProgress = progress;
        if (config.getLevelTypeConfig() == RewardsMode.WITH_LEVELS) {
            if (status.getNext_level_name() == null) {
                view.showCurrentLevel(status.getLevel_name());
            } else {
                view.showPointsAndLevels(status.getPoints_to_next_level(), status.getLevel_name(), status.getNext_level_name());
            }
        }
        AchievementsRRO achievements = repository.getAchievements();
        // Compared by identity: a new AchievementsRRO object is redrawn even if its content is
        // equal, while re-renders with the same object skip the lists and chart.
        if (achievements != null && achievements != shownAchievements) {
            shownAchievements = achievements;
            view.showAchievements(achievements.getBy_type());
            view.showMonthlyChart(achievements.getBy_month());
        }
        // The flag is cleared before step FIRST is shown, so the tour runs once and later renders
        // see it false.
        if (status.getOpted_in() && repository.isTourPending()) {
            repository.setTourPending(false);
            view.showTooltipStep(TooltipStep.FIRST);
        }
    }
}
