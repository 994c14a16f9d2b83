package lib.loyalty.android.common.ui.util.navigation;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.ArrayList;
import java.util.List;

import j.a.a.a.b.a.t.NavigationAction;
import j.a.a.a.g.CoreScreenConfigProvider;
import no.dravanor.loyaltyapp.nowa_stacja.R;

/**
 * Puts a screen's layout into the navigation drawer, which lists the app's main navigation actions
 * for the current session (from the core screen config the Application hands out) and opens the
 * tapped one. Works in androidx and support-library AppCompat activities.
 */
public class NavigationDelegate {
    private final Activity activity;
    private final List<NavigationAction> actions = new ArrayList<>();
    private final ActionAdapter adapter = new ActionAdapter();
    private DrawerLayout drawer;
    private ListView list;

    public NavigationDelegate(Activity activity) {
        this.activity = activity;
    }

    /** Sets the activity's content: the drawer, with the layout as its main content. */
    public void setContentLayout(@LayoutRes int layout) {
        LayoutInflater inflater = activity.getLayoutInflater();
        drawer = (DrawerLayout) inflater.inflate(R.layout.navigation_drawer, null);
        inflater.inflate(layout, drawer.findViewById(R.id.navigation_content), true);
        list = drawer.findViewById(R.id.navigation_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> open(actions.get(position)));
        activity.setContentView(drawer);
        refresh();
    }

    /**
     * Makes the toolbar with this id the action bar (in an AppCompat activity whose kind the toolbar
     * matches) and gives it the button that opens the drawer.
     */
    public void setToolbarId(@IdRes int toolbarId) {
        View toolbar = activity.findViewById(toolbarId);
        View.OnClickListener toggle = v -> toggleDrawer();
        if (toolbar instanceof androidx.appcompat.widget.Toolbar) {
            androidx.appcompat.widget.Toolbar bar = (androidx.appcompat.widget.Toolbar) toolbar;
            bar.setNavigationIcon(R.drawable.ic_menu);
            if (activity instanceof androidx.appcompat.app.AppCompatActivity) {
                ((androidx.appcompat.app.AppCompatActivity) activity).setSupportActionBar(bar);
            }
            bar.setNavigationOnClickListener(toggle);
        } else if (toolbar instanceof android.support.v7.widget.Toolbar) {
            android.support.v7.widget.Toolbar bar = (android.support.v7.widget.Toolbar) toolbar;
            bar.setNavigationIcon(R.drawable.ic_menu);
            if (activity instanceof android.support.v7.app.AppCompatActivity) {
                ((android.support.v7.app.AppCompatActivity) activity).setSupportActionBar(bar);
            }
            bar.setNavigationOnClickListener(toggle);
        }
    }

    /** Opens or closes the drawer for the action bar's home item; false for any other item. */
    public boolean handleOptionsItem(MenuItem item) {
        if (item.getItemId() != android.R.id.home || drawer == null) {
            return false;
        }
        toggleDrawer();
        return true;
    }

    /** Shows the actions of the current session (it may have changed meanwhile) and closes the drawer. */
    public void onResume() {
        if (drawer != null) {
            refresh();
            drawer.closeDrawer(GravityCompat.START, false);
        }
    }

    private void toggleDrawer() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            drawer.openDrawer(GravityCompat.START);
        }
    }

    private void refresh() {
        actions.clear();
        actions.addAll(((CoreScreenConfigProvider) activity.getApplication()).getCoreScreenConfig().getNavigationActions().getActions());
        adapter.notifyDataSetChanged();
        list.clearChoices();
        for (int i = 0; i < actions.size(); i++) {
            if (actions.get(i).isFor(activity)) {
                list.setItemChecked(i, true);
            }
        }
    }

    private void open(NavigationAction action) {
        drawer.closeDrawer(GravityCompat.START);
        if (!action.isFor(activity)) {
            action.navigate(activity);
        }
    }

    private final class ActionAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return actions.size();
        }

        @Override
        public NavigationAction getItem(int position) {
            return actions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.navigation_item, parent, false);
            NavigationAction action = actions.get(position);
            view.findViewById(R.id.navigation_item_divider).setVisibility(action.isSeparated() ? View.VISIBLE : View.GONE);
            TextView title = view.findViewById(R.id.navigation_item_title);
            title.setText(action.getTitle());
            title.setCompoundDrawablesWithIntrinsicBounds(action.getIcon(), 0, 0, 0);
            return view;
        }
    }
}
