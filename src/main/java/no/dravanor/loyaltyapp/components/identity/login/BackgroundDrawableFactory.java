/*
 * Builds a BitmapDrawable from a bitmap and a gravity string of names joined by "|", ORing each
 * name's Gravity constant into the drawable's gravity.
 */
package no.dravanor.loyaltyapp.components.identity.login;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

/**
 * Makes a screen background of a bitmap placed by a gravity such as "bottom|fill_horizontal".
 */
public final class BackgroundDrawableFactory {

    /**
     * Only static use; there are no instances.
     */
    private BackgroundDrawableFactory() {
    }

    public static Drawable create(Resources resources, Bitmap bitmap, String gravity) {
        BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
        int flags = 0;
        // The bar is escaped because split takes a regex. Each part is trimmed, so "top |
        // center_horizontal" yields Gravity.TOP | Gravity.CENTER_HORIZONTAL. A null gravity throws
        // NullPointerException.
        for (String name : gravity.split("\\|")) {
            flags |= gravityFlag(name.trim());
        }
        drawable.setGravity(flags);
        return drawable;
    }

    private static int gravityFlag(String name) {
        switch (name) {
            case "top": return Gravity.TOP;
            case "bottom": return Gravity.BOTTOM;
            case "left": return Gravity.LEFT;
            case "right": return Gravity.RIGHT;
            case "center": return Gravity.CENTER;
            case "center_horizontal": return Gravity.CENTER_HORIZONTAL;
            case "center_vertical": return Gravity.CENTER_VERTICAL;
            case "fill": return Gravity.FILL;
            case "fill_horizontal": return Gravity.FILL_HORIZONTAL;
            case "fill_vertical": return Gravity.FILL_VERTICAL;
            case "clip_horizontal": return Gravity.CLIP_HORIZONTAL;
            case "clip_vertical": return Gravity.CLIP_VERTICAL;
            // Any name not in this list, including one written in another case such as "Top",
            // rejects the whole gravity string.
            default: throw new IllegalArgumentException("Unknown gravity: " + name);
        }
    }
}
