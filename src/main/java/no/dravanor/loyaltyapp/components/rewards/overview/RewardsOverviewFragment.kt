/*
 * Shows the rewards overview screen: points, level texts, a progress view, three achievement
 * tiles, a monthly bar chart and a stepped tooltip walkthrough that dims parts of the screen
 * behind overlays. The fragment is the view side of a presenter pair. onAttach injects the
 * presenter and config, and onViewCreated wires the clicks, attaches the presenter and asks it to
 * load data. The RewardsOverviewView overrides are where loaded data and tooltip steps are drawn,
 * and onDestroyView detaches the presenter again. Navigation goes through casts to
 * RewardsActivity, so any other host activity makes those calls throw ClassCastException.
 */
package no.dravanor.loyaltyapp.components.rewards.overview

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.github.library.bubbleview.BubbleLinearLayout
import com.github.mikephil.charting.charts.BarChart
import java.util.Locale
import no.dravanor.loyaltyapp.components.rewards.R
import no.dravanor.loyaltyapp.components.rewards.RewardsActivity
import no.dravanor.loyaltyapp.components.rewards.RewardsConfig
import no.dravanor.loyaltyapp.components.rewards.api.rro.AchievementByMonthRRO
import no.dravanor.loyaltyapp.components.rewards.api.rro.AchievementByTypeRRO
import no.dravanor.loyaltyapp.components.rewards.di.RewardsComponentHolder
import no.dravanor.loyaltyapp.components.rewards.di.component.DaggerRewardsComponent
import no.dravanor.loyaltyapp.components.rewards.di.component.RewardsComponent
import no.dravanor.loyaltyapp.components.rewards.di.module.ActivityModule
import no.dravanor.loyaltyapp.components.rewards.tools.RewardsMode
import no.dravanor.loyaltyapp.components.rewards.tools.TooltipStep
import no.dravanor.loyaltyapp.components.rewards.tools.customViews.ProgressView
import no.dravanor.loyaltyapp.components.rewards.tools.viewhelpers.ActivityTypeHelper
import no.dravanor.loyaltyapp.components.rewards.tools.viewhelpers.BarChartBinder
import no.dravanor.loyaltyapp.components.rewards.tools.viewhelpers.animateProgress
import no.dravanor.loyaltyapp.components.rewards.tools.viewhelpers.animateTextValue
import no.dravanor.loyaltyapp.components.rewards.tools.viewhelpers.getAchievementTypeRes
import no.dravanor.loyaltyapp.components.rewards.tools.viewhelpers.setRoundedBackground
import no.dravanor.loyaltyapp.components.rewards.ui.dialogs.launch
import no.dravanor.loyaltyapp.components.rewards.views.custom.SquareLinearLayout

class RewardsOverviewFragment : Fragment(), RewardsOverviewView {

    /**
     * presenter, config and component are filled in initComponent through component.inject, so
     * reading any of them before onAttach throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: RewardsOverviewPresenter
    lateinit var config: RewardsConfig
    lateinit var component: RewardsComponent

    /**
     * Only called from onAttach, where the host activity is already set, so the activity!! calls
     * there do not throw.
     */
    private fun initComponent() {
        component = DaggerRewardsComponent
            .builder()
            .appComponent(RewardsComponentHolder.INSTANCE.getComponent(activity!!.application))
            .activityModule(ActivityModule(activity!!))
            .build()

        component.inject(this)
    }

    override fun onAttach(context: Context) {
        // Injection has to come first, because onViewCreated reads the lateinit fields.
        initComponent()
        super.onAttach(context)
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_rewards_overview, container, false)

