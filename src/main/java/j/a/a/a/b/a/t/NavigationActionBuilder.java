package j.a.a.a.b.a.t;

import android.app.Activity;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * Builds one navigation action.
 */
public final class NavigationActionBuilder {
    private final Class<? extends Activity>[] targets;
    private final int requestCode;
    private int title;
    private int icon;
    private boolean clearTop;
    private boolean separated;
    private int scope = NavigationAction.SCOPE_ALWAYS;

    NavigationActionBuilder(int requestCode, Class<? extends Activity>[] targets) {
        this.requestCode = requestCode;
        this.targets = targets;
    }

    /** The title. */
    public NavigationActionBuilder title(@StringRes int title) {
        this.title = title;
        return this;
    }

    /** The icon. */
    public NavigationActionBuilder icon(@DrawableRes int icon) {
        this.icon = icon;
        return this;
    }

    /** Opening the item brings an open instance of its screen back to the top. */
    public NavigationActionBuilder clearTop() {
        this.clearTop = true;
        return this;
    }

    /** A divider goes above the item. */
    public NavigationActionBuilder separated() {
        this.separated = true;
        return this;
    }

    /** The scope bit of the navigation states that show the item (by default, all). */
    public NavigationActionBuilder scope(int scope) {
        this.scope = scope;
        return this;
    }

    public NavigationAction build() {
        return new NavigationAction(targets, requestCode, title, icon, clearTop, separated, scope);
    }
}
