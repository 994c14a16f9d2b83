/*
 * Groups several R.id view ids under one class, together with a layout value assigned as a literal
 * in the static initializer.
 */
package no.dravanor.loyaltyapp.components.shops;

// Resource id of this module.
public final class ShopLayoutIds {
    public static final int layout;
    public static final int ib_favourite = R.id.ib_favourite;
    public static final int header = R.id.header;
    public static final int details = R.id.details;
    public static final int position = R.id.position;
    public static final int opening_hours = R.id.opening_hours;
    public static final int call = R.id.call;
    public static final int shop_logo = R.id.shop_logo;

    static {
        // Because layout is assigned in a static block, it is not a compile-time constant and
        // cannot be used as a switch case label.
        layout = 2131099995;
    }
}