    /**
     * The presenter stays detached until the next onViewCreated attaches it again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detach()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This overlay is shown for every tooltip step except ZERO (see showTooltipStep). While it
        // is visible, it takes the taps meant for the content beneath it.
        requireView().findViewById<View>(R.id.rewardsOverviewClickStealOverlay).setOnClickListener(NoOpClickListener)

        requireView().findViewById<ImageView>(R.id.rewardsOverviewInfoButton).setOnClickListener {
            presenter.onInfoClicked()
        }

        requireView().findViewById<TextView>(R.id.rewardsOverviewRewardsInfoButton).setOnClickListener {
            openRewardsInfo()
        }
        requireView().findViewById<LinearLayout>(R.id.rewardsSubmitReceiptButton).setOnClickListener {
            openSubmitReceipt()
        }

        requireView().findViewById<TextView>(R.id.rewardsOverviewTermsButton).setOnClickListener {
            openTermsPage()
        }

        // The button and the whole surrounding layout both open the same sheet, so a tap anywhere
        // in the block works.
        requireView().findViewById<TextView>(R.id.rewardsOverviewHowItWorksButton).setOnClickListener {
            openHowItWorks()
        }

        requireView().findViewById<LinearLayout>(R.id.rewardsOverviewHowItWorksLayout).setOnClickListener {
            openHowItWorks()
        }

        // The tooltips form a chain. Tapping tooltip 1 asks the presenter for SECOND, tapping
        // tooltip 2 asks for THIRD, and tapping tooltip 3 ends in a reload through
        // onThirdTooltipClicked.
        requireView().findViewById<BubbleLinearLayout>(R.id.rewardsOverviewTooltip1).setOnClickListener {
            presenter.onTooltipStepClicked(TooltipStep.SECOND)
        }

        requireView().findViewById<BubbleLinearLayout>(R.id.rewardsOverviewTooltip2).setOnClickListener {
            presenter.onTooltipStepClicked(TooltipStep.THIRD)
        }

        requireView().findViewById<BubbleLinearLayout>(R.id.rewardsOverviewTooltip3).setOnClickListener {
            onThirdTooltipClicked()
        }

        // Without levels, the two level labels are GONE. remainingPoints is INVISIBLE instead, so
        // it still keeps its space in the layout.
        if (config.levelTypeConfig == RewardsMode.WITH_LEVELS) {
            requireView().findViewById<TextView>(R.id.currentLevelTV).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.nextLevelTV).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.remainingPoints).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.currentLevelTV).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.nextLevelTV).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.remainingPoints).visibility = View.INVISIBLE
        }

        // With no receipt activity configured, the button keeps whatever visibility the layout
        // gives it. That also keeps openSubmitReceipt from being reached with a null target
        // through this button.
        if (config.submitReceiptsWebViewActivity != null) {
            requireView().findViewById<LinearLayout>(R.id.rewardsSubmitReceiptButton).visibility = View.VISIBLE
        }

        // Paired with detach in onDestroyView, so a view made again is attached anew.
        presenter.attach(this)
        // loadData runs only after attach, so the presenter has a view to report back to.
        presenter.loadData()
    }

    /**
     * The loading message is written into tooltip 2's text view, the same view used for the second
     * walkthrough step.
     */
    override fun showLoadingText() {
        requireView().findViewById<TextView>(R.id.rewardsOverviewTooltip2Text)
            .setText(R.string.rewards_tooltip_loading)
    }

    override fun showPoints(total: Int, points: Int) {
        val pointsTextView = requireView().findViewById<TextView>(R.id.rewardsPoints)
        pointsTextView.animateTextValue(points, total)
    }

    /**
     * Used for the top level, when there is no next level. remainingPoints shows the max-level
     * text instead of a count, and nextLevelTV is hidden. showPointsAndLevels makes both views
     * visible again.
     */
    override fun showCurrentLevel(currentLevel: String) {
        requireView().findViewById<TextView>(R.id.currentLevelTV)
            .text = String.format(getString(R.string.rewards_overview_level), currentLevel)
        requireView().findViewById<TextView>(R.id.remainingPoints)
            .text = getString(R.string.rewards_overview_max_level)
        requireView().findViewById<TextView>(R.id.nextLevelTV).visibility = View.GONE
    }

