/*
 * Decides what tapping a shop does: it collects labelled actions for the shop's phone, email and
 * website, in that order, tracks the open, then either runs the first action at once or offers
 * them all in a dialog titled with the shop's name, depending on the extended-options flag.
 */
package no.dravanor.loyaltyapp.components.shops.navigation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import no.dravanor.loyaltyapp.components.shops.R;
import no.dravanor.loyaltyapp.components.shops.ShopListConfig;
import no.dravanor.loyaltyapp.components.shops.ShopView;
import no.dravanor.loyaltyapp.components.shops.model.Shop;

/**
 * Opens a tapped shop: with extended options a choice of calling, writing and visiting the website
 * (those the shop has); otherwise the dialer. The activity must be the ShopView.
 */
public class ShopNavigator {
    private final ShopListConfig config;

    public ShopNavigator(ShopListConfig config) {
        this.config = config;
    }

    /** Throws IllegalArgumentException when the shop offers nothing to open. */
    public void openShop(Shop shop, Activity activity) {
        List<String> labels = new ArrayList<>();
        List<Runnable> actions = new ArrayList<>();
        // Labels and actions are added in step, so a label's position in the dialog is its
        // action's index.
        if (!isEmpty(shop.getContactNumber())) {
            labels.add(activity.getString(R.string.shop_option_call));
            actions.add(() -> call(shop, activity));
        }
        if (config.getShopsExtendedOptions() && !isEmpty(shop.getEmail())) {
            labels.add(activity.getString(R.string.shop_option_email));
            actions.add(() -> activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", shop.getEmail(), null))));
        }
        if (config.getShopsExtendedOptions() && config.getShowShopWebsite() && !isEmpty(shop.getUrl())) {
            labels.add(activity.getString(R.string.shop_option_website));
            actions.add(() -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(shop.getUrl()))));
        }
        // E.g. a shop with no phone number gets no action at all when extended options are off.
        if (actions.isEmpty()) {
            throw new IllegalArgumentException("Shop " + shop.getId() + " has no contact to open");
        }
        config.getAnalytics().openShop(shop.getId());
        // Without extended options only the call action can have been added, so this dials with no
        // dialog.
        if (!config.getShopsExtendedOptions()) {
            actions.get(0).run();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(shop.getName())
                .setItems(labels.toArray(new String[0]), (dialog, which) -> actions.get(which).run())
                .show();
    }

    /**
     * Tracks the call, then casts the activity to ShopView; any other activity makes the cast
     * throw ClassCastException.
     */
    private void call(Shop shop, Activity activity) {
        config.getAnalytics().callShop(shop.getId());
        ((ShopView) activity).dialPhoneNumber(shop.getContactNumber());
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
