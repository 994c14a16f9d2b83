/*
 * Shows the searchable shop list and acts as the view half of an MVP pair with ShopPresenter.
 * Dagger builds a ShopComponent that injects the fields and also supplies the presenter. Search,
 * loading, error and category callbacks are forwarded straight to the presenter, while list
 * contents go to the injected ShopAdapter bound to the inherited recyclerView.
 * ShopSearchController owns the toolbar search view; the activity saves its query in instance
 * state and resets it when a new intent arrives. The injected locale is applied to the resources
 * both on create and on every resume.
 */
package no.dravanor.loyaltyapp.components.shops;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.l4digital.fastscroll.FastScrollRecyclerView;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import lib.loyalty.android.common.mvp.activity.BaseMvpActivity;
import lib.loyalty.android.common.ui.util.ErrorMapper;
import lib.loyalty.android.common.ui.util.KeyboardUtils;
import lib.loyalty.android.common.ui.util.navigation.NavigationDelegate;
import no.dravanor.loyaltyapp.components.shops.di.ShopAppModule;
import no.dravanor.loyaltyapp.components.shops.di.component.DaggerShopComponent;
import no.dravanor.loyaltyapp.components.shops.di.component.ShopComponent;
import no.dravanor.loyaltyapp.components.shops.di.module.ShopActivityModule;
import no.dravanor.loyaltyapp.components.shops.model.Shop;
import no.dravanor.loyaltyapp.components.shops.navigation.ShopNavigator;

public class ShopCollectionActivity extends BaseMvpActivity<ShopPresenter, ShopView, ShopComponent> implements ShopView, ShopAdapter.OnShopSelectedListener, ShopSearchController.SearchListener {

    @Inject ShopListConfig config;
    @Inject ShopAdapter adapter;
    @Inject ShopNavigator shopNavigator;
    @Inject PhoneNumberFormatter phoneFormatter;
    @Inject NavigationDelegate navigationDelegate;
    @Inject ErrorMapper errorMapper;
    @Inject Locale locale;

    private ShopSearchController searchController;
    private ShopComponent component;

    /**
     * Replaces both the process-wide default locale and the locale of this activity's resource
     * configuration, so strings and formatting resolved afterwards follow the injected locale.
     */
    private void applyLocale() {
        Locale.setDefault(locale);
        Configuration configuration = getResources().getConfiguration();
        configuration.setLocale(locale);
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        createConfigurationContext(configuration);
    }

    @Override
    public void onSearchQueryChanged(String query) {
        getPresenter().onSearchQueryChanged(query);
    }

    @Override
    public void onSearchCollapsed() {
        getPresenter().onSearchCollapsed();
    }

    @Override
    public void setLoading(boolean loading) {
        getPresenter().setLoading(loading);
    }

    @Override
    public void showError(String error) {
        getPresenter().showError(error);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped with ViewPump before the framework attaches it, so view
        // inflation in this activity passes through ViewPump's interceptors.
        newBase = io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase);

