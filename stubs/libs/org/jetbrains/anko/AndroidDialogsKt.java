/*
 * Stand-in for Anko's alert dialogs (org.jetbrains.anko, anko-commons), which no registry here
 * serves: alert(...) on the platform's AlertDialog. Only the members the app calls.
 */
package org.jetbrains.anko;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AndroidDialogsKt {
    private AndroidDialogsKt() {
    }

    /** A dialog with the message and title, set up by init; show() shows it. */
    public static AlertBuilder<DialogInterface> alert(Context context, CharSequence message, CharSequence title,
                                                      Function1<? super AlertBuilder<? extends DialogInterface>, Unit> init) {
        AndroidAlertBuilder builder = new AndroidAlertBuilder(context);
        builder.builder.setMessage(message);
        if (title != null) {
            builder.builder.setTitle(title);
        }
        if (init != null) {
            init.invoke(builder);
        }
        return builder;
    }

    private static final class AndroidAlertBuilder implements AlertBuilder<DialogInterface> {
        final AlertDialog.Builder builder;

        AndroidAlertBuilder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        @Override
        public void positiveButton(int buttonText, Function1<? super DialogInterface, Unit> onClicked) {
            builder.setPositiveButton(buttonText, (dialog, which) -> onClicked.invoke(dialog));
        }

        @Override
        public void negativeButton(int buttonText, Function1<? super DialogInterface, Unit> onClicked) {
            builder.setNegativeButton(buttonText, (dialog, which) -> onClicked.invoke(dialog));
        }

        @Override
        public DialogInterface show() {
            return builder.show();
        }
    }
}
