package no.dravanor.loyaltyapp.components.opening_hours.shopping_mall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import lib.loyalty.app.modules.openinghours.R;

public class HeaderViewHolder extends d.i.a.d_2<OpeningHoursAdapter.HeaderItem> {
    private TextView titleView;

    @Override
    protected void d(View view) {
        /* do nothing */
    }

    @Override
    protected View e(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.item_opening_hours_header, viewGroup, false);
    }

    @Override
    public void g() {
        OpeningHoursAdapter.HeaderItem headerItem = b();
        titleView.setText(headerItem.title);
    }

    @Override
    protected void j(View view) {
        // titleView is only set here, and g dereferences it, so g must not run before this method
        // has received the inflated view.
        titleView = view.findViewById(R.id.title);
    }
}
