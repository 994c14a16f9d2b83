package no.dravanor.loyaltyapp.components.identity.session;

import android.content.Context;
import android.content.Intent;

/**
 * Says where a screen sends a member who must authenticate first.
 */
public interface AuthenticationNavigatorFactory {

    /**
     * The intent that opens authentication from the given screen.
     */
    Intent createIntent(Context context);
}
