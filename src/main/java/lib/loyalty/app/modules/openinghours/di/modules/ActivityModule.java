/*
 * Factory methods that build one opening-hours screen's objects around the activity it is given;
 * each call makes a new object, and DaggerActivityComponent caches one of each.
 */
package lib.loyalty.app.modules.openinghours.di.modules;

import android.app.Activity;

import app.tracking.events.OpeningHoursEvents;
import lib.loyalty.android.common.ui.util.navigation.NavigationDelegate;
import lib.loyalty.app.modules.core.ui.ErrorMessageFactory;
import no.dravanor.loyaltyapp.components.opening_hours.api.OpeningHoursRepository;
import no.dravanor.loyaltyapp.components.opening_hours.shopping_mall.OpeningHoursAdapter;
import no.dravanor.loyaltyapp.components.opening_hours.shopping_mall.OpeningHoursMapper;
import no.dravanor.loyaltyapp.components.opening_hours.shopping_mall.OpeningHoursPresenter;

/**
 * Objects of one opening-hours screen.
 */
public final class ActivityModule {
    /**
     * Kept for the module's life, so the delegate, error texts and mapper made here all point at
     * this activity.
     */
    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    public NavigationDelegate provideNavigationDelegate() {
        return new NavigationDelegate(activity);
    }

    public ErrorMessageFactory provideErrorMessageFactory() {
        return new ErrorMessageFactory(activity);
    }

    public OpeningHoursAdapter provideAdapter() {
        return new OpeningHoursAdapter();
    }

    public OpeningHoursPresenter providePresenter(OpeningHoursRepository repository, OpeningHoursEvents events) {
        // The mapper is made here, not injected, so each presenter gets its own.
        return new OpeningHoursPresenter(repository, new OpeningHoursMapper(activity), events);
    }
}
