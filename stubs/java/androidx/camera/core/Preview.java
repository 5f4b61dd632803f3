/*
 * STAND-IN for CameraX (androidx.camera:camera-core/-lifecycle/-view), which is not served here,
 * and for the device camera behind it. Only the members the SDK's QR scanner calls
 * (ui/qr/activity/BarcodeThreadDecode, QrScannerActivity) exist. The camera sees only a picture
 * held to it (ProcessCameraProvider.hold): no preview is drawn, and the analyzer gets that picture
 * as frames.
 */
package androidx.camera.core;

import androidx.annotation.Nullable;

/** Preview use case; with no camera nothing is drawn on the surface. */
public final class Preview extends UseCase {
    /** Where the preview is drawn, e.g. PreviewView.getSurfaceProvider(). */
    public interface SurfaceProvider {
    }

    private Preview() {
    }

    /**
     * Ignores the provider, whereas CameraX starts drawing the preview to it.
     */
    public void setSurfaceProvider(@Nullable SurfaceProvider surfaceProvider) {
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