    /**
     * Each label fills the level format with one value. With points = 40, remainingPoints shows
     * the remaining-points string formatted with 40.
     */
    override fun showPointsAndLevels(points: Int, currentLevel: String, nextLevel: String) {
        requireView().findViewById<TextView>(R.id.remainingPoints)
            .text = String.format(getString(R.string.rewards_overview_remaining_points), points)
        requireView().findViewById<TextView>(R.id.currentLevelTV).text =
            String.format(getString(R.string.rewards_overview_level), currentLevel)
        requireView().findViewById<TextView>(R.id.nextLevelTV).text =
            String.format(getString(R.string.rewards_overview_level), nextLevel)
        requireView().findViewById<TextView>(R.id.nextLevelTV).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.remainingPoints).visibility = View.VISIBLE
    }

    /**
     * Animates toward current out of total. updateProgressAndPoints below uses the one-argument
     * forms of the same helpers.
     */
    override fun updateProgress(total: Int, current: Int) {
        val progressView = requireView().findViewById<ProgressView>(R.id.rewardsProgress)
        progressView.apply {
            animateProgress(current, total)
        }
    }

    override fun updateProgressAndPoints(progress: Int, points: Int) {
        val progressView = requireView().findViewById<ProgressView>(R.id.rewardsProgress)
        progressView.apply {
            animateProgress(progress)
        }
        val pointsTextView = requireView().findViewById<TextView>(R.id.rewardsPoints)
        pointsTextView.apply {
            animateTextValue(points)
        }
    }

    /**
     * This only calls dismissProgress on the host activity.
     */
    override fun openRewardsList() {
        (activity as RewardsActivity).dismissProgress()
    }

    override fun openRewardsDetails() {
        (activity as RewardsActivity).launch()
    }

    /**
     * context!! throws if the fragment is detached when data arrives. The points label is the
     * earned total with a "p" suffix, so 120 becomes "120p". The tile background comes from the
     * achievement's type resource.
     */
    private fun bindAchievementTile(
        achievement: AchievementByTypeRRO,
        tile: LinearLayout,
        icon: ImageView,
        description: TextView,
        points: TextView
    ) {

        icon.setImageResource(ActivityTypeHelper.getActivityTypeIcon(context!!, achievement.type))
        description.text = ActivityTypeHelper.getActivityTypeName(context!!, achievement.type)
        points.text = "${achievement.total_amount_earned}p"

        tile.setRoundedBackground(achievement.getAchievementTypeRes())
    }

    /**
     * Expects at least three entries. Only indices 0 to 2 are bound, to tiles 1 to 3 in order. A
     * shorter list throws IndexOutOfBoundsException before the tiles after it are bound.
     */
    override fun showAchievements(achievementsData: List<AchievementByTypeRRO>) {
        achievementsData[0].apply {
            bindAchievementTile(
                this,
                requireView().findViewById<SquareLinearLayout>(R.id.rewardsOverviewAchievementsTile1),
                requireView().findViewById(R.id.rewardsOverviewAchievementsTile1Icon),
                requireView().findViewById(R.id.rewardsOverviewAchievementsTile1Description),
                requireView().findViewById(R.id.rewardsOverviewAchievementsTile1Points)
            )
        }

        achievementsData[1].apply {
            bindAchievementTile(
                this,
                requireView().findViewById<SquareLinearLayout>(R.id.rewardsOverviewAchievementsTile2),
                requireView().findViewById(R.id.rewardsOverviewAchievementsTile2Icon),
                requireView().findViewById(R.id.rewardsOverviewAchievementsTile2Description),
                requireView().findViewById(R.id.rewardsOverviewAchievementsTile2Points)
            )
        }

        achievementsData[2].apply {
            bindAchievementTile(
                this,
                requireView().findViewById<SquareLinearLayout>(R.id.rewardsOverviewAchievementsTile3),
                requireView().findViewById(R.id.rewardsOverviewAchievementsTile3Icon),
                requireView().findViewById(R.id.rewardsOverviewAchievementsTile3Description),
                requireView().findViewById(R.id.rewardsOverviewAchievementsTile3Points)
            )
        }
    }

    /**
     * The chart is styled inside apply before it is populated, so the data goes into a chart that
     * is already set up.
     */
    override fun showMonthlyChart(achievementsData: List<AchievementByMonthRRO>) {
        val chart = requireView().findViewById<BarChart>(R.id.rewardsOverviewMonthlyChart).apply {
            BarChartBinder.styleChart(this, achievementsData)
        }
        BarChartBinder.populateChart(chart, achievementsData)
    }

    /**
     * At most one tooltip is visible at a time: FIRST, SECOND or THIRD shows its matching bubble,
     * and any other step, ZERO included, hides all three.
     */
    override fun showTooltipStep(step: TooltipStep) {
        requireView().findViewById<BubbleLinearLayout>(R.id.rewardsOverviewTooltip1).visibility =
            if (step == TooltipStep.FIRST) View.VISIBLE else View.GONE
        requireView().findViewById<BubbleLinearLayout>(R.id.rewardsOverviewTooltip2).visibility =
            if (step == TooltipStep.SECOND) View.VISIBLE else View.GONE
        requireView().findViewById<BubbleLinearLayout>(R.id.rewardsOverviewTooltip3).visibility =
            if (step == TooltipStep.THIRD) View.VISIBLE else View.GONE

        // The dimming overlays are picked by step index. For a step with index 2 that is not ZERO,
        // the top and middle overlays show, usePointsButtonOverlay hides, and the bottom and
        // receipt overlays show. Index 0 hides the top, middle and use-points overlays.
        requireView().findViewById<View>(R.id.rewardsOverviewTopOverlay).visibility =
            if (listOf(0, 3).contains(step.index)) View.GONE else View.VISIBLE
        requireView().findViewById<View>(R.id.rewardsOverviewMiddleOverlay).visibility =
            if (listOf(0, 1).contains(step.index)) View.GONE else View.VISIBLE
        requireView().findViewById<View>(R.id.rewardsOverviewBottomOverlay).visibility =
            if (step == TooltipStep.ZERO) View.GONE else View.VISIBLE
        requireView().findViewById<View>(R.id.usePointsButtonOverlay).visibility =
            if (listOf(0, 2).contains(step.index)) View.GONE else View.VISIBLE
        requireView().findViewById<View>(R.id.rewardsOverviewSubmitReceiptButtonOverlay).visibility =
            if (step == TooltipStep.ZERO) View.GONE else View.VISIBLE

        // ZERO ends the walkthrough. The tap-absorbing overlay and the activity's bottom
        // navigation overlay are both hidden. Every other step turns both on.
        if (step == TooltipStep.ZERO) {
            requireView().findViewById<View>(R.id.rewardsOverviewClickStealOverlay).visibility = View.GONE
            (activity as RewardsActivity).hideBottomNavigationOverlay()
        } else {
            requireView().findViewById<View>(R.id.rewardsOverviewClickStealOverlay).visibility = View.VISIBLE
            (activity as RewardsActivity).showBottomNavigationOverlay()
        }
    }

    /**
     * Formats with the default locale, so the number inside the tooltip text follows the device's
     * locale format.
     */
    override fun showTooltip3Text(points: Int) {
        requireView().findViewById<TextView>(R.id.rewardsOverviewTooltip3Text).text =
            String.format(Locale.getDefault(), getString(R.string.rewards_tooltip_3_info), points)
    }

    /**
     * The presenter is told first, and then the host activity reloads the rewards.
     */
    override fun onThirdTooltipClicked() {
        presenter.onReloadRequested()
        (activity as RewardsActivity).reloadRewards()
    }

    /**
     * Passes the flag on to the activity's setProgressVisible.
     */
    override fun setToolbarVisible(isVisible: Boolean) {
        (activity as RewardsActivity).setProgressVisible(isVisible)
    }

    fun openHowItWorks() {
        (activity as RewardsActivity).refreshBottomSheet()
    }

    fun openRewardsInfo() {
        (activity as RewardsActivity).showAchievementsTab()
    }

    fun openTermsPage() {
        (activity as RewardsActivity).showTilesTab()
    }

    /**
     * The value passed here may be null. The only caller in this class is the receipt button,
     * which onViewCreated makes visible only when the value is non-null.
     */
    fun openSubmitReceipt() {
        (activity as RewardsActivity).openActivity(config.submitReceiptsWebViewActivity)
    }
}
