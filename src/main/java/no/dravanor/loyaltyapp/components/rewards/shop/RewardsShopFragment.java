/*
 * Builds the shop list when its view is created, taking the presenter, analytics and repository
 * from the hosting RewardsActivity. It then redraws the list on each repository change, through a
 * listener that onDestroyView removes. The adapter's callbacks report tab switches to analytics
 * and pass reward taps to the presenter. After a purchase, the returned id is kept until the
 * repository's purchased rewards contain it, and then the list scrolls to it. The grid has two
 * columns, but a single-column manager is used while the current tab's list is empty.
 */
package no.dravanor.loyaltyapp.components.rewards.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tracking.events.RewardEvents;
import kotlin.Unit;
import no.dravanor.loyaltyapp.components.rewards.R;
import no.dravanor.loyaltyapp.components.rewards.RewardsActivity;
import no.dravanor.loyaltyapp.components.rewards.api.rro.PurchasedRewardRRO;
import no.dravanor.loyaltyapp.components.rewards.api.rro.StatusRRO;
import no.dravanor.loyaltyapp.components.rewards.dialogs.RewardsRepository;
import no.dravanor.loyaltyapp.components.rewards.shop.adapter.RewardsShopAdapter;
import no.dravanor.loyaltyapp.components.rewards.ui.RewardsPresenter;

/**
 * The rewards shop page: the rewards on offer and, on its second tab, the member's purchases.
 * Tapping a reward buys it and tapping a purchase uses it, each after the member confirms; a
 * bought reward is shown on the purchases tab.
 */
public final class RewardsShopFragment extends Fragment {
    /**
     * Kept in a field so that onDestroyView removes the same instance that was added.
     */
    private final Runnable listener = this::update;
    private RewardsRepository repository;
    private RewardsShopAdapter adapter;
    private RecyclerView list;
    private GridLayoutManager layoutManager;
    private GridLayoutManager emptyLayoutManager;
    private Integer purchaseToShow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rewards_shop, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be a RewardsActivity; any other activity makes this cast throw
        // ClassCastException.
        RewardsActivity activity = (RewardsActivity) requireActivity();
        RewardsPresenter presenter = activity.getPresenter();
        RewardEvents events = activity.component.getRewardsConfig().getAnalytics();
        repository = activity.component.getRewardsRepository();
        list = view.findViewById(R.id.rewardsShopList);
        layoutManager = new GridLayoutManager(getContext(), 2);
        emptyLayoutManager = new GridLayoutManager(getContext(), 1);
        // The tabs and the points rows span the grid.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions 0 and 1 take both columns; with two rewards, the items at positions 2
                // and 3 then sit side by side.
                return position < 2 ? 2 : 1;
            }
        });
        adapter = new RewardsShopAdapter(points(), activity.component.getRewardsConfig(), repository.getRewards(),
                repository.getPurchasedRewards(), list, layoutManager, tab -> {
                    if (tab == 0) {
                        events.openShopTab();
                    } else {
                        events.openShopTabHistory();
                    }
                }, emptyLayoutManager, (reward, image, price) -> {
                    // When the presenter calls back with a purchase id, the purchases tab opens at
                    // once. The scroll waits in purchaseToShow until data containing that purchase
                    // arrives.
                    presenter.onRewardToPurchaseClicked(reward, purchaseId -> {
                        purchaseToShow = purchaseId;
                        adapter.showPurchasedTab();
                        setLayoutManager();
                    });
                    return Unit.INSTANCE;
                }, (reward, image) -> {
                    presenter.onPurchasedRewardClicked(reward);
                    return Unit.INSTANCE;
                });
        list.setAdapter(adapter);
        // Registered only after the adapter exists, because update uses it.
        repository.addListener(listener);
    }

    @Override
    public void onDestroyView() {
        repository.removeListener(listener);
        super.onDestroyView();
    }

    private void update() {
        setLayoutManager();
        adapter.updateData(points(), repository.getRewards(), repository.getPurchasedRewards());
        // Until the new purchase appears in the repository's list, purchaseToShow stays set and
        // each update checks again.
        if (purchaseToShow == null) {
            return;
        }
        for (PurchasedRewardRRO purchase : repository.getPurchasedRewards()) {
            if (purchase.getId() == purchaseToShow) {
                adapter.scrollToPurchasedReward(purchaseToShow);
                purchaseToShow = null;
                return;
            }
        }
    }

    /**
     * Puts in the layout manager the adapter's tabs header picks on its next bind, so that it does
     * not swap it while the list lays out.
     */
    private void setLayoutManager() {
        boolean empty = adapter.getCurrentTab() == RewardsShopAdapter.ShopTab.SHOP
                ? repository.getRewards().isEmpty() : repository.getPurchasedRewards().isEmpty();
        list.setLayoutManager(empty ? emptyLayoutManager : layoutManager);
    }

    private int points() {
        StatusRRO status = repository.getStatus();
        // With no status stored yet, the shop shows 0 points.
        return status == null ? 0 : status.getPoints();
    }
}
