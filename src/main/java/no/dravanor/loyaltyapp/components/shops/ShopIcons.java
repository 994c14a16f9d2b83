package no.dravanor.loyaltyapp.components.shops;

// Drawable ids of the shop rows.
public final class ShopIcons {
    public static final int ic_options = R.drawable.ic_options;
    public static final int ic_call = R.drawable.ic_call;
    public static final int ic_shop_placeholder = R.drawable.ic_shop_placeholder;
}
