/*
 * Hosts the rewards screen, which has a three-page pager switched from a bottom navigation bar, a
 * slide-up bottom sheet, info and terms views, and loading, content, terms and error states, all
 * driven by RewardsPresenter. onCreate first builds and injects the Dagger component so that
 * presenter and navigationDelegate exist. It then attaches the view, gives the layout to
 * navigationDelegate, creates the pager adapter and finally wires the views. User actions and
 * dialog callbacks go to the presenter, which calls back through the RewardsNavigation methods to
 * change state, tabs, errors and the achievements grid. View lookups go through a lazily created
 * cache that maps ids to views.
 */
package no.dravanor.loyaltyapp.components.rewards;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mancj.slideup.SlideUp;
import com.mancj.slideup.SlideUpBuilder;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import common.android.lib.core.view.util.NavigationHelper;
import lib.loyalty.android.common.ui.util.navigation.NavigationDelegate;

import no.dravanor.loyaltyapp.components.rewards.api.rro.AchievementByTypeRRO;
import no.dravanor.loyaltyapp.components.rewards.api.rro.RewardAchievementInfoRRO;
import no.dravanor.loyaltyapp.components.rewards.di.RewardsComponentHolder;
import no.dravanor.loyaltyapp.components.rewards.di.component.DaggerRewardsComponent;
import no.dravanor.loyaltyapp.components.rewards.di.component.RewardsComponent;
import no.dravanor.loyaltyapp.components.rewards.di.module.ActivityModule;
import no.dravanor.loyaltyapp.components.rewards.tools.DisabledSwipeViewPager;
import no.dravanor.loyaltyapp.components.rewards.tools.ShareHelper;
import no.dravanor.loyaltyapp.components.rewards.tools.customViews.RewardsInfoView;
import no.dravanor.loyaltyapp.components.rewards.tools.customViews.RewardsTermsAcceptanceView;
import no.dravanor.loyaltyapp.components.rewards.tools.viewhelpers.WindowUtils;
import no.dravanor.loyaltyapp.components.rewards.dialogs.RewardCancelDialog;
import no.dravanor.loyaltyapp.components.rewards.views.shop.rewardToPurchase.RewardToPurchaseDialog;
import no.dravanor.loyaltyapp.components.rewards.dialogs.RewardConfirmDialog;
import no.dravanor.loyaltyapp.components.rewards.dialogs.RewardDetailsDialog;
import no.dravanor.loyaltyapp.components.rewards.dialogs.RewardsNavigation;
import no.dravanor.loyaltyapp.components.rewards.ui.RewardsPagerAdapter;
import no.dravanor.loyaltyapp.components.rewards.ui.RewardsPresenter;
import no.dravanor.loyaltyapp.components.rewards.ui.adapter.AchievementsAdapter;

/**
 * Activity responsible for displaying rewards details to the user
 */

