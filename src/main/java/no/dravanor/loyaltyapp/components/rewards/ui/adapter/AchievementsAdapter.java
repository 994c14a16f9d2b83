/*
 * Binds one row per entry of the achievement info list, which sets both the row count and the
 * order. The points come from the by-type list, matched by type: the row's type text is compared
 * with each by-type entry's type, and an info entry with no match shows 0 points.
 */
package no.dravanor.loyaltyapp.components.rewards.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import no.dravanor.loyaltyapp.components.rewards.R;
import no.dravanor.loyaltyapp.components.rewards.api.rro.AchievementByTypeRRO;
import no.dravanor.loyaltyapp.components.rewards.api.rro.RewardAchievementInfoRRO;
import no.dravanor.loyaltyapp.components.rewards.tools.viewhelpers.RewardDisplayKt;

/**
 * One tile per way to earn points: its icon, name and description, and the points the member
 * earned that way.
 */
public final class AchievementsAdapter extends RecyclerView.Adapter<AchievementsAdapter.ViewHolder> {
    private final List<AchievementByTypeRRO> achievementsByType;
    private final List<RewardAchievementInfoRRO> achievementsInfo;

    public AchievementsAdapter(List<AchievementByTypeRRO> achievementsByType, List<RewardAchievementInfoRRO> achievementsInfo) {
        this.achievementsByType = achievementsByType;
        this.achievementsInfo = achievementsInfo;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rewards_achievement, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RewardAchievementInfoRRO info = achievementsInfo.get(position);
        // The icon and the name both come from RewardDisplayKt, built from the info entry with the
        // same argument 1.
        RewardDisplayKt.setAchievementIcon(holder.icon, info, 1);
        holder.name.setText(RewardDisplayKt.describeAchievement(info, holder.itemView.getContext(), 1));
        holder.description.setText(info.getDescription());
        int earned = 0;
        // The loop does not stop at a match, so if several entries share the type, the last one's
        // total is shown.
        for (AchievementByTypeRRO byType : achievementsByType) {
            if (byType.getType().equals(info.getType())) {
                earned = byType.getTotal_amount_earned();
            }
        }
        holder.points.setText(holder.itemView.getContext().getString(R.string.rewards_points_value, earned));
    }

    @Override
    public int getItemCount() {
        // By-type entries whose type has no info entry get no row.
        return achievementsInfo.size();
    }

    /**
     * Looks up the row's four views once when it is inflated, so binding only sets their content.
     */
    static final class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView description;
        final TextView points;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.rewardsAchievementIcon);
            name = view.findViewById(R.id.rewardsAchievementName);
            description = view.findViewById(R.id.rewardsAchievementDescription);
            points = view.findViewById(R.id.rewardsAchievementPoints);
        }
    }
}
