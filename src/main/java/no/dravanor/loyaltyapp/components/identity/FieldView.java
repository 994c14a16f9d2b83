package no.dravanor.loyaltyapp.components.identity;

import android.view.View;

/**
 * A form field bound to its view: it reads and checks the entered value and shows errors.
 */
public interface FieldView<V extends View> {
    FormField<?> getField();

    V getView();

    /** The entered value: a String, or a Boolean for a consent. */
    Object getValue();

    /** Checks the value; when it fails, getMessage says why. */
    boolean validate();

    /** Why the last validate failed, or null. */
    String getMessage();

    void showError(String message);

    void clearError();
}
