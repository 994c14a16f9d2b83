/*
 * Contract of the opening-hours screen's component: inject fills the activity's fields, presenter
 * hands out its presenter.
 */
package lib.loyalty.app.modules.openinghours.di.components;

import no.dravanor.loyaltyapp.components.opening_hours.shopping_mall.OpeningHoursActivity;
import no.dravanor.loyaltyapp.components.opening_hours.shopping_mall.OpeningHoursPresenter;

/**
 * Object graph of one opening-hours screen.
 */
public interface ActivityComponent {
    void inject(OpeningHoursActivity activity);

    OpeningHoursPresenter presenter();
}
