/*
 * STAND-IN for CameraX (androidx.camera:camera-core/-lifecycle/-view), which is not served here,
 * and for the device camera behind it. Only the members the SDK's QR scanner calls
 * (ui/qr/activity/BarcodeThreadDecode, QrScannerActivity) exist. The camera sees only a picture
 * held to it (ProcessCameraProvider.hold): no preview is drawn, and the analyzer gets that picture
 * as frames.
 */
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.Preview;

/** The view the camera preview is drawn in; stays empty. */
public final class PreviewView extends FrameLayout {
    /**
     * Answers no surface request, so nothing is shown; CameraX's PreviewView displays the camera
     * stream through it.
     */
    private final Preview.SurfaceProvider surfaceProvider = new Preview.SurfaceProvider() {
    };

    public PreviewView(@NonNull Context context) {
        this(context, null);
    }

    public PreviewView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @NonNull
    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }
}
