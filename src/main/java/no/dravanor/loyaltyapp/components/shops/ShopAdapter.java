/*
 * Adapts the shop list for a RecyclerView with a fast scroller. updateShops works out the alphabet
 * sections when headers are visible and hands the shops to a single worker thread, where
 * refreshShops sorts them by name with a Collator for the locale, puts a header row before each
 * section and posts the finished rows to the main thread, which alone replaces items. filter
 * narrows allShops to the names that contain the query and then goes through updateShops. Clicks
 * are resolved against allShops and passed to the listener; favourite changes go to the presenter.
 */
package no.dravanor.loyaltyapp.components.shops;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.l4digital.fastscroll.FastScroller;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import no.dravanor.loyaltyapp.components.shops.item.HeaderItem;
import no.dravanor.loyaltyapp.components.shops.item.ItemViewHolder;
import no.dravanor.loyaltyapp.components.shops.item.ListItem;
import no.dravanor.loyaltyapp.components.shops.item.ShopItem;
import no.dravanor.loyaltyapp.components.shops.model.Shop;
import no.dravanor.loyaltyapp.components.shops.openinghours.OpeningHoursMapper;

/**
 * The shop list: shops by name, with an alphabet header before each letter while headers are
 * visible. The rows are built on a worker thread and handed to the list on the main thread.
 */
public class ShopAdapter extends RecyclerView.Adapter<ItemViewHolder>
        implements ShopItem.ShopItemListener, FastScroller.SectionIndexer {

    public interface OnShopSelectedListener {
        void onShopSelected(Shop shop);
    }

    /**
     * One shared daemon thread: refreshes run in the order they were submitted and their posts
     * reach the main looper in that order, so the last updateShops call decides the rows shown.
     * Being a daemon, it does not keep the process alive.
     */
    private static final Executor WORKER = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "shop-list");
        thread.setDaemon(true);
        return thread;
    });

    private final ShopListConfig config;
    private final ShopInfoFormatter formatter;
    private final OpeningHoursMapper openingHoursMapper;
    private final ShopPresenter presenter;
    private final Locale locale;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * allShops is the pool that filter searches and clicks are looked up in; shops is what is
     * shown now, and setHeadersVisible rebuilds from it.
     */
    private List<Shop> allShops = Collections.emptyList();
    private List<Shop> shops = Collections.emptyList();
    private boolean headersVisible;
    private OnShopSelectedListener listener;
    /**
     * Replaced only on the main thread by refreshShops' post; every adapter callback reads it.
     */
    private List<ListItem> items = Collections.emptyList();

    public ShopAdapter(ShopListConfig config, ShopInfoFormatter formatter, OpeningHoursMapper openingHoursMapper,
                       ShopPresenter presenter, Locale locale) {
        this.config = config;
        this.formatter = formatter;
        this.openingHoursMapper = openingHoursMapper;
        this.presenter = presenter;
        this.locale = locale;
        // Headers start from the configured setting; setHeadersVisible can change this later.
        this.headersVisible = config.isAlphabetHeadersVisible();
    }

    public void setListener(OnShopSelectedListener listener) {
        this.listener = listener;
    }

    /** The shops that filter() searches. */
    public void setAllShops(List<Shop> allShops) {
        this.allShops = new ArrayList<>(allShops);
    }

    /** Shows these shops. */
    public void updateShops(List<Shop> shops) {
        // The list is copied, so later changes to the caller's list do not reach the worker.
        this.shops = new ArrayList<>(shops);
        List<String> categories = new ArrayList<>();
        // With headers hidden, categories stay empty and refreshShops adds no header rows.
        if (headersVisible) {
            for (Shop shop : this.shops) {
                // The section is the name's first character, upper-cased in Locale.ROOT, so
                // "bakery" and "Bistro" share section "B"; every name must be non-empty, or
                // substring throws.
                String section = shop.getName().substring(0, 1).toUpperCase(Locale.ROOT);
                if (!categories.contains(section)) {
                    categories.add(section);
                }
            }
        }
        WORKER.execute(ShopRefreshTask.create(this, this.shops, categories, handler));
    }

    /** Shows the shops whose name holds the query, ignoring case; an empty query shows all. */
    public void filter(String query, Boolean advancedSearch) {
        // A null or empty query shows the whole pool through the same path as a new list.
        if (query == null || query.isEmpty()) {
            updateShops(allShops);
            return;
        }
        // Both the query and the names are lower-cased in the same locale, so "BAK" matches "City
        // Bakery".
        String needle = query.toLowerCase(locale);
        List<Shop> found = new ArrayList<>();
        for (Shop shop : allShops) {
            if (shop.getName().toLowerCase(locale).contains(needle)) {
                found.add(shop);
            }
        }
        updateShops(found);
    }

    public void setHeadersVisible(boolean visible) {
        headersVisible = visible;
        // Rebuilds the rows from the shops already shown, so the current filter is kept.
        updateShops(shops);
    }

    /**
     * Builds the rows: the shops sorted by name, each section in categories opened by its header.
     * Runs on the worker and posts the rows through the handler.
     */
    static void refreshShops(ShopAdapter owner, List shops, List categories, Handler handler) {
        List<Shop> sorted = new ArrayList<>((List<Shop>) shops);
        // The sort uses a Collator for the adapter's locale, so names follow that language's
        // alphabet rather than raw character codes.
        Collator collator = Collator.getInstance(owner.locale);
        Collections.sort(sorted, (first, second) -> collator.compare(first.getName(), second.getName()));
        List<ListItem> rows = new ArrayList<>();
        String section = null;
        for (Shop shop : sorted) {
            ShopItem item = new ShopItem(shop, shop.getName(), owner.formatter.formatShopInfo(shop), owner,
                    owner.openingHoursMapper, owner.config.getShowShopsFavouriteState());
            // A header is added when the row's sort key is one of the categories and differs from
            // the last header; since the rows are sorted, each section gets one header, placed
            // before its first shop.
            if (categories.contains(item.sortKey()) && !item.sortKey().equals(section)) {
                section = item.sortKey();
                rows.add(new HeaderItem(section));
            }
            rows.add(item);
        }
        // The rows are built entirely on the worker; only the swap and the notification happen on
        // the main thread, so the adapter never sees a half-built list.
        handler.post(() -> {
            owner.items = rows;
            owner.notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item type's ordinal, which onCreateViewHolder checks against
        // HEADER; any other type gets a shop row.
        return items.get(position).type().ordinal();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == ListItem.ItemType.HEADER.ordinal()) {
            return new HeaderItem.ViewHolder(inflater.inflate(R.layout.item_shop_header, parent, false));
        }
        return new ShopItem.ShopViewHolder(inflater.inflate(R.layout.item_shop, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bind(items.get(position), config);
    }

    @Override
    public CharSequence getSectionText(int position) {
        // The fast scroller's bubble shows the sort key of the row at the scroll position, for
        // headers as well as shops.
        return items.get(position).sortKey();
    }

    @Override
    public void onShopClicked(@NonNull String shopId) {
        // The id is looked up in allShops rather than in the rows shown, and nothing happens while
        // no listener is set.
        for (Shop shop : allShops) {
            if (shop.getId().equals(shopId) && listener != null) {
                listener.onShopSelected(shop);
            }
        }
    }

    @Override
    public void onFavouriteChanged(@NonNull String shopId, boolean isFavourite) {
        // The presenter saves the change and then has the view reload the list.
        presenter.onFavouriteChanged(shopId, isFavourite);
    }
}
