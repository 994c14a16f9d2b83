package no.dravanor.loyaltyapp.components.identity.common;

import rx.Observable;
import rx.Scheduler;

/**
 * A presenter that runs one kind of request on the given schedulers.
 */
public abstract class RequestPresenter<T> {
    private final Scheduler subscribeOn;
    private final Scheduler observeOn;

    protected RequestPresenter(Scheduler subscribeOn, Scheduler observeOn) {
        this.subscribeOn = subscribeOn;
        this.observeOn = observeOn;
    }

    protected abstract Observable<T> createRequest();

    protected Observable<T> execute() {
        return createRequest().subscribeOn(subscribeOn).observeOn(observeOn);
    }
}
