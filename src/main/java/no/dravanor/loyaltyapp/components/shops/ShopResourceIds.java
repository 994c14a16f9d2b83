/*
 * Holds three int values assigned as literals in the static block; being set there, none of them
 * is a compile-time constant.
 */
package no.dravanor.loyaltyapp.components.shops;

// Resource ids of this module.
public final class ShopResourceIds {
    public static final int first;
    public static final int second;
    public static final int third;

    static {
        first = 2131034239;
        second = 2131034529;
        third = 2131034530;
    }
}
