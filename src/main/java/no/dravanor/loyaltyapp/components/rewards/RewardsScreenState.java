/*
 * Lists four rewards screen states: terms acceptance, content, loading, error.
 */
package no.dravanor.loyaltyapp.components.rewards;

public enum RewardsScreenState {
    TERMS_ACCEPTANCE,
    CONTENT,
    LOADING,
    ERROR
}
