/*
 * Drives a two-tab rewards screen in a RecyclerView: one tab lists rewards that can be bought, the
 * other lists rewards already bought. Row 0 is always the tab header and row 1 is always the
 * points header. After them come either one row per reward of the current tab or a single
 * empty-message row. The current tab, the scroll flag, the points and both lists are held on the
 * adapter and read by the inner holders at bind time. Tab clicks in the header change the current
 * tab and trigger a full rebind. Each time the header binds, it chooses between two grid layout
 * managers depending on whether the current tab's list is empty. Reward rows load their first
 * image with Picasso and only reveal the name, price and level fields once that load succeeds or
 * fails.
 */
package no.dravanor.loyaltyapp.components.rewards.shop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

import no.dravanor.loyaltyapp.components.rewards.RewardsConfig;
import no.dravanor.loyaltyapp.components.rewards.RewardsDrawables;
import no.dravanor.loyaltyapp.components.rewards.RewardsLayouts;
import no.dravanor.loyaltyapp.components.rewards.RewardsStrings;
import no.dravanor.loyaltyapp.components.rewards.api.rro.PurchasedRewardRRO;
import no.dravanor.loyaltyapp.components.rewards.api.rro.RewardFileRRO;
import no.dravanor.loyaltyapp.components.rewards.api.rro.RewardRRO;
import no.dravanor.loyaltyapp.components.rewards.tools.RewardsMode;
import no.dravanor.loyaltyapp.components.rewards.tools.viewhelpers.RewardDateUtils;
import no.dravanor.loyaltyapp.components.rewards.tools.viewhelpers.ViewExtensionsKt;
import no.dravanor.loyaltyapp.components.rewards.views.custom.SquareLinearLayout;

/**
 * Adapter positions are offset by two against list indices: the reward at list index i sits at
 * position i + 2.
 */
