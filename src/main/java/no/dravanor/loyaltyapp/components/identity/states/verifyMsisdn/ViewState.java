package no.dravanor.loyaltyapp.components.identity.states.verifyMsisdn;

/**
 * Which of the verify screen's layouts shows.
 */
public enum ViewState {
    CONTENT,
    LOADING,
    ERROR
}
