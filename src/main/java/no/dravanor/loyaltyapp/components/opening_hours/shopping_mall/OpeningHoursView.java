/*
 * The opening hours screen's view, which shows the mapped groups and reloads them on request.
 */
package no.dravanor.loyaltyapp.components.opening_hours.shopping_mall;

import java.util.List;

import lib.loyalty.app.modules.mvp.view.LceView;

public interface OpeningHoursView extends LceView {
    void showOpeningHours(List<? extends OpeningHoursGroup> groups);

    /** Loads the hours again. */
    void refresh(boolean pullToRefresh);
}
