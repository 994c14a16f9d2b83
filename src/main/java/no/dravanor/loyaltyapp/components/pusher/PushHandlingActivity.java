package no.dravanor.loyaltyapp.components.pusher;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import no.dravanor.loyaltyapp.app.App;

/**
 * Opens a link through the deep-link handler: the "uri" of a tapped push (tracked as
 * notification:open, with the push's "message_id"), or the data of an app link.
 */
public final class PushHandlingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String pushUri = getIntent().getStringExtra("uri");
        if (pushUri != null) {
            PusherManager.INSTANCE.trackNotificationOpened(getIntent().getStringExtra("message_id"));
        }
        Uri link = pushUri != null ? Uri.parse(pushUri) : getIntent().getData();
        if (link != null) {
            ((App) getApplication()).getComponent().deepLinkHandler().handle(link);
        }
        finish();
    }
}
