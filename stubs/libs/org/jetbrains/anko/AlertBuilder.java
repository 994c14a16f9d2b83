/*
 * Stand-in for Anko's AlertBuilder (org.jetbrains.anko, anko-commons), which no registry here
 * serves. Only the members the app calls.
 */
package org.jetbrains.anko;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface AlertBuilder<D extends DialogInterface> {
    void positiveButton(int buttonText, Function1<? super DialogInterface, Unit> onClicked);

    void negativeButton(int buttonText, Function1<? super DialogInterface, Unit> onClicked);

    D show();
}