        super.attachBaseContext(newBase);
    }

    @Nullable
    @Override
    protected String getErrorMessage(@Nullable Throwable ex, boolean pullToRefresh) {
        // Error text comes only from ErrorMapper; the pullToRefresh flag does not change the
        // message.
        return errorMapper.map(ex);
    }

    @Override
    public void setShopList(List<Shop> shopList) {
        // The adapter is reattached only when the RecyclerView holds a different adapter or none,
        // since setting an adapter again makes the list rebind all its views.
        if (!adapter.equals(recyclerView.getAdapter())) {
            recyclerView.setAdapter(adapter);
        }
        adapter.updateShops(shopList);
    }

    @Override
    public ShopPresenter createPresenter() {
        // component must already exist here; onCreate builds it through injectDependencies before
        // calling super.onCreate.
        return component.getPresenter();
    }

    @Override
    public void refreshShops() {
        getPresenter().loadShops();
    }

    protected void injectDependencies() {
        // An existing component is reused, so a repeated call injects from the same graph instead
        // of building a new one.
        if (component == null) {
            component = DaggerShopComponent.builder()
                .appModule(ShopAppModule.create(getApplication()))
                .activityModule(new ShopActivityModule(this))
                .build();
        }
        component.inject(this);
    }

    @Override
    public void showShops(List<Shop> shopList) {
        ((FastScrollRecyclerView) recyclerView).setFastScrollEnabled(true);
        // The same list becomes both the adapter's full set and its displayed set, and only then
        // is the activity registered to receive shop selections; the cast above requires
        // recyclerView to be a FastScrollRecyclerView.
        adapter.setAllShops(shopList);
        adapter.updateShops(shopList);
        adapter.setListener(this);
    }

    @Override
    public void onShopSelected(Shop shop) {
        // The soft keyboard tied to the list is hidden before navigating away.
        KeyboardUtils.hideKeyboard(recyclerView);

        try {
            // An IllegalArgumentException from the navigator is printed and swallowed, so the user
            // simply stays on the list.
            shopNavigator.openShop(shop, this);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onSearchSubmitted(String query, boolean filterShops) {
        getPresenter().onSearchSubmitted(query, filterShops);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so that component and every injected field already
        // exist when the base class's own onCreate runs.
        injectDependencies();

        super.onCreate(savedInstanceState);
        // The locale is applied after super.onCreate but before the content layout is set, so the
        // views inflated next resolve strings in the injected locale.
        applyLocale();

        // layout and toolbar setup
        navigationDelegate.setContentLayout(R.layout.activity_shop_collection);
        navigationDelegate.setToolbarId(R.id.shops_list_toolbar);
        // The toolbar is looked up only after the content layout has been set, since before that
        // the view does not exist.
        Toolbar toolbar = findViewById(R.id.shops_list_toolbar);

        // search controller setup
        searchController = new ShopSearchController();
        searchController.setListener(this);
        searchController.setToolbar(toolbar);
        // The config flag decides whether the toolbar is hidden and shown with an animation when
        // the search item expands and collapses.
        searchController.setAnimateToolbar(config.getShouldTintSearchViewBackground());

        // recyclerview setup
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ShopScrollListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate((R.menu.shops_menu), menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is cleared so the controller can no longer call back into a destroyed
        // activity.
        searchController.setListener(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls see it; resetQuery only sets a
        // collapse request, which invalidateOptionsMenu then makes effective through
        // onPrepareOptionsMenu and setupSearchMenu.
        setIntent(intent);
        searchController.resetQuery();
        invalidateOptionsMenu();
        getPresenter().onIntentChanged();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The navigation delegate gets the first chance at the item; the framework handles it only
        // when the delegate returns false.
        return navigationDelegate.handleOptionsItem(item) ||
                super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared, which is where a restored query or a requested
        // collapse is actually applied to the search view.
        searchController.setupSearchMenu(menu);
        return true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The saved query is kept as pending because the search menu item may not exist yet;
        // setupSearchMenu applies it later. A missing key yields null, leaving nothing pending.
        searchController.setPendingQuery(savedInstanceState.getString("query"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyLocale();
        navigationDelegate.onResume();
        // Shops are reloaded on every resume; reloadShops ignores its flag and always asks the
        // presenter to load.
        reloadShops(false);
        getTracker().trackScreen(R.string.shops);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The current query is saved even when null, and onRestoreInstanceState reads it back
        // under the same "query" key.
        outState.putString("query", searchController.getQuery());
    }

    @Override
    public void reloadShops(boolean ignore) {
        getPresenter().loadShops();
    }

    @Override
    public void filterShops(String query, @Nullable Boolean advancedSearch) {
        // advancedSearch may be null and is passed to the adapter unchanged.
        adapter.filter(query, advancedSearch);
    }

    @Override
    public void setHeadersVisible(boolean visible) {
        adapter.setHeadersVisible(visible);
    }

    @Override
    public void showCategories(List<String> allCategories) {
        getPresenter().showCategories(allCategories);
    }

    @Override
    public void dialPhoneNumber(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The number is formatted before being put into the tel: URI, so an unparseable number is
        // dialed as the fallback resource text. ACTION_DIAL only opens the dialer and does not
        // place the call.
        intent.setData(Uri.fromParts("tel", phoneFormatter.format(phoneNumber), null));
        startActivity(intent);
    }
}
