package app.common.locale;

import java.util.Locale;

/**
 * The locale the app shows its content in: Polish, in Poland.
 */
public class LocaleProvider {
    private static final Locale LOCALE = new Locale("pl", "PL");

    public Locale getLocale() {
        return LOCALE;
    }
}
