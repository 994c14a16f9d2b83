package no.dravanor.loyaltyapp.components.offers.tools.helpers;

import android.view.View;
import android.widget.TextView;

/**
 * Puts a text into a TextView, or hides the view when there is no text.
 */
public final class TextViewBinder {
    private TextViewBinder() {
    }

    /** With no text the view gets visibilityWhenEmpty (View.INVISIBLE or View.GONE). */
    public static void bindText(TextView view, String text, int visibilityWhenEmpty) {
        if (text == null || text.isEmpty()) {
            view.setVisibility(visibilityWhenEmpty);
            return;
        }
        view.setText(text);
        view.setVisibility(View.VISIBLE);
    }
}
