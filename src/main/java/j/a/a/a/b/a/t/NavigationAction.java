package j.a.a.a.b.a.t;

import android.app.Activity;
import android.content.Intent;

import java.util.Arrays;

/**
 * One item of the main navigation: the screen it opens (the first target; the others are screens
 * that belong to the same item), its title and icon, and how it is opened.
 */
public final class NavigationAction {
    /** Scope bit of an item shown in every navigation state. */
    static final int SCOPE_ALWAYS = 1;

    private final Class<? extends Activity>[] targets;
    private final int requestCode;
    private final int title;
    private final int icon;
    private final boolean clearTop;
    private final boolean separated;
    private final int scope;

    NavigationAction(Class<? extends Activity>[] targets, int requestCode, int title, int icon, boolean clearTop,
        boolean separated, int scope) {
        this.targets = targets;
        this.requestCode = requestCode;
        this.title = title;
        this.icon = icon;
        this.clearTop = clearTop;
        this.separated = separated;
        this.scope = scope;
    }

    public int getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    /** True when a divider goes above this item. */
    public boolean isSeparated() {
        return separated;
    }

    /** True when the item is visible in a navigation state made of these scope bits. */
    boolean isIn(int scopes) {
        return (scope & scopes) != 0;
    }

    /** True when the activity is one of this item's screens. */
    public boolean isFor(Activity activity) {
        return Arrays.asList(targets).contains(activity.getClass());
    }

    /**
     * Opens the item's screen from the given one: for a result when the item has a request code,
     * and bringing an open instance back to the top when the item clears the top.
     */
    public void navigate(Activity from) {
        Intent intent = new Intent(from, targets[0]);
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        if (requestCode >= 0) {
            from.startActivityForResult(intent, requestCode);
        } else {
            from.startActivity(intent);
        }
    }
}
