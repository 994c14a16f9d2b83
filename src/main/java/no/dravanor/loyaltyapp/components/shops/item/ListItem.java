package no.dravanor.loyaltyapp.components.shops.item;

/**
 * A row of the shop list.
 */
public abstract class ListItem {

    public enum ItemType {
        HEADER, SHOP
    }

    public abstract ItemType type();

    /** The section the row belongs to; its text shows in the fast-scroll bubble. */
    public abstract String sortKey();

    /** True when both rows stand for the same thing, maybe with other contents. */
    public boolean isSameItem(ListItem other) {
        return type() == other.type();
    }
}
