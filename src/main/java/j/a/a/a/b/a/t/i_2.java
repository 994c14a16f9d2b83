package j.a.a.a.b.a.t;

import android.app.Activity;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * Builds one navigation action.
 */
public final class i_2 {
    private final Class<? extends Activity>[] targets;
    private final int requestCode;
    private int title;
    private int icon;
    private boolean clearTop;
    private boolean separated;
    private int scope = f_2.SCOPE_ALWAYS;

    i_2(int requestCode, Class<? extends Activity>[] targets) {
        this.requestCode = requestCode;
        this.targets = targets;
    }

    /** The title. */
    public i_2 e(@StringRes int title) {
        this.title = title;
        return this;
    }

    /** The icon. */
    public i_2 d(@DrawableRes int icon) {
        this.icon = icon;
        return this;
    }

    /** Opening the item brings an open instance of its screen back to the top. */
    public i_2 c() {
        this.clearTop = true;
        return this;
    }

    /** A divider goes above the item. */
    public i_2 g() {
        this.separated = true;
        return this;
    }

    /** The scope bit of the navigation states that show the item (by default, all). */
    public i_2 h(int scope) {
        this.scope = scope;
        return this;
    }

    public f_2 b() {
        return new f_2(targets, requestCode, title, icon, clearTop, separated, scope);
    }
}
