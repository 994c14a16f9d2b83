package loyalty.app.sdk.components.offers.scanning.view;

import android.Manifest;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import loyalty.app.sdk.components.offers.R;

/**
 * The scanner panel: asks for an NFC tag and, with QR codes on, reads QR codes from the camera's
 * preview frames while the panel shows. The host activity is its Listener.
 */
public final class ScanningFragment extends Fragment implements Camera.PreviewCallback {
    private static final String QR_ENABLED = "QR_ENABLED";

    /** The open camera while the fragment is resumed with QR codes on. */
    Camera camera;
    private String lastCode;

    public interface Listener {
        void onCodeScanned(String code);

        void onScannerDismissed();
    }

    public static ScanningFragment newInstance(boolean qrEnabled) {
        Bundle arguments = new Bundle();
        arguments.putBoolean(QR_ENABLED, qrEnabled);
        ScanningFragment fragment = new ScanningFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    private boolean isQrEnabled() {
        return getArguments().getBoolean(QR_ENABLED);
    }

    private Listener listener() {
        return (Listener) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scanning, container, false);
        ((TextView) view.findViewById(R.id.scanning_hint))
                .setText(isQrEnabled() ? R.string.scanning_hint_nfc_qr : R.string.scanning_hint_nfc);
        view.findViewById(R.id.scanning_close).setOnClickListener(v -> listener().onScannerDismissed());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isQrEnabled() && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            camera = Camera.open();
            if (camera != null) {
                camera.setPreviewCallback(this);
                camera.startPreview();
            }
        }
    }

    @Override
    public void onPause() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    /** Decodes a preview frame (NV21: its luminance plane first); a code read twice in a row counts once. */
    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        if (getView() == null || !getView().isShown()) {
            return;
        }
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        try {
            String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
            if (!code.equals(lastCode)) {
                lastCode = code;
                listener().onCodeScanned(code);
            }
        } catch (ReaderException e) {
            // no QR code in this frame
        }
    }
}
