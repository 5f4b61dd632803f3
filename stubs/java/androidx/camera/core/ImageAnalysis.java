/*
 * STAND-IN for CameraX (androidx.camera:camera-core/-lifecycle/-view), which is not served here,
 * and for the device camera behind it. Only the members the SDK's QR scanner calls
 * (ui/qr/activity/BarcodeThreadDecode, QrScannerActivity) exist. There is no camera: binding use
 * cases succeeds but no preview is drawn and the analyzer never gets a frame, so a QR code can only
 * come from a gallery image.
 */
package androidx.camera.core;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/** Use case that hands camera frames to an analyzer; with no camera it never calls it. */
public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;

    public interface Analyzer {
        void analyze(@NonNull ImageProxy image);
    }

    private ImageAnalysis() {
    }

    public void setAnalyzer(@NonNull Executor executor, @NonNull Analyzer analyzer) {
    }

    public static final class Builder {
        @NonNull
        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        @NonNull
        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
