/*
 * Wraps a country spinner as a form field. The value is read from the selected item on every call.
 * The error message is derived from validate on demand rather than stored, so it always reflects
 * the current selection.
 */
package no.dravanor.loyaltyapp.components.identity.forms;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import no.dravanor.loyaltyapp.components.identity.FieldView;
import no.dravanor.loyaltyapp.components.identity.FormField;
import no.dravanor.loyaltyapp.components.identity.msisdn.CountryResource;

/**
 * A country field: its value is the ISO code of the selected country.
 */
public final class SpinnerFieldHolder implements FieldView<Spinner> {
    private final FormField<?> field;
    private final Spinner spinner;

    public SpinnerFieldHolder(FormField<?> field, Spinner spinner) {
        this.field = field;
        this.spinner = spinner;
    }

    @Override
    public FormField<?> getField() {
        return field;
    }

    @Override
    public Spinner getView() {
        return spinner;
    }

    @Override
    public Object getValue() {
        Object selected = spinner.getSelectedItem();
        // An empty spinner, or an item that is not a CountryResource, gives null.
        return selected instanceof CountryResource ? ((CountryResource) selected).getIsoCode() : null;
    }

    @Override
    public boolean validate() {
        // Fails only when the field is required and no country is selected.
        return !field.isRequired() || getValue() != null;
    }

    @Override
    public String getMessage() {
        return validate() ? null : spinner.getContext().getString(no.dravanor.loyaltyapp.components.identity.R.string.error_field_required);
    }

    @Override
    public void showError(String message) {
        // The error goes on the view of the selected item, and only when that view is a TextView.
        // clearError reuses this with null.
        View selected = spinner.getSelectedView();
        if (selected instanceof TextView) {
            ((TextView) selected).setError(message);
        }
    }

    @Override
    public void clearError() {
        showError(null);
    }
}
