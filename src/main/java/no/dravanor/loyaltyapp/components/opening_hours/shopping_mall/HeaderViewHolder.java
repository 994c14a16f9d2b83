package no.dravanor.loyaltyapp.components.opening_hours.shopping_mall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import lib.loyalty.app.modules.openinghours.R;

public class HeaderViewHolder extends com.pedrogomez.renderers.Renderer<OpeningHoursAdapter.HeaderItem> {
    private TextView titleView;

    @Override
    protected void hookListeners(View view) {
        /* do nothing */
    }

    @Override
    protected View inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.item_opening_hours_header, viewGroup, false);
    }

    @Override
    public void render() {
        OpeningHoursAdapter.HeaderItem headerItem = getContent();
        titleView.setText(headerItem.title);
    }

    @Override
    protected void setUpView(View view) {
        // titleView is only set here, and render dereferences it, so render must not run before this method
        // has received the inflated view.
        titleView = view.findViewById(R.id.title);
    }
}
