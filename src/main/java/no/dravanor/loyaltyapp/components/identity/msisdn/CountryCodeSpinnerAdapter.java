/*
 * Backs a country-code spinner with a list of MsisdnFormat entries; each item is the format's
 * CountryResource. The closed spinner shows only the dial prefix, while the open list shows the
 * country name followed by the prefix. Callers set the formats and the default format, then select
 * getSelectedPosition. The list is stored as given and is not copied.
 */
package no.dravanor.loyaltyapp.components.identity.msisdn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import no.dravanor.loyaltyapp.components.identity.R;

/**
 * Lists the dial prefixes of the supported phone number formats; its items are the formats'
 * countries.
 */
public class CountryCodeSpinnerAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts empty, so getCount returns 0 until formats are set.
     */
    private List<MsisdnFormat> supportedFormats = new ArrayList<>();
    /**
     * Located with List.indexOf, which uses equals. MsisdnFormat does not override equals, so only
     * the same instance that is in the list matches.
     */
    private MsisdnFormat defaultFormat;

    public CountryCodeSpinnerAdapter(Context context) {
        this.context = context;
    }

    public List<MsisdnFormat> getSupportedFormats() {
        return supportedFormats;
    }

    public void setSupportedFormats(List<MsisdnFormat> supportedFormats) {
        this.supportedFormats = supportedFormats;
    }

    public void setDefaultFormat(MsisdnFormat defaultFormat) {
        this.defaultFormat = defaultFormat;
    }

    /** Position of the default format, or 0. */
    public int getDefaultPosition() {
        // indexOf returns -1 when the default is null or not in the list, and Math.max turns that
        // into 0, the first entry. An empty list also yields 0, even though no item exists there.
        int position = supportedFormats.indexOf(defaultFormat);
        return Math.max(position, 0);
    }

    /** The position to select when the formats are shown: the default one. */
    public int getSelectedPosition() {
        return getDefaultPosition();
    }

    @Override
    public int getCount() {
        return supportedFormats.size();
    }

    @Override
    public CountryResource getItem(int position) {
        // Returns the country, not the format. Both view methods read the dial prefix from it.
        return supportedFormats.get(position).getCountryResource();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = inflate(R.layout.loyalty_spinner_item, convertView, parent);
        // The closed spinner shows only the prefix, e.g. "+48".
        view.setText(getItem(position).getDialCode());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = inflate(R.layout.loyalty_spinner_dropdown_item, convertView, parent);
        CountryResource country = getItem(position);
        // Shows the country name from CountryResource.toString in the device language, e.g.
        // "Poland (+48)" in English.
        view.setText(country + " (" + country.getDialCode() + ")");
        return view;
    }

    private TextView inflate(int layout, View convertView, ViewGroup parent) {
        // Reuses the recycled view when the spinner offers one. Otherwise it inflates without
        // attaching, leaving attachment to the parent as AdapterView requires.
        return (TextView) (convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false));
    }
}
