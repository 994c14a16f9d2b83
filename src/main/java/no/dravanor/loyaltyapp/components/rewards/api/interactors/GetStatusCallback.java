package no.dravanor.loyaltyapp.components.rewards.api.interactors;

import no.dravanor.loyaltyapp.components.rewards.api.ApiCallback;
import no.dravanor.loyaltyapp.components.rewards.api.rro.StatusRRO;

/**
 * The outcome of loading a page of the member's rewards status.
 */
public interface GetStatusCallback extends ApiCallback<StatusRRO> {
}