public final class RewardsShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shown by the points header at position 1. It is changed through setPoints or updateData.
     */
    private int points;
    private RewardsConfig config;
    /**
     * Must not be null: getItemCount, getItemViewType and the constructor call size() or isEmpty()
     * on it without a check.
     */
    private List<RewardRRO> rewards;
    /**
     * Must not be null for the same reason as rewards. It is also searched by
     * scrollToPurchasedReward.
     */
    private List<PurchasedRewardRRO> purchasedRewards;
    /**
     * The adapter swaps this view's layout manager between layoutManager and emptyLayoutManager.
     */
    private final RecyclerView recyclerView;
    /**
     * Used when the current tab's list has at least one entry.
     */
    private final GridLayoutManager layoutManager;
    private final ShopTabChangedListener shopTabListener;
    /**
     * Used when the current tab's list is empty, so that only the single empty-message row sits
     * below the headers.
     */
    private final GridLayoutManager emptyLayoutManager;
    /**
     * Called on a shop row click with the reward, its image view and its price layout.
     */
    private final Function3<RewardRRO, ImageView, LinearLayout, Unit> rewardClickListener;
    /**
     * Called on a purchased row click with the reward and its image view.
     */
    private final Function2<PurchasedRewardRRO, ImageView, Unit> purchasedClickListener;
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder. A new row type needs a code here and a branch in all three places.
     */
    private final int TYPE_TABS = 0;
    private final int TYPE_POINTS = 1;
    private final int TYPE_REWARD = 2;
    private final int TYPE_PURCHASED = 3;
    private final int TYPE_EMPTY = 4;
    /**
     * Set by showShopTab and showPurchasedTab, and cleared by the tab header's bind after it has
     * scrolled once.
     */
    private boolean scrollPending;
    /**
     * Invoked by the header's tab clicks with 0 for the shop tab and 1 for the purchased tab, and
     * only when it is not null.
     */
    private Function1<? super Integer, Unit> tabChangeCallback = null;
    /**
     * Decides which list backs the rows below the headers. The constructor sets it to SHOP.
     */
    private ShopTab currentTab;

    public final boolean isScrollPending() {
        return this.scrollPending;
    }

    public final void setScrollPending(boolean scrollPending) {
        this.scrollPending = scrollPending;
    }

    public final Function1<Integer, Unit> getTabChangeCallback() {
        // Unchecked cast from the wildcard type the field is declared with.
        return (Function1<Integer, Unit>) this.tabChangeCallback;
    }

    public final ShopTab getCurrentTab() {
        return this.currentTab;
    }

    public final void setCurrentTab(ShopTab tab) {
        // Only changes the field. Rows, icons and the layout manager are updated only once a later
        // rebind runs.
        currentTab = tab;
    }

    public final void setPoints(int points) {
        // notifyItemChanged(1) rebinds just the points header, so reward rows and their image
        // loads are left alone.
        this.points = points;
        this.notifyItemChanged(1);
    }

    /**
     * Replaces both list references and rebinds every row. The layout manager is re-chosen only
     * when the tab header binds, because its bind ends with updateTabs.
     */
    public final void updateData(int points, List<RewardRRO> rewards, List<PurchasedRewardRRO> purchasedRewards) {
        this.points = points;
        this.rewards = rewards;
        this.purchasedRewards = purchasedRewards;
        notifyDataSetChanged();
    }

    /**
     * Switching tabs in code sets scrollPending so the header scrolls its menu when it next binds.
     * Unlike a header click, it does not call tabChangeCallback or shopTabListener.
     */
    public final void showShopTab() {
        currentTab = ShopTab.SHOP;
        scrollPending = true;
        notifyDataSetChanged();
    }

    /**
     * Works the same way as showShopTab, but selects the purchased tab, so the header's menu
     * scrolls to the right.
     */
    public final void showPurchasedTab() {
        currentTab = ShopTab.PURCHASED_REWARDS;
        scrollPending = true;
        notifyDataSetChanged();
    }

    /**
     * Does nothing while the shop tab is active. Otherwise it finds the first purchased reward
     * whose id matches; for example, a match at list index 3 scrolls to adapter position 5.
     */
    public final void scrollToPurchasedReward(int rewardId) {
        if (currentTab == ShopTab.SHOP) return;
        int position = -1;
        int index = 0;
        Iterator iterator = purchasedRewards.iterator();

        while (iterator.hasNext()) {
            PurchasedRewardRRO reward = (PurchasedRewardRRO) iterator.next();
            if (reward.getId() == rewardId) {
                position = index;
                break;
            }

            ++index;
        }

        // position stays -1 when no id matches, and then neither a scroll nor a refresh happens.
        if (position >= 0) {
            // The first two rows are the tab header and the points header.
            this.recyclerView.scrollToPosition(position + 2);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // The row count of the current tab's list, used only when that list is not empty.
        int size = currentTab == ShopTab.SHOP ? this.rewards.size() : this.purchasedRewards.size();
        // The two headers are always counted. With 5 shop rewards the count is 7; with none it is
        // 3: tabs, points and the empty-message row.
        return (currentTab == ShopTab.SHOP && this.rewards.isEmpty()) || (currentTab == ShopTab.PURCHASED_REWARDS && this.purchasedRewards.isEmpty()) ? 3 : size + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 are fixed headers whatever the tab or data.
        switch (position) {
            case 0:
                return this.TYPE_TABS;
            case 1:
                return this.TYPE_POINTS;
            default:
                // Position 2 becomes the empty-message row only when the current tab's list is
                // empty. Otherwise every position from 2 on is a reward row of the current tab.
                if (position == 2) {
                    if ((currentTab == ShopTab.SHOP && this.rewards.isEmpty()) || (currentTab == ShopTab.PURCHASED_REWARDS && this.purchasedRewards.isEmpty())) {
                        return this.TYPE_EMPTY;
                    }
                }
                return currentTab == ShopTab.SHOP ? this.TYPE_REWARD : this.TYPE_PURCHASED;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the type the holder was created with, so each cast below matches the class built
        // for that type in onCreateViewHolder.
        int viewType = holder.getItemViewType();
        if (viewType == this.TYPE_TABS) {
            ((RewardsShopAdapter.TabsHeaderViewHolder) holder).bind();
        } else if (viewType == this.TYPE_POINTS) {
            ((RewardsShopAdapter.PointsViewHolder) holder).bindPoints(this.points);
        } else if (viewType == this.TYPE_REWARD) {
            ((RewardsShopAdapter.RewardViewHolder) holder).bind((RewardRRO) this.rewards.get(position - 2));
        } else if (viewType == this.TYPE_PURCHASED) {
            ((RewardsShopAdapter.PurchasedRewardViewHolder) holder).bind((PurchasedRewardRRO) this.purchasedRewards.get(position - 2));
        } else if (viewType == this.TYPE_EMPTY) {
            ((RewardsShopAdapter.EmptyMessageViewHolder) holder).bindEmpty();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every branch inflates with attachToRoot false, since RecyclerView adds the item view to
        // the parent itself.
        RecyclerView.ViewHolder viewHolder;
        View view;
        if (viewType == this.TYPE_TABS) {
            view = LayoutInflater.from(parent.getContext()).inflate(RewardsLayouts.rewards_shop_header, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare…op_header, parent, false)");
            viewHolder = (RecyclerView.ViewHolder) (new RewardsShopAdapter.TabsHeaderViewHolder(view));
        } else if (viewType == this.TYPE_POINTS) {
            view = LayoutInflater.from(parent.getContext()).inflate(RewardsLayouts.rewards_shop_points_header, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare…ts_header, parent, false)");
            viewHolder = (RecyclerView.ViewHolder) (new RewardsShopAdapter.PointsViewHolder(view));
        } else if (viewType == this.TYPE_REWARD) {
            view = LayoutInflater.from(parent.getContext()).inflate(RewardsLayouts.rewards_shop_reward_item, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare…ward_item, parent, false)");
            viewHolder = (RecyclerView.ViewHolder) (new RewardsShopAdapter.RewardViewHolder(view));
        } else if (viewType == this.TYPE_PURCHASED) {
            view = LayoutInflater.from(parent.getContext()).inflate(RewardsLayouts.rewards_shop_purchased_reward_item, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare…ward_item, parent, false)");
            viewHolder = (RecyclerView.ViewHolder) (new RewardsShopAdapter.PurchasedRewardViewHolder(view));
        } else {
            // Any code that is not one of the five type constants ends here with an
            // IllegalStateException.
            if (viewType != this.TYPE_EMPTY) {
                throw new IllegalStateException("Please add view type for type: " + viewType);
            }

            view = LayoutInflater.from(parent.getContext()).inflate(RewardsLayouts.rewards_shop_empty, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare…hop_empty, parent, false)");
            viewHolder = (RecyclerView.ViewHolder) (new RewardsShopAdapter.EmptyMessageViewHolder(view));
        }

        return viewHolder;
    }

    /**
     * The lists are stored as given, not copied, so later changes to them show up at the next
     * rebind. Both must be non-null.
     */
    public RewardsShopAdapter(int points, RewardsConfig config, List<RewardRRO> rewards, List<PurchasedRewardRRO> purchasedRewards, RecyclerView recyclerView, GridLayoutManager layoutManager, ShopTabChangedListener shopTabChangedListener, GridLayoutManager emptyLayoutManager, Function3<? super RewardRRO, ? super ImageView, ? super LinearLayout, Unit> onRewardToPurchaseClicked, Function2<? super PurchasedRewardRRO, ? super ImageView, Unit> onPurchasedRewardClicked) {
        super();
        this.points = points;
        this.config = config;

        this.rewards = rewards;
        this.purchasedRewards = purchasedRewards;

        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.shopTabListener = shopTabChangedListener;
        this.emptyLayoutManager = emptyLayoutManager;
        // Unchecked casts that narrow the wildcard Kotlin function types to the exact types the
        // click handlers invoke.
        this.rewardClickListener = (Function3<RewardRRO, ImageView, LinearLayout, Unit>) onRewardToPurchaseClicked;
        this.purchasedClickListener = (Function2<PurchasedRewardRRO, ImageView, Unit>) onPurchasedRewardClicked;

        // The start tab is fixed to SHOP, so only emptiness of rewards decides the first layout
        // manager. The purchased half of the test cannot match here.
        this.currentTab = ShopTab.SHOP;
        if ((this.currentTab == ShopTab.SHOP && this.rewards.isEmpty()) || (this.currentTab == ShopTab.PURCHASED_REWARDS && this.purchasedRewards.isEmpty())) {
            this.recyclerView.setLayoutManager(this.emptyLayoutManager);
        } else {
            this.recyclerView.setLayoutManager(this.layoutManager);
        }
    }

    /**
     * Header clicks report SHOP as 0 and PURCHASED_REWARDS as 1 to both callbacks.
     */
    public static enum ShopTab {
        SHOP,
        PURCHASED_REWARDS
    }

    /**
     * Holds the single row shown under the headers when the current tab's list is empty.
     */
    public final class EmptyMessageViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;

        public EmptyMessageViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            this.rootView = view;
        }

        /**
         * Reads currentTab at bind time, so after a tab switch the full rebind shows the message
         * for the new tab.
         */
        public final void bindEmpty() {
            TextView messageView = this.rootView.findViewById(RewardsDrawables.rewardsShopEmptyMessage);
            Intrinsics.checkExpressionValueIsNotNull(messageView, "view.rewardsShopEmptyMessage");
            messageView.setText(RewardsShopAdapter.this.currentTab == ShopTab.SHOP ? this.rootView.getContext().getString(RewardsStrings.rewards_shop_empty) : this.rootView.getContext().getString(RewardsStrings.rewards_purchased_empty));
        }
    }

    /**
     * Binds one bought reward. Its text fields stay hidden until the image load reports back.
     */
    public final class PurchasedRewardViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;

        public PurchasedRewardViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            this.rootView = view;
        }

        /**
         * Transition names are the reward id for the image and the id plus "price" for the price
         * block; for id 42 they are "42" and "42price". All five fields are hidden first because a
         * recycled holder would otherwise still show the previous reward's values while the new
         * image loads.
         */
        public final void bind(PurchasedRewardRRO reward) {
            Intrinsics.checkParameterIsNotNull(reward, "reward");
            View root = this.rootView;
            ViewCompat.setTransitionName(root.findViewById(RewardsDrawables.rewardsPurchasedRewardItemImage), String.valueOf(reward.getId()));
            ViewCompat.setTransitionName(root.findViewById(RewardsDrawables.rewardsPurchasedRewardItemPrice), String.valueOf(reward.getId()) + "price");
            TextView nameView = root.findViewById(RewardsDrawables.rewardsPurchasedRewardItemName);
            Intrinsics.checkExpressionValueIsNotNull(nameView, "rewardsPurchasedRewardItemName");
            nameView.setVisibility(View.GONE);
            TextView descriptionView = root.findViewById(RewardsDrawables.rewardsPurchasedRewardItemDescription);
            Intrinsics.checkExpressionValueIsNotNull(descriptionView, "rewardsPurchasedRewardItemDescription");
            descriptionView.setVisibility(View.GONE);
            LinearLayout priceLayout = root.findViewById(RewardsDrawables.rewardsPurchasedRewardItemPrice);
            Intrinsics.checkExpressionValueIsNotNull(priceLayout, "rewardsPurchasedRewardItemPrice");
            priceLayout.setVisibility(View.GONE);
            TextView levelView = root.findViewById(RewardsDrawables.rewardsPurchasedRewardItemLevel);
            Intrinsics.checkExpressionValueIsNotNull(levelView, "rewardsPurchasedRewardItemLevel");
            levelView.setVisibility(View.GONE);
            TextView exclusiveView = root.findViewById(RewardsDrawables.rewardsPurchasedRewardItemExclusive);
            Intrinsics.checkExpressionValueIsNotNull(exclusiveView, "rewardsPurchasedRewardItemExclusive");
            exclusiveView.setVisibility(View.GONE);
            ((RelativeLayout) root.findViewById(RewardsDrawables.rewardsPurchasedRewardItemContainer)).setOnClickListener((android.view.View.OnClickListener) (new android.view.View.OnClickListener() {
                public final void onClick(View it) {
                    Function2 clickListener = RewardsShopAdapter.this.purchasedClickListener;
                    PurchasedRewardRRO clickedReward = reward;
                    ImageView imageView = PurchasedRewardViewHolder.this.rootView.findViewById(RewardsDrawables.rewardsPurchasedRewardItemImage);
                    Intrinsics.checkExpressionValueIsNotNull(imageView, "rewardsPurchasedRewardItemImage");
                    clickListener.invoke(clickedReward, imageView);
                }
            }));
            // onSuccess and onError give the same result, so a missing or broken image still
            // reveals the name. Description and price stay hidden for bought rewards. In
            // WITH_LEVELS mode, level and exclusive become INVISIBLE rather than GONE, which keeps
            // their space in the layout.
            Callback picassoCallback = (Callback) (new Callback() {
                public void onSuccess() {
                    TextView nameView = PurchasedRewardViewHolder.this.rootView.findViewById(RewardsDrawables.rewardsPurchasedRewardItemName);
                    Intrinsics.checkExpressionValueIsNotNull(nameView, "rewardsPurchasedRewardItemName");
                    ViewExtensionsKt.setTextOrHide(nameView, reward.getName());
                    if (RewardsShopAdapter.this.config.getLevelTypeConfig().equals(RewardsMode.WITH_LEVELS)) {
                        TextView levelView = PurchasedRewardViewHolder.this.rootView.findViewById(RewardsDrawables.rewardsPurchasedRewardItemLevel);
                        Intrinsics.checkExpressionValueIsNotNull(levelView, "rewardsPurchasedRewardItemLevel");
                        levelView.setVisibility(View.INVISIBLE);
                        TextView exclusiveView = PurchasedRewardViewHolder.this.rootView.findViewById(RewardsDrawables.rewardsPurchasedRewardItemExclusive);
                        Intrinsics.checkExpressionValueIsNotNull(exclusiveView, "rewardsPurchasedRewardItemExclusive");
                        exclusiveView.setVisibility(View.INVISIBLE);
                    }
                }

                public void onError() {
                    TextView nameView = PurchasedRewardViewHolder.this.rootView.findViewById(RewardsDrawables.rewardsPurchasedRewardItemName);
                    Intrinsics.checkExpressionValueIsNotNull(nameView, "rewardsPurchasedRewardItemName");
                    ViewExtensionsKt.setTextOrHide(nameView, reward.getName());
                    if (RewardsShopAdapter.this.config.getLevelTypeConfig().equals(RewardsMode.WITH_LEVELS)) {
                        TextView levelView = PurchasedRewardViewHolder.this.rootView.findViewById(RewardsDrawables.rewardsPurchasedRewardItemLevel);
                        Intrinsics.checkExpressionValueIsNotNull(levelView, "rewardsPurchasedRewardItemLevel");
                        levelView.setVisibility(View.INVISIBLE);
                        TextView exclusiveView = PurchasedRewardViewHolder.this.rootView.findViewById(RewardsDrawables.rewardsPurchasedRewardItemExclusive);
                        Intrinsics.checkExpressionValueIsNotNull(exclusiveView, "rewardsPurchasedRewardItemExclusive");
                        exclusiveView.setVisibility(View.INVISIBLE);
                    }
                }
            });
            (reward.getFiles().isEmpty() ? Picasso.with(root.getContext()).load(RewardsDrawables.reward_placeholder) : Picasso.with(root.getContext()).load(((RewardFileRRO) reward.getFiles().get(0)).getUrl()).placeholder(RewardsDrawables.reward_placeholder)).into(root.findViewById(RewardsDrawables.rewardsPurchasedRewardItemImage), picassoCallback);
            // The image keeps its color when hasUsage() is true or the reward is not expired by
            // RewardDateUtils, and is grayed otherwise. Both branches set the state explicitly
            // because a recycled view may still be gray from an earlier row.
            if (reward.hasUsage() || !RewardDateUtils.isExpired(reward)) {
                ImageView imageView = root.findViewById(RewardsDrawables.rewardsPurchasedRewardItemImage);
                Intrinsics.checkExpressionValueIsNotNull(imageView, "rewardsPurchasedRewardItemImage");
                ViewExtensionsKt.restoreColor(imageView);
            } else {
                ImageView imageView = root.findViewById(RewardsDrawables.rewardsPurchasedRewardItemImage);
                Intrinsics.checkExpressionValueIsNotNull(imageView, "rewardsPurchasedRewardItemImage");
                ViewExtensionsKt.makeGrayscale(imageView);
            }
        }
    }

    /**
     * Binds one reward that can be bought, with its price, stock counter and optional level tag.
     */
    public final class RewardViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;

        public RewardViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            this.rootView = view;
        }

        /**
         * Uses the same transition-name scheme and hide-first reset as the purchased holder, so
         * recycled rows show no stale fields before the image callback.
         */
        public final void bind(RewardRRO reward) {
            Intrinsics.checkParameterIsNotNull(reward, "reward");
            View root = this.rootView;
            ViewCompat.setTransitionName(root.findViewById(RewardsDrawables.rewardsRewardItemImage), String.valueOf(reward.getId()));
            ViewCompat.setTransitionName(root.findViewById(RewardsDrawables.rewardsRewardItemPrice), String.valueOf(reward.getId()) + "price");

            TextView nameView = root.findViewById(RewardsDrawables.rewardsRewardItemName);
            Intrinsics.checkExpressionValueIsNotNull(nameView, "rewardsRewardItemName");
            nameView.setVisibility(View.GONE);
            TextView descriptionView = root.findViewById(RewardsDrawables.rewardsRewardItemDescription);
            Intrinsics.checkExpressionValueIsNotNull(descriptionView, "rewardsRewardItemDescription");
            descriptionView.setVisibility(View.GONE);
            LinearLayout priceLayout = root.findViewById(RewardsDrawables.rewardsRewardItemPrice);
            Intrinsics.checkExpressionValueIsNotNull(priceLayout, "rewardsRewardItemPrice");
            priceLayout.setVisibility(View.GONE);
            TextView levelView = root.findViewById(RewardsDrawables.rewardsRewardItemLevel);
            Intrinsics.checkExpressionValueIsNotNull(levelView, "rewardsRewardItemLevel");
            levelView.setVisibility(View.GONE);
            TextView exclusiveView = root.findViewById(RewardsDrawables.rewardsRewardItemExclusive);
            Intrinsics.checkExpressionValueIsNotNull(exclusiveView, "rewardsRewardItemExclusive");
            exclusiveView.setVisibility(View.GONE);


            // The price text is written at once, but its layout stays GONE until the image
            // callback makes it visible.
            TextView pointsValueView = root.findViewById(RewardsDrawables.rewardsRewardPointsValue);
            Intrinsics.checkExpressionValueIsNotNull(pointsValueView, "rewardsRewardPointsValue");
            pointsValueView.setText(String.valueOf(reward.getPrice()));

            ((RelativeLayout) root.findViewById(RewardsDrawables.rewardsRewardItemContainer)).setOnClickListener((android.view.View.OnClickListener) (new android.view.View.OnClickListener() {
                public final void onClick(View it) {
                    Function3 clickListener = RewardsShopAdapter.this.rewardClickListener;
                    RewardRRO clickedReward = reward;
                    ImageView imageView = RewardViewHolder.this.rootView.findViewById(RewardsDrawables.rewardsRewardItemImage);
                    Intrinsics.checkExpressionValueIsNotNull(imageView, "rewardsRewardItemImage");
                    SquareLinearLayout priceView = RewardViewHolder.this.rootView.findViewById(RewardsDrawables.rewardsRewardItemPrice);
                    Intrinsics.checkExpressionValueIsNotNull(priceView, "rewardsRewardItemPrice");
                    clickListener.invoke(clickedReward, imageView, priceView);
                }
            }));
            // On success the price and name appear, and the counter is hidden first and then shown
            // only when remaining_stock is not null. Level and exclusive appear only in
            // WITH_LEVELS mode and when required_member_level is not 0; otherwise they stay GONE
            // from bind.
            Callback picassoCallback = (Callback) (new Callback() {
                public void onSuccess() {
                    LinearLayout priceLayout = RewardViewHolder.this.rootView.findViewById(RewardsDrawables.rewardsRewardItemPrice);
                    Intrinsics.checkExpressionValueIsNotNull(priceLayout, "rewardsRewardItemPrice");
                    priceLayout.setVisibility(View.VISIBLE);
                    TextView nameView = RewardViewHolder.this.rootView.findViewById(RewardsDrawables.rewardsRewardItemName);
                    Intrinsics.checkExpressionValueIsNotNull(nameView, "rewardsRewardItemName");
                    ViewExtensionsKt.setTextOrHide(nameView, reward.getName());
                    TextView counterView = RewardViewHolder.this.rootView.findViewById(RewardsDrawables.availableCounterTv);
                    Intrinsics.checkExpressionValueIsNotNull(counterView, "availableCounterTv");
                    counterView.setVisibility(View.GONE);
                    Number remainingStock = reward.getRemaining_stock();
                    if (remainingStock != null) {
                        int remaining = remainingStock.intValue();
                        TextView availableView = RewardViewHolder.this.rootView.findViewById(RewardsDrawables.availableCounterTv);

                        // The stock count is both the plural quantity and the format argument. A
                        // count of 1 selects the resource's "one" form, while 0 or 5 select the
                        // form the current locale assigns to them.
                        availableView.setText(availableView.getResources().getQuantityString(RewardsLayouts.rewardsAvailable, remaining, remaining));
                        availableView.setVisibility(View.VISIBLE);
                    }

                    if (RewardsShopAdapter.this.config.getLevelTypeConfig().equals(RewardsMode.WITH_LEVELS)) {
                        if (reward.getRequired_member_level() != 0) {
                            TextView exclusiveView = RewardViewHolder.this.rootView.findViewById(RewardsDrawables.rewardsRewardItemExclusive);
                            Intrinsics.checkExpressionValueIsNotNull(exclusiveView, "rewardsRewardItemExclusive");
                            ViewExtensionsKt.setTextOrHide(exclusiveView, RewardViewHolder.this.rootView.getContext().getString(RewardsStrings.rewards_exclusive));
                            TextView levelView = RewardViewHolder.this.rootView.findViewById(RewardsDrawables.rewardsRewardItemLevel);
                            Intrinsics.checkExpressionValueIsNotNull(levelView, "rewardsRewardItemLevel");
                            ViewExtensionsKt.setTextOrHide(levelView, String.valueOf(reward.getRequired_member_level()));
                        }
                    }

                }

                // Reaches the same visible state as onSuccess, so a failed image still shows the
                // price, name, stock and level. Here the counter is hidden in an else branch
                // instead of before the check.
                public void onError() {
                    LinearLayout priceLayout = RewardViewHolder.this.rootView.findViewById(RewardsDrawables.rewardsRewardItemPrice);
                    Intrinsics.checkExpressionValueIsNotNull(priceLayout, "rewardsRewardItemPrice");
                    priceLayout.setVisibility(View.VISIBLE);
                    TextView nameView = RewardViewHolder.this.rootView.findViewById(RewardsDrawables.rewardsRewardItemName);
                    Intrinsics.checkExpressionValueIsNotNull(nameView, "rewardsRewardItemName");
                    ViewExtensionsKt.setTextOrHide(nameView, reward.getName());
                    Number remainingStock = reward.getRemaining_stock();
                    if (remainingStock != null) {
                        int available = remainingStock.intValue();
                        TextView availableView = RewardViewHolder.this.rootView.findViewById(RewardsDrawables.availableCounterTv);

                        availableView.setText(availableView.getResources().getQuantityString(RewardsLayouts.rewardsAvailable, available, available));
                        availableView.setVisibility(View.VISIBLE);
                    } else {
                        TextView counterView = RewardViewHolder.this.rootView.findViewById(RewardsDrawables.availableCounterTv);
                        Intrinsics.checkExpressionValueIsNotNull(counterView, "availableCounterTv");
                        counterView.setVisibility(View.GONE);
                    }
                    if (RewardsShopAdapter.this.config.getLevelTypeConfig().equals(RewardsMode.WITH_LEVELS)) {
                        if (reward.getRequired_member_level() != 0) {
                            TextView levelView = RewardViewHolder.this.rootView.findViewById(RewardsDrawables.rewardsRewardItemLevel);
                            Intrinsics.checkExpressionValueIsNotNull(levelView, "rewardsRewardItemLevel");
                            ViewExtensionsKt.setTextOrHide(levelView, String.valueOf(reward.getRequired_member_level()));
                            TextView exclusiveView = RewardViewHolder.this.rootView.findViewById(RewardsDrawables.rewardsRewardItemExclusive);
                            Intrinsics.checkExpressionValueIsNotNull(exclusiveView, "rewardsRewardItemExclusive");
                            ViewExtensionsKt.setTextOrHide(exclusiveView, RewardViewHolder.this.rootView.getContext().getString(RewardsStrings.rewards_exclusive));
                        }
                    }
                }
            });
            (reward.getFiles().isEmpty() ? Picasso.with(root.getContext()).load(RewardsDrawables.reward_placeholder) : Picasso.with(root.getContext()).load(((RewardFileRRO) reward.getFiles().get(0)).getUrl()).placeholder(RewardsDrawables.reward_placeholder)).into(root.findViewById(RewardsDrawables.rewardsRewardItemImage), picassoCallback);



        }
    }

    /**
     * Shows the points count in row 1. It is rebound alone by setPoints.
     */
    public final class PointsViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;

        public PointsViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            rootView = view;
        }

        /**
         * Writes the number as plain decimal text with no formatting or grouping.
         */
        public final void bindPoints(int points) {
            TextView pointsView = this.rootView.findViewById(RewardsDrawables.rewardsShopPointsValue);
            Intrinsics.checkExpressionValueIsNotNull(pointsView, "view.rewardsShopPointsValue");
            pointsView.setText(String.valueOf(points));
        }
    }

    /**
     * Row 0. Its two cards switch the tab, and it owns the tab icon state and the layout-manager
     * choice.
     */
    public final class TabsHeaderViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;

        public TabsHeaderViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            this.rootView = view;
        }

        /**
         * headerView is captured by the click listeners below, so they scroll and restyle this
         * same header.
         */
        public final void bind() {
            View headerView = this.rootView;
            // The shop tab scrolls to the left and the purchased tab to the right. The flag is
            // cleared so the scroll runs only once.
            if (RewardsShopAdapter.this.isScrollPending()) {
                ((HorizontalScrollView) headerView.findViewById(RewardsDrawables.shopMenuScrollView)).fullScroll(RewardsShopAdapter.this.getCurrentTab() == ShopTab.SHOP ? View.FOCUS_LEFT : View.FOCUS_RIGHT);
                RewardsShopAdapter.this.setScrollPending(false);
            }
            ((CardView) rootView.findViewById(RewardsDrawables.shopMenu1)).setOnClickListener((android.view.View.OnClickListener) (new android.view.View.OnClickListener() {
                public final void onClick(View it) {
                    if (RewardsShopAdapter.this.getCurrentTab() != ShopTab.SHOP) {
                        ((HorizontalScrollView) headerView.findViewById(RewardsDrawables.shopMenuScrollView)).fullScroll(View.FOCUS_LEFT);
                        RewardsShopAdapter.this.setCurrentTab(ShopTab.SHOP);
                        TabsHeaderViewHolder.this.updateTabs(headerView);
                        Function1 callback = RewardsShopAdapter.this.getTabChangeCallback();
                        if (callback != null) {
                            Unit result = (Unit) callback.invoke(0);
                        }
                        RewardsShopAdapter.this.shopTabListener.onShopTabChanged(0);
                        RewardsShopAdapter.this.notifyDataSetChanged();
                    }
                }
            }));
            ((CardView) rootView.findViewById(RewardsDrawables.shopMenu2)).setOnClickListener((android.view.View.OnClickListener) (new android.view.View.OnClickListener() {
                public final void onClick(View it) {
                    if (RewardsShopAdapter.this.getCurrentTab() != ShopTab.PURCHASED_REWARDS) {
                        ((HorizontalScrollView) headerView.findViewById(RewardsDrawables.shopMenuScrollView)).fullScroll(View.FOCUS_RIGHT);
                        RewardsShopAdapter.this.setCurrentTab(ShopTab.PURCHASED_REWARDS);
                        TabsHeaderViewHolder.this.updateTabs(headerView);
                        Function1 callback = RewardsShopAdapter.this.getTabChangeCallback();
                        if (callback != null) {
                            Unit result = (Unit) callback.invoke(1);
                        }
                        RewardsShopAdapter.this.shopTabListener.onShopTabChanged(1);
                        RewardsShopAdapter.this.notifyDataSetChanged();
                    }
                }
            }));
            // Runs on every bind, so a recycled header always shows the current tab's icons and
            // picks the matching layout manager.
            TabsHeaderViewHolder.this.updateTabs(headerView);
        }

        /**
         * For each tab, the active icon and a hidden tooltip mark the current one, and the
         * inactive icon and a visible tooltip mark the other.
         */
        public final void updateTabs(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            ImageView icon = view.findViewById(RewardsDrawables.shopMenu1icon);
            icon.setImageResource(RewardsShopAdapter.this.getCurrentTab() == ShopTab.SHOP ? RewardsDrawables.ic_shop_active : RewardsDrawables.ic_shop_inactive);
            TextView shopTooltip = view.findViewById(RewardsDrawables.shopMenu1tooltip);
            Intrinsics.checkExpressionValueIsNotNull(shopTooltip, "shopMenu1tooltip");
            shopTooltip.setVisibility(RewardsShopAdapter.this.getCurrentTab() == ShopTab.SHOP ? View.GONE : View.VISIBLE);
            icon = view.findViewById(RewardsDrawables.shopMenu2icon);
            icon.setImageResource(RewardsShopAdapter.this.getCurrentTab() == ShopTab.PURCHASED_REWARDS ? RewardsDrawables.ic_purchased_active : RewardsDrawables.ic_purchased_inactive);
            TextView purchasedTooltip = view.findViewById(RewardsDrawables.shopMenu2tooltip);
            Intrinsics.checkExpressionValueIsNotNull(purchasedTooltip, "shopMenu2tooltip");
            purchasedTooltip.setVisibility(RewardsShopAdapter.this.getCurrentTab() != ShopTab.PURCHASED_REWARDS ? View.VISIBLE : View.GONE);
            // Uses the same emptiness test as getItemCount. An empty current list gets
            // emptyLayoutManager for the lone message row, and any other case gets the normal
            // grid.
            if ((RewardsShopAdapter.this.getCurrentTab() == ShopTab.SHOP && RewardsShopAdapter.this.rewards.isEmpty()) || (RewardsShopAdapter.this.getCurrentTab() == ShopTab.PURCHASED_REWARDS && RewardsShopAdapter.this.purchasedRewards.isEmpty())) {
                RewardsShopAdapter.this.recyclerView.setLayoutManager(RewardsShopAdapter.this.emptyLayoutManager);
            } else {
                RewardsShopAdapter.this.recyclerView.setLayoutManager(RewardsShopAdapter.this.layoutManager);
            }
        }
    }
}
