package no.dravanor.loyaltyapp.components.identity.forms;

import android.view.View;

import no.dravanor.loyaltyapp.components.identity.FieldView;
import no.dravanor.loyaltyapp.components.identity.FormField;

/**
 * Binds one kind of form field to the view the FormInflater made for it.
 */
public abstract class BaseFormField<V extends View> {
    protected final FormInflater inflater;

    protected BaseFormField(FormInflater inflater) {
        this.inflater = inflater;
    }

    public abstract FieldView<V> bindView(V view, FormField<?> formField);
}
