package lib.loyalty.android.common.config.locale;

import java.util.Locale;

import app.common.locale.LocaleProvider;

/**
 * A locale made from a language alone, with no country.
 */
public class LanguageLocaleProvider extends LocaleProvider {
    private final Locale locale;

    public LanguageLocaleProvider(String language) {
        this.locale = new Locale(language);
    }

    @Override
    public Locale getLocale() {
        return locale;
    }
}
