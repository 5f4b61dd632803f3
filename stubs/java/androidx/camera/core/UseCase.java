/*
 * STAND-IN for CameraX (androidx.camera:camera-core/-lifecycle/-view), which is not served here,
 * and for the device camera behind it. Only the members the SDK's QR scanner calls
 * (ui/qr/activity/BarcodeThreadDecode, QrScannerActivity) exist. The camera sees only a picture
 * held to it (ProcessCameraProvider.hold): no preview is drawn, and the analyzer gets that picture
 * as frames.
 */
package androidx.camera.core;

/** A use case that can be bound to the (absent) camera. */
public abstract class UseCase {
}
