/*
 * Base for shop text formatters: subclasses implement formatShopInfo, and can use normalize and
 * nullToEmpty to tidy the parts they join.
 */
package no.dravanor.loyaltyapp.components.shops;

import android.content.Context;

import java.util.Locale;

import no.dravanor.loyaltyapp.components.shops.model.Shop;

/**
 * Base of the texts shown for a shop.
 */
public abstract class BaseShopFormatter {
    protected BaseShopFormatter(Context context, Locale locale) {
    }

    public abstract String formatShopInfo(Shop shop);

    /** Trims every line and drops the empty ones. */
    protected String normalize(String text) {
        // For example, "  a \n\n  b" becomes "a\nb"; text that is all blank lines becomes "".
        StringBuilder result = new StringBuilder();
        for (String line : text.split("\n")) {
            String trimmed = line.trim();
            if (!trimmed.isEmpty()) {
                if (result.length() > 0) {
                    result.append('\n');
                }
                result.append(trimmed);
            }
        }
        return result.toString();
    }

    protected String nullToEmpty(String text) {
        // Lets callers join or append optional shop fields without null checks.
        return text == null ? "" : text;
    }
}
