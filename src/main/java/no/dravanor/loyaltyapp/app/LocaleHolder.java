/*
 * Holds the Polish locale that App applies at startup and on configuration changes.
 */
package no.dravanor.loyaltyapp.app;

import java.util.Locale;

public class LocaleHolder {
    public static Locale polishLocale = new Locale("pl");
}
