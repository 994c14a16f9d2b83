package no.dravanor.loyaltyapp.components.opening_hours.shopping_mall;

import java.util.List;

import lib.loyalty.app.modules.mvp.MvpPresenter;
import app.tracking.events.OpeningHoursEvents;
import no.dravanor.loyaltyapp.components.opening_hours.api.OpeningHoursRepository;

public class OpeningHoursPresenter extends MvpPresenter<OpeningHoursView> {

    private final OpeningHoursRepository repository;
    private final OpeningHoursMapper mapper;
    private final OpeningHoursEvents cache;

    public OpeningHoursPresenter(OpeningHoursRepository repository, OpeningHoursMapper mapper, OpeningHoursEvents cache) {
        this.repository = repository;
        this.mapper = mapper;
        this.cache = cache;
    }

    public void clearCache() {
        repository.clear();
    }

    public void loadOpeningHours() {
        // Runs on every load, including each one started from the activity's onResume, and before
        // the subscription exists.
        cache.openOpeningHours();
        rx.Observable<List<OpeningHoursGroup>> observable = repository.getOpeningHours()
                .map(mapper::map);

        addSubscription(observable.subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new OpeningHoursSubscriber()));
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // Flushes on every visibility change, whether the view is becoming visible or hidden.
        cache.flush();
    }

    private class OpeningHoursSubscriber extends rx.Subscriber<List<OpeningHoursGroup>> {
        @Override
        public void onCompleted() {
            // do nothing
        }

        @Override
        public void onNext(List<OpeningHoursGroup> items) {
            // Results that arrive after the view detaches are dropped. Progress is hidden only
            // here, on success; the error path leaves it to showError.
            if (isViewAttached()) {
                getView().showOpeningHours(items);
                getView().hideProgress();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (isViewAttached()) {
                getView().showError(e, false);
            }
        }
    }

}
