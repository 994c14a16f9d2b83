/*
 * Shows a list whose position 0 is always the tab header and whose other positions are rows of the
 * selected tab. update() swaps both data lists at once. The tab field decides which list
 * getItemCount and onBindViewHolder read, so both must agree on the offset of one for the header.
 * A tab click logs an analytics event, rebinds every row and then informs the optional listener of
 * the new index.
 */
package no.dravanor.loyaltyapp.components.rewards.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import app.tracking.events.RewardEvents;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import no.dravanor.loyaltyapp.components.rewards.R;
import no.dravanor.loyaltyapp.components.rewards.api.rro.AchievementByTypeRRO;
import no.dravanor.loyaltyapp.components.rewards.api.rro.TransactionRRO;
import no.dravanor.loyaltyapp.components.rewards.tools.viewhelpers.ActivityTypeHelper;
import no.dravanor.loyaltyapp.components.rewards.tools.viewhelpers.RewardDisplayKt;
import no.dravanor.loyaltyapp.components.rewards.tools.viewhelpers.ViewExtensionsKt;

/**
 * The member's points under two tabs (row 0): 0 the points earned by activity type, 1 the history
 * of point activities.
 */
public final class ActivitiesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TABS = 0;
    private static final int TYPE_ROW = 1;
    private final RewardEvents events;
    private List<AchievementByTypeRRO> achievementsByType = Collections.emptyList();
    private List<TransactionRRO> activities = Collections.emptyList();
    /**
     * Selected tab, 0 or 1. It starts at 0, so the points-by-type list shows first, and only a tab
     * click changes it.
     */
    private int tab;
    /**
     * May stay null, in which case a tab click only redraws the list.
     */
    private Function1<? super Integer, Unit> tabSelectedListener;

    public ActivitiesAdapter(RewardEvents events) {
        this.events = events;
    }

    public void setTabSelectedListener(Function1<? super Integer, Unit> listener) {
        tabSelectedListener = listener;
    }

    /**
     * Both lists are stored as given, not copied, and must be non-null because size() and get()
     * are called on them. The full refresh is needed because the row count may change.
     */
    public void update(List<AchievementByTypeRRO> achievementsByType, List<TransactionRRO> activities) {
        this.achievementsByType = achievementsByType;
        this.activities = activities;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra row for the header. With 3 activity types on tab 0 the count is 4, and with an
        // empty list only the header shows.
        return 1 + (tab == 0 ? achievementsByType.size() : activities.size());
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_TABS : TYPE_ROW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_TABS) {
            // The header holder keeps no fields; its two tab views are looked up again on each
            // bind.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_rewards_activities_tabs, parent, false)) { };
        }
        return new RowViewHolder(inflater.inflate(R.layout.item_rewards_activity, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            bindTab(holder.itemView.findViewById(R.id.rewardsActivitiesTabPoints), 0);
            bindTab(holder.itemView.findViewById(R.id.rewardsActivitiesTabHistory), 1);
            return;
        }
        RowViewHolder row = (RowViewHolder) holder;
        if (tab == 0) {
            // position - 1 skips the header, so the row at position 1 shows element 0.
            AchievementByTypeRRO achievement = achievementsByType.get(position - 1);
            row.icon.setImageResource(ActivityTypeHelper.getActivityTypeIcon(row.itemView.getContext(), achievement.getType()));
            row.label.setText(ActivityTypeHelper.getActivityTypeName(row.itemView.getContext(), achievement.getType()));
            // Type totals have no date. The history branch sets it visible again because holders
            // are reused when the tab changes.
            row.date.setVisibility(View.GONE);
            bindPoints(row, achievement.getTotal_amount_earned());
        } else {
            TransactionRRO activity = activities.get(position - 1);
            RewardDisplayKt.setTransactionIcon(row.icon, activity);
            row.label.setText(RewardDisplayKt.getTransactionTypeLabel(activity, row.itemView.getContext()));
            row.date.setText(RewardDisplayKt.describeTransaction(activity, row.itemView.getContext()));
            row.date.setVisibility(View.VISIBLE);
            bindPoints(row, activity.getAmount());
        }
    }

    private void bindTab(TextView view, int index) {
        // Marks only the current tab as selected. A later click rebinds the header, which moves
        // the selection.
        view.setSelected(tab == index);
        view.setOnClickListener(v -> {
            // Clicking the tab already shown does nothing, so no duplicate analytics event or
            // refresh.
            if (tab == index) {
                return;
            }
            tab = index;
            if (index == 0) {
                events.openPointsTab();
            } else {
                events.openPointsTabHistory();
            }
            // A full refresh, because both the row count and each row's content depend on the tab.
            notifyDataSetChanged();
            if (tabSelectedListener != null) {
                tabSelectedListener.invoke(index);
            }
        });
    }

    /**
     * Shared by both tabs. The amount picks the text colour and the icon background through the
     * view helpers, so an activity that spends points is styled apart from one that earns them.
     */
    private static void bindPoints(RowViewHolder row, int amount) {
        row.points.setText(row.itemView.getContext().getString(R.string.rewards_points_value, amount));
        ViewExtensionsKt.setTextColorForValue(row.points, amount);
        ViewExtensionsKt.setBackgroundForValue(row.icon, amount);
    }

    /**
     * Keeps the four row views found once per inflated row.
     */
    static final class RowViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;
        final TextView date;
        final TextView points;

        RowViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.rewardsActivityIcon);
            label = view.findViewById(R.id.rewardsActivityLabel);
            date = view.findViewById(R.id.rewardsActivityDate);
            points = view.findViewById(R.id.rewardsActivityPoints);
        }
    }
}
