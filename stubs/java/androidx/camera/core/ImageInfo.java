/*
 * STAND-IN for CameraX (androidx.camera:camera-core/-lifecycle/-view), which is not served here,
 * and for the device camera behind it. Only the members the SDK's QR scanner calls
 * (ui/qr/activity/BarcodeThreadDecode, QrScannerActivity) exist. There is no camera: binding use
 * cases succeeds but no preview is drawn and the analyzer never gets a frame, so a QR code can only
 * come from a gallery image.
 */
package androidx.camera.core;

/** Metadata of a camera frame. */
public interface ImageInfo {
    int getRotationDegrees();
}
