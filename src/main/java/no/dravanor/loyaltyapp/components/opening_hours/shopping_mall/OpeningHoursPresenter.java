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
        n.d_2<List<OpeningHoursGroup>> observable = repository.getOpeningHours()
                .s(mapper::map);

        addSubscription(observable.L(n.s.a.c())
                .u(n.l.b.a.b())
                .H(new OpeningHoursSubscriber()));
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // Flushes on every visibility change, whether the view is becoming visible or hidden.
        cache.flush();
    }

    private class OpeningHoursSubscriber extends n.j_2<List<OpeningHoursGroup>> {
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
