package no.dravanor.loyaltyapp.components.shops.item;

import android.view.View;
import android.widget.TextView;

import no.dravanor.loyaltyapp.components.shops.R;
import no.dravanor.loyaltyapp.components.shops.ShopListConfig;

/**
 * The header of an alphabet section.
 */
public final class HeaderItem extends ListItem {
    private final String title;

    public HeaderItem(String title) {
        this.title = title;
    }

    @Override
    public ItemType type() {
        return ItemType.HEADER;
    }

    @Override
    public String sortKey() {
        return title;
    }

    @Override
    public boolean isSameItem(ListItem other) {
        return super.isSameItem(other) && title.equals(other.sortKey());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof HeaderItem && title.equals(((HeaderItem) other).title);
    }

    @Override
    public int hashCode() {
        return title.hashCode();
    }

    public static final class ViewHolder extends ItemViewHolder {
        private final TextView titleView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.shop_section_title);
        }

        @Override
        public void bind(ListItem item, ShopListConfig config) {
            titleView.setText(item.sortKey());
        }
    }
}
