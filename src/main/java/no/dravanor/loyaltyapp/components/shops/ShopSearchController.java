/*
 * Connects the toolbar's SearchView and its menu item to a SearchListener. Text changes are stored
 * as the current query and forwarded to the listener. Collapsing the item clears the query,
 * notifies the listener and, when enabled, animates the toolbar back in, while expanding animates
 * it out. Requests to collapse the item or to restore a query are stored as fields and applied on
 * the next setupSearchMenu call, after the menu exists.
 */
package no.dravanor.loyaltyapp.components.shops;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import no.dravanor.loyaltyapp.components.shops.animation.ToolbarAnimator;

public class ShopSearchController implements
        SearchView.OnQueryTextListener,
        MenuItemCompat.OnActionExpandListener {

    public interface SearchListener {
        void onSearchQueryChanged(String query);

        void onSearchCollapsed();
    }

    private SearchListener listener;
    private String query = null;
    private String pendingQuery = null;
    private boolean collapseRequested = false;
    private boolean animateToolbar = true;
    private Toolbar toolbar;

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView perform its default submit action; nothing is
        // forwarded to the listener.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        query = newText;
        if (listener != null) {
            listener.onSearchQueryChanged(newText);
        }
        // Returning true marks the text change as handled by this controller.
        return true;
    }

    public String getQuery() {
        return query;
    }

    public void setupSearchMenu(Menu menu) {
        // The menu must contain the search item with a SearchView as its action view; otherwise
        // this throws.
        MenuItem searchMenuItem = menu.findItem(R.id.shops_searchMenuItem);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        ((ImageView) searchView.findViewById(R.id.search_button)).setImageResource(R.drawable.ic_search_black_24);
        // A collapse requested through resetQuery is applied once, then the flag is cleared.
        if (collapseRequested) {
            searchMenuItem.collapseActionView();
            collapseRequested = false;
        }
        searchView.setOnQueryTextListener(this);
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, this);
        // The text listener is attached above, so setQuery here reaches onQueryTextChange and the
        // listener receives the restored query. Expanding first also triggers the toolbar hide
        // animation.
        if (pendingQuery != null) {
            searchMenuItem.expandActionView();
            searchView.setQuery(pendingQuery, false);
            pendingQuery = null;
        }
    }

    public void resetQuery() {
        // Nothing happens to the SearchView here; the item is collapsed only at the next
        // setupSearchMenu.
        collapseRequested = true;
        query = null;
    }

    public void setPendingQuery(String pendingQuery) {
        this.pendingQuery = pendingQuery;
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    public void setAnimateToolbar(boolean animateToolbar) {
        this.animateToolbar = animateToolbar;
    }

    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem menuItem) {
        // resetQuery also sets collapseRequested, so the next setupSearchMenu collapses the item
        // again.
        resetQuery();
        if (listener != null) {
            listener.onSearchCollapsed();
        }
        if (animateToolbar) {
            // Uses the toolbar given to setToolbar, which must therefore be set whenever
            // animateToolbar is true, as it is by default.
            ToolbarAnimator.show(toolbar, 250);
        }
        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem menuItem) {
        if (animateToolbar) {
            ToolbarAnimator.hide(toolbar, 250);
        }
        return true;
    }
}
