/*
 * Shows the country list in a spinner, with separate layouts for the closed item and the dropdown
 * rows.
 */
package no.dravanor.loyaltyapp.components.identity.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import no.dravanor.loyaltyapp.components.identity.msisdn.CountryResource;

/**
 * Lists countries by name in a spinner.
 */
public class CountryResourceAdapter extends ArrayAdapter<CountryResource> {

    public CountryResourceAdapter(Context context, List<CountryResource> countries, int itemLayout, int dropdownLayout) {
        // ArrayAdapter writes each item's toString() into itemLayout, which must be a TextView
        // because no text view id is given.
        super(context, itemLayout, countries);
        setDropDownViewResource(dropdownLayout);
    }
}
