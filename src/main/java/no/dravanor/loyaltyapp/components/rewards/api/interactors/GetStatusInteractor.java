package no.dravanor.loyaltyapp.components.rewards.api.interactors;

import no.dravanor.loyaltyapp.components.rewards.api.RewardsApiManager;

/**
 * Loads a page (from 1) of the member's rewards status and activities.
 */
public final class GetStatusInteractor {
    private final RewardsApiManager apiManager;

    public GetStatusInteractor(RewardsApiManager apiManager) {
        this.apiManager = apiManager;
    }

    public void getStatus(int page, GetStatusCallback callback) {
        apiManager.getStatus(page, callback);
    }
}
