package no.dravanor.loyaltyapp.components.rewards.api;

/**
 * The outcome of a rewards API call, delivered on the main thread. onTokenExpired: the session was
 * refused and could not be renewed.
 */
public interface ApiCallback<T> {
    void onSuccess(T result);

    void onFailure();

    void onTokenExpired();
}
