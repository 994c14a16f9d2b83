package no.dravanor.loyaltyapp.components.offers.tools.helpers;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * Shows an offer's image.
 */
public final class OfferImageBinder {
    private OfferImageBinder() {
    }

    /** Loads the thumbnail first, then the large image over it; either may be missing. */
    public static void bind(ImageView image, String thumbnail, String large, Context context) {
        Picasso picasso = Picasso.with(context);
        if (thumbnail == null || large == null) {
            picasso.load(thumbnail != null ? thumbnail : large).into(image);
            return;
        }
        picasso.load(thumbnail).into(image, new Callback() {
            @Override
            public void onSuccess() {
                picasso.load(large).noPlaceholder().into(image);
            }

            @Override
            public void onError() {
                picasso.load(large).into(image);
            }
        });
    }

    /** Greys the image out: the offer is used up or sold out. */
    public static void showUnavailable(ImageView image) {
        ColorMatrix grey = new ColorMatrix();
        grey.setSaturation(0);
        image.setColorFilter(new ColorMatrixColorFilter(grey));
        image.setAlpha(0.5f);
    }
}
