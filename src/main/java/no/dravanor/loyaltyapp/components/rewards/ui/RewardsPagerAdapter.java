/*
 * Supplies the rewards screen's three pages to a view pager, creating a new fragment for a
 * position whenever the pager asks for one.
 */
package no.dravanor.loyaltyapp.components.rewards.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import no.dravanor.loyaltyapp.components.rewards.activities.ActivitiesFragment;
import no.dravanor.loyaltyapp.components.rewards.overview.RewardsOverviewFragment;
import no.dravanor.loyaltyapp.components.rewards.shop.RewardsShopFragment;

/**
 * The rewards screen's pages: 0 the overview, 1 the shop (tiles), 2 the achievements and point
 * history.
 */
public final class RewardsPagerAdapter extends FragmentPagerAdapter {

    public RewardsPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 gives the achievements page; the pager asks only for 0 to
        // 2, since getCount returns 3.
        if (position == 0) {
            return new RewardsOverviewFragment();
        }
        return position == 1 ? new RewardsShopFragment() : new ActivitiesFragment();
    }
}
