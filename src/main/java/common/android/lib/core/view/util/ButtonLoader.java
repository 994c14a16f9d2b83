package common.android.lib.core.view.util;

import android.widget.Button;

import no.dravanor.loyaltyapp.components.identity.R;

/**
 * Shows that a button's action is running: the button is disabled and says it is loading until
 * hide restores it.
 */
public final class ButtonLoader {

    private ButtonLoader() {
    }

    public static void show(Button button) {
        if (button.getTag(R.id.button_loader_text) == null) {
            button.setTag(R.id.button_loader_text, button.getText());
            button.setText(R.string.loyalty_loading);
            button.setEnabled(false);
        }
    }

    public static void hide(Button button) {
        Object text = button.getTag(R.id.button_loader_text);
        if (text != null) {
            button.setText((CharSequence) text);
            button.setTag(R.id.button_loader_text, null);
            button.setEnabled(true);
        }
    }
}
