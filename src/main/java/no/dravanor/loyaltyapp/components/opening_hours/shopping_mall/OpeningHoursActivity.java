/*
 * Shows the shopping-mall opening hours as a list in an MVP screen. onCreate builds the Dagger
 * component and injects fields before calling super, then sets the layout and toolbar through the
 * navigation delegate and wires the RecyclerView. Every onResume calls refresh, which asks the
 * presenter to load hours. The presenter answers through showOpeningHours, which hands the groups
 * and the config settings to the adapter. onNewIntent clears the presenter's cache and reattaches
 * the adapter.
 */
package no.dravanor.loyaltyapp.components.opening_hours.shopping_mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import lib.loyalty.app.modules.core.ui.ErrorMessageFactory;
import lib.loyalty.android.common.ui.util.navigation.NavigationDelegate;
import lib.loyalty.app.modules.mvp.view.MvpActivity;
import lib.loyalty.app.modules.openinghours.Config;
import lib.loyalty.app.modules.openinghours.R;
import lib.loyalty.app.modules.openinghours.ScrollListener;
import lib.loyalty.app.modules.openinghours.di.ApplicationModule;
import lib.loyalty.app.modules.openinghours.di.components.ActivityComponent;
import lib.loyalty.app.modules.openinghours.di.components.DaggerActivityComponent;
import lib.loyalty.app.modules.openinghours.di.modules.ActivityModule;

public final class OpeningHoursActivity
        extends MvpActivity<RecyclerView, List<? extends OpeningHoursGroup>, OpeningHoursView, OpeningHoursPresenter>
        implements OpeningHoursView  {
    private ActivityComponent component;

    public NavigationDelegate navigationDelegate;
    public ErrorMessageFactory errorMessageFactory;
    public OpeningHoursAdapter openingHoursAdapter;
    public Config config;

    private void setupRecyclerView() {
        // contentView comes from the base class and may be null; then no layout manager, adapter
        // or scroll listener is attached.
        RecyclerView recyclerView = contentView;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(openingHoursAdapter);
            recyclerView.addOnScrollListener(new ScrollListener(this));
        }
    }

    private void injectComponent() {
        DaggerActivityComponent.Builder builder = DaggerActivityComponent.builder();
        builder.applicationModule(ApplicationModule.create(getApplication()));
        builder.activityModule(new ActivityModule(this));
        component = builder.build();
        // inject fills the public fields navigationDelegate, errorMessageFactory,
        // openingHoursAdapter and config, which stay null until this runs.
        component.inject(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(base));
    }

    @Override
    protected String getErrorMessage(Throwable throwable, boolean verbose) {
        // verbose is ignored; the message depends only on the throwable.
        return errorMessageFactory.getMessage(throwable);
    }

    @Override
    public OpeningHoursPresenter createPresenter() {
        // component is null until injectComponent has run, which is why onCreate injects before
        // calling super.
        return component.presenter();
    }

    @Override
    public void showOpeningHours(List<? extends OpeningHoursGroup> groups) {
        // The raw cast drops the wildcard so the list can be passed to setGroups; element types
        // are not checked.
        openingHoursAdapter.setGroups((List) groups, config.getSettings());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        injectComponent();
        super.onCreate(savedInstanceState);

        navigationDelegate.setContentLayout(R.layout.activity_opening_hours);
        navigationDelegate.setToolbarId(R.id.toolbar);

        setupRecyclerView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        getPresenter().clearCache();

        if (contentView != null) {
            // Setting the same adapter again makes the RecyclerView drop its current item views
            // and bind them anew.
            contentView.setAdapter(openingHoursAdapter);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return navigationDelegate.handleOptionsItem(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        navigationDelegate.onResume();
        // Hours are reloaded on each resume, not only on creation, so returning to the screen
        // triggers a new load.
        refresh(false);
    }

    @Override
    public void refresh(boolean pullToRefresh) {
        // pullToRefresh is unused, so every refresh is the same full load.
        getPresenter().loadOpeningHours();
    }
}
