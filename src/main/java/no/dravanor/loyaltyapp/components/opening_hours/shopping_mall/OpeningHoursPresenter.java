/*
 * Loads opening hours for the view. loadOpeningHours records an open event and subscribes to the
 * repository on the IO scheduler. It maps each result through the mapper into groups and delivers
 * them on the Android main thread to a subscriber that updates the view. clearCache empties the
 * repository, and each visibility change flushes the tracking events.
 */
package no.dravanor.loyaltyapp.components.opening_hours.shopping_mall;

import java.util.List;

import lib.loyalty.app.modules.mvp.MvpPresenter;
import app.tracking.events.OpeningHoursEvents;
import no.dravanor.loyaltyapp.components.opening_hours.api.OpeningHoursRepository;

public class OpeningHoursPresenter extends MvpPresenter<OpeningHoursView> {

    private final OpeningHoursRepository repository;
    private final OpeningHoursMapper mapper;
    private final OpeningHoursEvents events;

    public OpeningHoursPresenter(OpeningHoursRepository repository, OpeningHoursMapper mapper, OpeningHoursEvents events) {
        this.repository = repository;
        this.mapper = mapper;
        this.events = events;
    }

    public void clearCache() {
        repository.clear();
    }

    public void loadOpeningHours() {
        // The open event is recorded on every load, so each resume of the activity adds one.
        events.openOpeningHours();
        addSubscription(repository.getOpeningHours()
                .map(mapper::map)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new OpeningHoursSubscriber()));
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        events.flush();
    }

    private class OpeningHoursSubscriber extends rx.Subscriber<List<OpeningHoursGroup>> {
        @Override
        public void onCompleted() {
            // do nothing
        }

        @Override
        public void onNext(List<OpeningHoursGroup> items) {
            // A result can arrive after the view has detached; it is then dropped rather than sent
            // to a missing view.
            if (isViewAttached()) {
                getView().showOpeningHours(items);
                getView().hideProgress();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (isViewAttached()) {
                // hideProgress is called only on success; on error, the view is left to showError.
                getView().showError(e, false);
            }
        }
    }

}
