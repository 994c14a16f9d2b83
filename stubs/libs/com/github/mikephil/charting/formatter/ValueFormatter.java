/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: a
 * bar chart view. Only the members the app calls.
 */
package com.github.mikephil.charting.formatter;

/** Turns a chart value into its label. */
public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
