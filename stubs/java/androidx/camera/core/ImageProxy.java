/*
 * STAND-IN for CameraX (androidx.camera:camera-core/-lifecycle/-view), which is not served here,
 * and for the device camera behind it. Only the members the SDK's QR scanner calls
 * (ui/qr/activity/BarcodeThreadDecode, QrScannerActivity) exist. The camera sees only a picture
 * held to it (ProcessCameraProvider.hold): no preview is drawn, and the analyzer gets that picture
 * as frames.
 */
package androidx.camera.core;

import android.media.Image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A camera frame handed to an analyzer; must be closed to receive the next one. */
public interface ImageProxy extends AutoCloseable {
    /**
     * Unlike CameraX's ImageProxy, there are no size, format or planes accessors here.
     */
    @Nullable
    Image getImage();

    @NonNull
    ImageInfo getImageInfo();

    @Override
    void close();
}
