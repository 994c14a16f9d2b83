/*
 * Renders one opening-hours row. inflate creates the item_opening_hours view, setUpView looks up
 * its title and detail text views once, and render copies the current HoursItem's title and detail
 * into them. hookListeners registers nothing.
 */
package no.dravanor.loyaltyapp.components.opening_hours.shopping_mall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import lib.loyalty.app.modules.openinghours.R;

public class HoursViewHolder extends com.pedrogomez.renderers.Renderer<OpeningHoursAdapter.HoursItem> {
    private TextView titleView;
    private TextView detailView;

    @Override
    protected void hookListeners(View view) {
        /* do nothing */
    }

    @Override
    protected View inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Passing false leaves the row unattached; the parent only supplies layout parameters.
        return layoutInflater.inflate(R.layout.item_opening_hours, viewGroup, false);
    }

    @Override
    public void render() {
        OpeningHoursAdapter.HoursItem item = getContent();
        titleView.setText(item.title);
        detailView.setText(item.detail);
    }

    @Override
    protected void setUpView(View view) {
        titleView = view.findViewById(R.id.title);
        // The item_opening_hours layout must contain both title and detail ids. Otherwise
        // findViewById returns null and render fails at setText.
        detailView = view.findViewById(R.id.detail);
    }
}
