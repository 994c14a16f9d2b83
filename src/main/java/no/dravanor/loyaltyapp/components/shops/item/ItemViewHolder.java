/*
 * Base class for the shop list's view holders: subclasses find their views in the constructor and
 * fill them from a row in bind.
 */
package no.dravanor.loyaltyapp.components.shops.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import no.dravanor.loyaltyapp.components.shops.ShopListConfig;

public abstract class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(ListItem item, ShopListConfig config);
}
