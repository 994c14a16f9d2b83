package no.dravanor.loyaltyapp.components.shops;

// Resource id of this module.
public final class ShopLayoutIds {
    public static final int layout;

    static {
        // Set once at class load; the value must match the module's layout resource.
        layout = 2131099995;
    }
}
