/*
 * Binds a Shop to one row of a shop list: ShopItem carries the shop, preformatted texts, a
 * listener, an opening-hours mapper and a favourite flag, and ShopViewHolder.bind copies them into
 * the row's views. ShopListConfig flags decide which optional views (logo, opening hours,
 * position, call/options icon) are visible. The call icon's visibility and whether tapping the row
 * reports onShopClicked share one rule, built from isCallUnavailable and shouldShowContactDetails.
 * Every optional view has its visibility set in both branches, so no view keeps state from an
 * earlier bind of the same holder.
 */
package no.dravanor.loyaltyapp.components.shops.item

import android.content.res.Resources
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.squareup.picasso.Picasso
import no.dravanor.loyaltyapp.components.shops.ShopIcons
import no.dravanor.loyaltyapp.components.shops.ShopLayoutIds
import no.dravanor.loyaltyapp.components.shops.ShopListConfig
import no.dravanor.loyaltyapp.components.shops.model.Shop
import no.dravanor.loyaltyapp.components.shops.openinghours.OpeningHoursMapper

/**
 * A [ListItem] implementation that binds data from a [Shop] object.
 */
data class ShopItem(
        val shop: Shop,
        val formattedName: String,
        val formattedDetails: String,
        val shopItemListener: ShopItemListener,
        val openingHoursMapper: OpeningHoursMapper,
        val showFavouriteButton: Boolean
) : ListItem() {

    override fun type(): ListItem.ItemType = ListItem.ItemType.SHOP

    /**
     * Uses only the first character of the shop name, uppercased, so "bergen" and "Bodø" both give
     * "B".
     */
    override fun sortKey(): String = shop.name.substring(0, 1).uppercase()

    /**
     * The cast runs only after the super check passes, because && short-circuits.
     */
    override fun isSameItem(other: ListItem): Boolean =
            super.isSameItem(other) && shop.id == (other as ShopItem).shop.id

    /**
     * Forwards only the shop id to the listener, not the Shop itself.
     */
    private class ShopClickListener(val listener: ShopItemListener, val shop: Shop) : View.OnClickListener {

        override fun onClick(view: View) {
            listener.onShopClicked(shop.id)
        }
    }

    interface ShopItemListener {
        fun onShopClicked(shopId: String)
        fun onFavouriteChanged(shopId: String, isFavourite: Boolean)
    }

    class ShopViewHolder(itemView: View) : ItemViewHolder(itemView) {

        companion object {
            /**
             * Read once from the system display metrics and shared by every holder; it drives the
             * logo size in loadLogo.
             */
            private val screenWidth: Int = Resources.getSystem().displayMetrics.widthPixels
        }

        private val favouriteButton: ImageButton = itemView.findViewById(ShopLayoutIds.ib_favourite)
        private val headerView = itemView.findViewById<TextView>(ShopLayoutIds.header)
        private val detailsView = itemView.findViewById<TextView>(ShopLayoutIds.details)
        private val positionView = itemView.findViewById<TextView>(ShopLayoutIds.position)
        private val openingHoursView = itemView.findViewById<TextView>(ShopLayoutIds.opening_hours)
        private val callView = itemView.findViewById<ImageView>(ShopLayoutIds.call)
        private val logoView = itemView.findViewById<ImageView>(ShopLayoutIds.shop_logo)

        /**
         * Flattens the ranges of all mapped entries into one list and writes one "day: hours" line
         * per range; trim drops the final newline. Two ranges give "Mon: 9-17\nTue: 9-17". A null
         * mapper result gives "".
         */
        private fun OpeningHoursMapper.formatOpeningHours(shop: Shop): String {
            return toOpeningHours(shop)
                    ?.map { it.ranges }
                    ?.flatten()
                    ?.let { ranges ->
                        val builder = StringBuilder()
                        for (range in ranges) {
                            builder.append(range.day).append(": ").append(range.hours).append("\n")
                        }
                        builder.trim().toString()
                    } ?: ""
        }

        private fun OpeningHoursMapper.getOpeningHoursText(shop: Shop): String {
            // A plain openingHours string wins over openingHoursArray; with neither present the
            // text is empty.
            return when {
                shop.openingHours != null -> shop.openingHours.nullToEmpty()
                shop.openingHoursArray != null -> formatOpeningHours(shop)
                else -> ""
            }
        }

        // True for null and for an empty string.
        private fun String?.isBlank(): Boolean = this?.isEmpty() ?: true

        /**
         * Lets a nullable string be assigned where a non-null String is needed.
         */
        private fun String?.nullToEmpty(): String {
            return this ?: ""
        }

        private fun setCallIcon(extendedOptions: Boolean, view: ImageView) {
            val icon = if (extendedOptions) ShopIcons.ic_options else ShopIcons.ic_call
            view.setImageDrawable(ContextCompat.getDrawable(view.context, icon))
        }

        /**
         * Uses the same condition that bind uses to decide whether tapping the row reports a
         * click.
         */
        private fun setCallVisibility(extendedOptions: Boolean,
            showWebsite: Boolean, shop: Shop, view: ImageView) {

            view.visibility = if (isCallUnavailable(extendedOptions, shop)
                    || shouldShowContactDetails(extendedOptions, showWebsite, shop))
                View.VISIBLE else View.GONE
        }

        /**
         * A string of only spaces counts as not blank here, so the details view is shown for it.
         */
        private fun setDetails(details: String?) {
            when {
                details.isBlank().not() -> {
                    detailsView.visibility = View.VISIBLE
                    detailsView.text = details
                }
                else -> {
                    detailsView.visibility = View.GONE
                }
            }
        }

        /**
         * The listener receives the opposite of the current selection. isSelected is not changed
         * on click; it is set only from shop.isFavourite, and null counts as false.
         */
        private fun bindFavourite(item: ShopItem) {
            favouriteButton.isSelected = item.shop.isFavourite ?: false
            favouriteButton.setOnClickListener {
                item.shopItemListener.onFavouriteChanged(item.shop.id, !favouriteButton.isSelected)
            }
            favouriteButton.visibility = View.VISIBLE
        }

        /**
         * Loads the shop image URL, or the placeholder when the shop has no image. The placeholder
         * is also shown if loading fails.
         */
        private fun loadLogo(visible: Boolean, shop: Shop, view: ImageView) {
            if (visible) {
                view.visibility = View.VISIBLE
                val requestCreator = shop.image?.let { Picasso.with(view.context).load(it.url) }
                        ?: Picasso.with(view.context).load(ShopIcons.ic_shop_placeholder)

                val width: Int
                val height: Int
                // An image narrower than the screen keeps its own size. Otherwise it is fitted to
                // screen width with its aspect ratio kept, using integer division: screen 1080 and
                // image 2160x1000 give 1080x500. With no image, both fallbacks are 1, so the
                // result is 1080x1080.
                if (shop.image != null && shop.image.width < screenWidth) {
                    width = shop.image.width
                    height = shop.image.height
                } else {
                    width = screenWidth
                    height = screenWidth * (shop.image?.height ?: 1) / (shop.image?.width ?: 1)
                }
                // onlyScaleDown keeps Picasso from enlarging images smaller than the target size,
                // and centerCrop fills the target box.
                requestCreator.resize(width, height).onlyScaleDown().centerCrop()
                with(requestCreator) {
                    error(ShopIcons.ic_shop_placeholder)
                    into(view)
                }
            } else {
                view.visibility = View.GONE
            }
        }

        private fun bindOpeningHours(visible: Boolean, shop: Shop, view: TextView, mapper: OpeningHoursMapper) {
            if (visible) {
                with(view) {
                    text = mapper.getOpeningHoursText(shop)
                    visibility = View.VISIBLE
                }
            } else {
                view.visibility = View.GONE
            }
        }

        /**
         * Hidden when the flag is off or the position string is null or empty.
         */
        private fun bindPosition(visible: Boolean, shop: Shop, view: TextView) {
            if (visible && shop.shopPositionString.isBlank().not()) {
                with(view) {
                    text = shop.shopPositionString
                    visibility = View.VISIBLE
                }
            } else {
                view.visibility = View.GONE
            }
        }

        private fun shouldShowContactDetails(extendedOptions: Boolean, showWebsite: Boolean, shop: Shop): Boolean {
            // True only when all three are null or empty.
            val emptyContacts = shop.contactNumber.isBlank() && shop.email.isBlank() && shop.url.isBlank()
            // With extendedOptions off, this is always false. With it on, it is true if any
            // contact field is present or the website option is off. For example, no contacts and
            // showWebsite true gives false.
            return extendedOptions && (!emptyContacts || !showWebsite)
        }

        private fun isCallUnavailable(extendedOptions: Boolean, shop: Shop): Boolean {
            // True only when extendedOptions is off and a contact number is present.
            return !extendedOptions && shop.contactNumber.isBlank().not()
        }

        override fun bind(item: ListItem, config: ShopListConfig) {
            // Assumes the item is a ShopItem; any other ListItem makes the cast throw.
            val shopItem = item as ShopItem
            val shop = shopItem.shop

            headerView.text = shopItem.formattedName
            setDetails(shopItem.formattedDetails)
            if (shopItem.showFavouriteButton) {
                bindFavourite(shopItem)
            } else {
                favouriteButton.visibility = View.GONE
            }
            bindOpeningHours(config.showShopsOpeningHours, shop, openingHoursView, shopItem.openingHoursMapper)
            loadLogo(config.showShopsLogo, shop, logoView)

            setCallIcon(config.shopsExtendedOptions, callView)
            setCallVisibility(config.shopsExtendedOptions, config.showShopWebsite, shop, callView)

            bindPosition(config.useUglyShopsPositionHack, shop, positionView)

            // Set item click listener.
            itemView.setOnClickListener(
                when {
                    // A no-op listener replaces ShopClickListener when neither rule holds. Because
                    // the listener is non-null, the row stays clickable but a tap does nothing.
                    isCallUnavailable(config.shopsExtendedOptions, shop)
                            || shouldShowContactDetails(config.shopsExtendedOptions, config.showShopWebsite, shop) ->
                                ShopClickListener(shopItem.shopItemListener, shop)
                    else -> View.OnClickListener { }
                }
            )
        }
    }
}
