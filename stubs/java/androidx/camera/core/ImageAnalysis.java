/*
 * STAND-IN for CameraX (androidx.camera:camera-core/-lifecycle/-view), which is not served here,
 * and for the device camera behind it. Only the members the SDK's QR scanner calls
 * (ui/qr/activity/BarcodeThreadDecode, QrScannerActivity) exist. The camera sees only a picture
 * held to it (ProcessCameraProvider.hold): no preview is drawn, and the analyzer gets that picture
 * as frames.
 */
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.Image;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

/** Use case that hands camera frames to an analyzer, one at a time (the next once the last is closed). */
public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;

    public interface Analyzer {
        void analyze(@NonNull ImageProxy image);
    }

    private Executor executor;
    private Analyzer analyzer;
    /** a frame given to the analyzer and not closed yet: newer frames are dropped (KEEP_ONLY_LATEST) */
    private volatile boolean busy;

    private ImageAnalysis() {
    }

    public void setAnalyzer(@NonNull Executor executor, @NonNull Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    /**
     * The camera's frame of the picture in front of it, as the camera gives it (YUV_420_888: the
     * picture's luminance, no colour), handed to the analyzer on its executor unless it still holds one.
     */
    public void frame(@NonNull Bitmap picture) {
        // A frame that arrives while another is open is dropped outright. CameraX's
        // KEEP_ONLY_LATEST instead keeps the newest frame and delivers it once the open one is
        // closed.
        if (analyzer == null || busy) return;
        busy = true;
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] y = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            y[i] = (byte) ((299 * ((p >> 16) & 0xff) + 587 * ((p >> 8) & 0xff) + 114 * (p & 0xff)) / 1000);
        }
        byte[] chroma = new byte[(width / 2) * (height / 2)];
        java.util.Arrays.fill(chroma, (byte) 128);
        Image.Plane[] planes = {plane(y, width), plane(chroma, width / 2), plane(chroma, width / 2)};
        Image image = new Image() {
            @Override
            public int getFormat() {
                return ImageFormat.YUV_420_888;
            }

            @Override
            public int getWidth() {
                return width;
            }

            @Override
            public int getHeight() {
                return height;
            }

            @Override
            public long getTimestamp() {
                return System.nanoTime();
            }

            @Override
            public int getTransform() {
                return 0;
            }

            @Override
            public int getScalingMode() {
                return 0;
            }

            @Override
            public Image.Plane[] getPlanes() {
                return planes;
            }

            @Override
            public void close() {
            }
        };
        ImageProxy proxy = new ImageProxy() {
            @Override
            public Image getImage() {
                return image;
            }

            @NonNull
            @Override
            public ImageInfo getImageInfo() {
                // Rotation is always 0 here, whereas CameraX reports the rotation that turns the
                // frame upright.
                return () -> 0;
            }

            @Override
            public void close() {
                busy = false;
            }
        };
        executor.execute(() -> analyzer.analyze(proxy));
    }

    private static Image.Plane plane(byte[] bytes, int rowStride) {
        return new Image.Plane() {
            @Override
            public int getRowStride() {
                return rowStride;
            }

            @Override
            public int getPixelStride() {
                return 1;
            }

            @Override
            public ByteBuffer getBuffer() {
                return ByteBuffer.wrap(bytes);
            }
        };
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
