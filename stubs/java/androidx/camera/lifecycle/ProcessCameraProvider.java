/*
 * STAND-IN for CameraX (androidx.camera:camera-core/-lifecycle/-view), which is not served here,
 * and for the device camera behind it. Only the members the SDK's QR scanner calls
 * (ui/qr/activity/BarcodeThreadDecode, QrScannerActivity) exist. The camera sees only a picture
 * held to it (hold): no preview is drawn, and the analyzer gets that picture as frames.
 */
package androidx.camera.lifecycle;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/** Binds use cases to the camera for as long as a lifecycle owner is started. */
public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
    /** what is held in front of the camera, null for nothing */
    private static Bitmap picture;
    private LifecycleOwner owner;
    private ImageAnalysis analysis;

    private ProcessCameraProvider() {
    }

    /** Already complete: there is no camera service to wait for. */
    @NonNull
    public static ListenableFuture<ProcessCameraProvider> getInstance(@NonNull Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    public void unbindAll() {
        owner = null;
        analysis = null;
    }

    /**
     * Returns nothing and ignores the selector; CameraX's bindToLifecycle returns the bound Camera
     * and throws IllegalArgumentException when no camera matches the selector.
     */
    public void bindToLifecycle(@NonNull LifecycleOwner lifecycleOwner,
                                @NonNull CameraSelector cameraSelector,
                                @NonNull UseCase... useCases) {
        owner = lifecycleOwner;
        for (UseCase useCase : useCases) {
            if (useCase instanceof ImageAnalysis) analysis = (ImageAnalysis) useCase;
        }
    }

    /**
     * A picture held in front of the camera until another one is (null: taken away). Ten times a
     * second, while use cases are bound to a started lifecycle owner, the camera takes a frame of it
     * for the analyzer (on the main looper, where CameraX' lifecycle is followed).
     */
    public static void hold(@Nullable Bitmap held) {
        boolean idle = picture == null;
        picture = held;
        if (idle && held != null) INSTANCE.frame();
    }

    private void frame() {
        if (picture == null) return;
        if (analysis != null && owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            analysis.frame(picture);
        }
        new Handler(Looper.getMainLooper()).postDelayed(this::frame, 100);
    }
}
