/*
 * Builds the achievements list from the rewards component of its host, which must be a
 * RewardsActivity or the cast fails. It redraws whenever the shared repository reports a change.
 * Each redraw reads the status, the type totals and the activities from the repository. Paging is
 * set up again only when the repository holds a different status object. The listener is added
 * when the view is created and removed when it is destroyed.
 */
package no.dravanor.loyaltyapp.components.rewards.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import no.dravanor.loyaltyapp.components.rewards.R;
import no.dravanor.loyaltyapp.components.rewards.RewardsActivity;
import no.dravanor.loyaltyapp.components.rewards.api.interactors.GetStatusInteractor;
import no.dravanor.loyaltyapp.components.rewards.api.rro.AchievementsRRO;
import no.dravanor.loyaltyapp.components.rewards.api.rro.StatusRRO;
import no.dravanor.loyaltyapp.components.rewards.di.component.RewardsComponent;
import no.dravanor.loyaltyapp.components.rewards.dialogs.RewardsRepository;
import no.dravanor.loyaltyapp.components.rewards.dialogs.StatusPaginationPresenter;

/**
 * The achievements page: the member's points by activity type and their point history, whose
 * further pages load as the list scrolls.
 */
public final class ActivitiesFragment extends Fragment {
    /**
     * Kept in a field so the same instance goes to addListener and removeListener.
     */
    private final Runnable listener = this::update;
    private RewardsRepository repository;
    private ActivitiesAdapter adapter;
    private StatusPaginationPresenter pagination;
    private RecyclerView list;
    private StatusRRO paginatedStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rewards_activities, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RewardsComponent component = ((RewardsActivity) requireActivity()).component;
        repository = component.getRewardsRepository();
        adapter = new ActivitiesAdapter(component.getRewardsConfig().getAnalytics());
        pagination = new StatusPaginationPresenter(new GetStatusInteractor(component.getRewardsApiManager()), repository);
        list = view.findViewById(R.id.rewardsActivitiesList);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        repository.addListener(listener);
        // Draws at once with what the repository already holds instead of waiting for a change
        // notice.
        update();
    }

    @Override
    public void onDestroyView() {
        repository.removeListener(listener);
        super.onDestroyView();
    }

    private void update() {
        StatusRRO status = repository.getStatus();
        if (status == null) {
            // Nothing is drawn until a status has loaded, even if achievements are present.
            return;
        }
        AchievementsRRO achievements = repository.getAchievements();
        // Missing achievements become an empty list for tab 0.
        adapter.update(achievements == null ? Collections.emptyList() : achievements.getBy_type(), repository.getActivities());
        // A new first page starts the paging over.
        if (status != paginatedStatus) {
            // Compared by identity, so the same object seen again leaves the current paging as it
            // is.
            paginatedStatus = status;
            pagination.setupPagination(list, status, adapter);
        }
    }
}
