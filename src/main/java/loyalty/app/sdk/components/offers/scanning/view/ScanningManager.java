package loyalty.app.sdk.components.offers.scanning.view;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Reads offer codes from NFC tags for one screen. While the screen is resumed, tags are sent to it
 * (foreground dispatch) and reach it as new intents, which handleIntent reads. With QR codes on,
 * it asks for the camera that ScanningFragment scans with.
 */
public final class ScanningManager implements Application.ActivityLifecycleCallbacks {
    private final Activity activity;
    private final NfcAdapter nfcAdapter;
    private boolean dispatching;

    public ScanningManager(Activity activity, boolean enableQrCode) {
        this.activity = activity;
        this.nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        activity.getApplication().registerActivityLifecycleCallbacks(this);
        if (enableQrCode && ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 0);
        }
    }

    /** Hands on the text of the first NDEF text record of a tag intent; other intents are ignored. */
    public void handleIntent(Intent intent, Function1<String, Unit> onCode) {
        if (!NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())) {
            return;
        }
        Parcelable[] messages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (messages == null) {
            return;
        }
        for (Parcelable message : messages) {
            for (NdefRecord record : ((NdefMessage) message).getRecords()) {
                if (record.getTnf() == NdefRecord.TNF_WELL_KNOWN
                        && Arrays.equals(record.getType(), NdefRecord.RTD_TEXT)) {
                    onCode.invoke(readText(record.getPayload()));
                    return;
                }
            }
        }
    }

    /** NDEF text payload: status byte (bit 7 UTF-16, bits 0-5 language length), language, text. */
    private static String readText(byte[] payload) {
        int languageLength = payload[0] & 0x3f;
        return new String(payload, 1 + languageLength, payload.length - 1 - languageLength,
                (payload[0] & 0x80) != 0 ? StandardCharsets.UTF_16 : StandardCharsets.UTF_8);
    }

    /** Stops sending tags to the screen until it resumes again. */
    public void pause() {
        setDispatching(false);
    }

    /** Sends tags to the screen again (the scanner panel shows). */
    public void resume() {
        setDispatching(true);
    }

    /** Stops sending tags to the screen for good. */
    public void stop() {
        setDispatching(false);
        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
    }

    private void setDispatching(boolean enabled) {
        if (nfcAdapter == null || dispatching == enabled) {
            return;
        }
        if (enabled) {
            Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            nfcAdapter.enableForegroundDispatch(activity,
                    PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_MUTABLE), null, null);
        } else {
            nfcAdapter.disableForegroundDispatch(activity);
        }
        dispatching = enabled;
    }

    @Override
    public void onActivityResumed(Activity resumed) {
        if (resumed == activity) {
            setDispatching(true);
        }
    }

    @Override
    public void onActivityPaused(Activity paused) {
        if (paused == activity) {
            setDispatching(false);
        }
    }

    @Override
    public void onActivityDestroyed(Activity destroyed) {
        if (destroyed == activity) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(Activity created, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity started) {
    }

    @Override
    public void onActivityStopped(Activity stopped) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