public final class RewardsActivity extends AppCompatActivity implements RewardsNavigation, RewardToPurchaseDialog.Listener, RewardConfirmDialog.Listener, RewardCancelDialog.Listener,
        RewardDetailsDialog.Listener {

    /**
     * Created on first use by findViewCached; raw map from boxed view id to the view found for it.
     */
    private HashMap viewCache;
    /**
     * Passed to loadRewards on resume, so only the first resume after creation sends true; every
     * later one sends false.
     */
    private boolean isFirstResume = true;

    /**
     * No line in this class assigns it except component.inject in initComponent, so it is null
     * until that runs.
     */
    public RewardsPresenter presenter;
    public RewardsPagerAdapter adapter;
    /**
     * Set only through component.inject, like presenter; it supplies the content layout and
     * toolbar and handles option items and resume.
     */
    public NavigationDelegate navigationDelegate;
    /**
     * Assigned only at the end of setupViews and null before that, which is why callers check it.
     */
    private SlideUp bottomSheetBehavior;
    public RewardsComponent component;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that inflation in this activity passes through
        // its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void setInfoExpanded(boolean infoExpanded) {
        ((RewardsInfoView) findViewCached(R.id.rewardsInfoView)).setExpanded(infoExpanded);
    }

    private final void setupViews() {
        View rewardsBottomOverlay = findViewCached(R.id.rewardsBottomNavigationOverlay);
        // Swallows clicks so they don't reach the views underneath the overlay
        rewardsBottomOverlay.setOnClickListener(view -> { });

        RewardsInfoView infoView = (RewardsInfoView) findViewCached(R.id.rewardsInfoView);
        // The info and terms views take Kotlin function listeners, so each lambda returns
        // Unit.INSTANCE after forwarding to the presenter.
        infoView.setOptOutListener(() -> {
            RewardsActivity.this.getPresenter().onOptOutClicked();
            return Unit.INSTANCE;
        });

        RewardsTermsAcceptanceView acceptanceView = (RewardsTermsAcceptanceView) findViewCached(R.id.rewardsTermsAcceptanceView);
        acceptanceView.setListeners(() -> {
            RewardsActivity.this.getPresenter().onTermsAccepted();
            return Unit.INSTANCE;
        }, () -> {
            RewardsActivity.this.getPresenter().onTermsDeclined();
            return Unit.INSTANCE;
        });

        LinearLayout errorView = (LinearLayout) findViewCached(R.id.rewardsErrorView);
        // Tapping the error view retries the load, passing true just as the first onResume does.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                RewardsActivity.this.getPresenter().loadRewards(true);
            }
        });
        DisabledSwipeViewPager viewPager = (DisabledSwipeViewPager) findViewCached(R.id.rewardsViewPager);
        viewPager.setAdapter(adapter);
        // With two pages kept on either side, all three pages (positions 0 to 2, used below) stay
        // alive from any position.
        viewPager.setOffscreenPageLimit(2);
        BottomNavigationView bottomNavigation = (BottomNavigationView) findViewCached(R.id.rewardsBottomNavigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public final boolean onNavigationItemSelected(MenuItem it) {
                // Every tab change hides the bottom sheet first, whichever tab is chosen.
                SlideUp slideUp = RewardsActivity.this.getBottomSheetBehavior();
                if (slideUp != null) {
                    slideUp.hide();
                }
                int itemId = it.getItemId();
                if (itemId == R.id.rewardsNavigationOverview) {
                    DisabledSwipeViewPager pager = (DisabledSwipeViewPager) RewardsActivity.this.findViewCached(R.id.rewardsViewPager);
                    pager.setCurrentItem(0);
                    // Only the overview tab notifies the presenter here; the tiles and
                    // achievements tabs notify it only when opened through showTilesTab or
                    // showAchievementsTab.
                    RewardsActivity.this.getPresenter().onRewardsTabSelected();
                } else if (itemId == R.id.rewardsNavigationTiles) {
                    DisabledSwipeViewPager pager = (DisabledSwipeViewPager) RewardsActivity.this.findViewCached(R.id.rewardsViewPager);
                    pager.setCurrentItem(1);
                } else {
                    // Any menu id besides the three tabs fails fast, so a new menu item needs a
                    // branch and a pager position here.
                    if (itemId != R.id.rewardsNavigationAchievements) {
                        throw new IllegalStateException("Item with id: " + it.getItemId() + " not handled properly");
                    }
                    DisabledSwipeViewPager pager = (DisabledSwipeViewPager) RewardsActivity.this.findViewCached(R.id.rewardsViewPager);
                    pager.setCurrentItem(2);
                }
                // Returning true lets the navigation bar mark the tapped item as selected.
                return true;
            }
        });

        SlideUpBuilder bottomSheetBuilder = new SlideUpBuilder(findViewCached(R.id.rewardsSlideUpView));
        bottomSheetBuilder.withStartState(SlideUp.State.HIDDEN);
        bottomSheetBuilder.withStartGravity(Gravity.BOTTOM);
        // With gestures off, the sheet moves only through show() in refreshBottomSheet and hide()
        // on a tab change or back press.
        bottomSheetBuilder.withGesturesEnabled(false);
        bottomSheetBuilder.withInterpolator(new FastOutSlowInInterpolator());
        bottomSheetBehavior = bottomSheetBuilder.build();
        // Three-column grid for the achievements list; its adapter is attached later by
        // showAchievements.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.rewardsTilesDescription);
        recyclerView.setLayoutManager(layoutManager);

    }

    private final void initComponent() {
        // Combines the app-wide rewards dependencies with an ActivityModule bound to this
        // activity; inject then fills presenter and navigationDelegate.
        component = DaggerRewardsComponent.builder()
                .rewardsDependencies(RewardsComponentHolder.INSTANCE.getComponent(this.getApplication()))
                .activityModule(new ActivityModule(this))
                .build();

        component.inject(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that the injected fields are set before any use further
        // down.
        initComponent();
        super.onCreate(savedInstanceState);
        WindowUtils.applyStatusBarColor(this);

        presenter.attachView(this);
        // The layout must be in place before setupViews, because every findViewCached call there
        // looks up views from it.
        navigationDelegate.setContentLayout(R.layout.activity_rewards);
        navigationDelegate.setToolbarId(R.id.rewardsToolbar);

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        // Must be created before setupViews, which hands it to the view pager.
        adapter = new RewardsPagerAdapter(fragmentManager);

        setupViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The navigation delegate gets the first chance at the item; the default handling runs
        // only when it returns false.
        return navigationDelegate.handleOptionsItem(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        navigationDelegate.onResume();
        // Rewards load on every resume, not just once, and the flag tells the presenter whether
        // this is the first.
        presenter.loadRewards(isFirstResume);
        isFirstResume = false;
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter before the activity is torn down, so that later presenter calls
        // don't reach this view.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back is consumed in order: first the bottom sheet when it is visible, then a visible info
        // view. Default back handling runs only when neither applies.
        if (bottomSheetBehavior != null && bottomSheetBehavior.isVisible()) {
            SlideUp slideUp = bottomSheetBehavior;
            if (slideUp != null) {
                slideUp.hide();
            }
        } else {
            RewardsInfoView infoView = (RewardsInfoView) findViewCached(R.id.rewardsInfoView);
            if (infoView.getVisibility() == View.VISIBLE) {
                ((RewardsInfoView) findViewCached(R.id.rewardsInfoView)).close();
            } else {
                super.onBackPressed();
            }
        }
    }

    public final void reloadRewards() {
        presenter.reloadRewards(0L);
    }

    public final void showTilesTab() {
        presenter.onTilesTabShown();
        BottomNavigationView bottomNavigation = (BottomNavigationView) findViewCached(R.id.rewardsBottomNavigation);
        // setSelectedItemId behaves like a tap, so the selection listener also runs, hiding the
        // sheet and moving the pager; the next setCurrentItem repeats the move.
        bottomNavigation.setSelectedItemId(R.id.rewardsNavigationTiles);

        DisabledSwipeViewPager pager = (DisabledSwipeViewPager) findViewCached(R.id.rewardsViewPager);
        pager.setCurrentItem(1);
    }

    public final void showAchievementsTab() {
        presenter.onAchievementsTabShown();
        BottomNavigationView bottomNavigation = (BottomNavigationView) findViewCached(R.id.rewardsBottomNavigation);
        // As in showTilesTab, the selection listener runs as well, so the sheet is hidden and the
        // pager is already on position 2.
        bottomNavigation.setSelectedItemId(R.id.rewardsNavigationAchievements);

        DisabledSwipeViewPager pager = (DisabledSwipeViewPager) findViewCached(R.id.rewardsViewPager);
        pager.setCurrentItem(2);
    }

    @Override
    public void closeScreen() {
        this.finish();
    }

    @Override
    public void hideInfoView() {
        RewardsInfoView infoView = (RewardsInfoView) findViewCached(R.id.rewardsInfoView);
        infoView.setVisibility(View.GONE);
    }

    @Override
    public void openInfoScreen() {
        ShareHelper.helper.openInfoScreen(this);
    }

    @Override
    public void showRewardsError() {
        NavigationHelper.showMessage(this, R.string.rewards_error, Toast.LENGTH_LONG);
    }

    @Override
    public void showGenericError() {
        NavigationHelper.showMessage(this, R.string.rewards_generic_error, Toast.LENGTH_LONG);
    }

    @Override
    public void showTermsError() {
        NavigationHelper.showMessage(this, R.string.rewards_terms_error, Toast.LENGTH_LONG);
    }

    public final void openActivity(AppCompatActivity destinationActivity) {
        // Only the class of the given instance is used, to start a new activity of that type; null
        // is ignored.
        if (destinationActivity != null) {
            startActivity(new Intent(this, destinationActivity.getClass()));
        }
    }

    public final void refreshBottomSheet() {
        // The presenter is told before the sheet slides in; the null check covers a call made
        // before setupViews has built the sheet.
        presenter.onBottomSheetShown();
        SlideUp slideUp = bottomSheetBehavior;
        if (slideUp != null) {
            slideUp.show();
        }
    }

    @Override
    public void requestRewardsData() {
        presenter.requestRewardsData();
    }

    @Override
    public void requestAchievements() {
        presenter.requestAchievements();
    }

    @Override
    public void showAchievements(List<AchievementByTypeRRO> achievementsByType,
                                 List<RewardAchievementInfoRRO> achievementsInfo) {
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.rewardsTilesDescription);
        // A new adapter is built on each call, so every call fully replaces what the grid shows.
        recyclerView.setAdapter(new AchievementsAdapter(
                achievementsByType, achievementsInfo));
    }

    public void setProgressVisible(boolean visible) {
        // Progress display is handled by the shared ShareHelper.helper rather than by a view of
        // this activity.
        ShareHelper.helper.setProgressVisible(this, visible);
    }

    public void dismissProgress() {
        ShareHelper.helper.dismissProgress(this);
    }

    public final RewardsPresenter getPresenter() {
        return presenter;
    }

    public final SlideUp getBottomSheetBehavior() {
        return bottomSheetBehavior;
    }

    @Override
    public void showState(RewardsScreenState view) {
        RelativeLayout rewardsContentView = (RelativeLayout) findViewCached(R.id.rewardsContentView);
        // Content stays visible during TERMS_ACCEPTANCE alongside the acceptance view. LOADING and
        // ERROR hide it.
        rewardsContentView.setVisibility(view == RewardsScreenState.CONTENT || view == RewardsScreenState.TERMS_ACCEPTANCE ? View.VISIBLE : View.GONE);
        RewardsTermsAcceptanceView termsAcceptanceView = (RewardsTermsAcceptanceView) findViewCached(R.id.rewardsTermsAcceptanceView);
        termsAcceptanceView.setVisibility(view == RewardsScreenState.TERMS_ACCEPTANCE ? View.VISIBLE : View.GONE);
        LinearLayout loadingView = (LinearLayout) findViewCached(R.id.rewardsLoadingView);
        loadingView.setVisibility(view == RewardsScreenState.LOADING ? View.VISIBLE : View.GONE);
        LinearLayout errorContentView = (LinearLayout) findViewCached(R.id.rewardsErrorView);
        errorContentView.setVisibility(view == RewardsScreenState.ERROR ? View.VISIBLE : View.GONE);
    }

    public final void showBottomNavigationOverlay() {
        View bottomOverlay = findViewCached(R.id.rewardsBottomNavigationOverlay);
        bottomOverlay.setVisibility(View.VISIBLE);
    }

    public final void hideBottomNavigationOverlay() {
        View bottomOverlay = findViewCached(R.id.rewardsBottomNavigationOverlay);
        bottomOverlay.setVisibility(View.GONE);
    }

    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View result = (View) this.viewCache.get(id);
        // A null from findViewById is stored too, but get then returns null again, so the lookup
        // is repeated on the next call.
        if (result == null) {
            result = findViewById(id);
            viewCache.put(id, result);
        }

        return result;
    }

    @Override
    public void onConfirm() {
        // The presenter handles the confirmation first, then the screen switches to the tiles tab
        // through the same path as showTilesTab.
        presenter.onConfirm();
        showTilesTab();
    }
}
