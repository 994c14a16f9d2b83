/*
 * A list row for an alphabet section heading; its title doubles as its sort key, and its view
 * holder writes that key into the section title view.
 */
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

    public static final class ViewHolder extends ItemViewHolder {
        private final TextView titleView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.shop_section_title);
        }

        @Override
        public void bind(ListItem item, ShopListConfig config) {
            // Reads the text through sortKey, so any ListItem bound here shows its section key.
            titleView.setText(item.sortKey());
        }
    }
}
