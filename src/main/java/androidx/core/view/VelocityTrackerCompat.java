/*
 * Reads a VelocityTracker's velocity per motion axis in a way that works on every platform
 * version. On API 34 and later, each call goes through the nested class to the tracker's own axis
 * methods. On older versions only axes 0 and 1 are handled, through the X and Y getters. Any other
 * axis then reads as 0 velocity and is reported as unsupported.
 */
package androidx.core.view;

import android.os.Build;
import android.view.VelocityTracker;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class VelocityTrackerCompat {
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
    @Retention(RetentionPolicy.SOURCE)
    public @interface VelocityTrackableMotionEventAxis {
    }

    /**
     * Keeps the API 34 method references in their own class, so they are only reached after a
     * version check has passed.
     */
    @RequiresApi(34)
    public static class Api34Impl {
        @DoNotInline
        public static float getAxisVelocity(VelocityTracker velocityTracker, int axis, int pointerId) {
            return velocityTracker.getAxisVelocity(axis, pointerId);
        }

        @DoNotInline
        public static boolean isAxisSupported(VelocityTracker velocityTracker, int axis) {
            return velocityTracker.isAxisSupported(axis);
        }

        @DoNotInline
        public static float getAxisVelocity(VelocityTracker velocityTracker, int axis) {
            return velocityTracker.getAxisVelocity(axis);
        }
    }

    public static float getAxisVelocity(@NonNull VelocityTracker velocityTracker, int axis) {
        if (Build.VERSION.SDK_INT >= 34) {
            return Api34Impl.getAxisVelocity(velocityTracker, axis);
        }
        // Before API 34, axis 0 maps to getXVelocity() and axis 1 maps to getYVelocity(). For
        // example, axis 1 returns getYVelocity(), while axis 8 falls through and returns 0.0f.
        if (axis == 0) {
            return velocityTracker.getXVelocity();
        }
        if (axis == 1) {
            return velocityTracker.getYVelocity();
        }
        return 0.0f;
    }

    @Deprecated
    public static float getXVelocity(VelocityTracker velocityTracker, int pointerId) {
        return velocityTracker.getXVelocity(pointerId);
    }

    @Deprecated
    public static float getYVelocity(VelocityTracker velocityTracker, int pointerId) {
        return velocityTracker.getYVelocity(pointerId);
    }

    public static boolean isAxisSupported(@NonNull VelocityTracker velocityTracker, int axis) {
        if (Build.VERSION.SDK_INT >= 34) {
            return Api34Impl.isAxisSupported(velocityTracker, axis);
        }
        // Matches the fallback in the getters: only the two axes they can map are reported as
        // supported.
        return axis == 0 || axis == 1;
    }

    public static float getAxisVelocity(@NonNull VelocityTracker velocityTracker, int axis, int pointerId) {
        if (Build.VERSION.SDK_INT >= 34) {
            return Api34Impl.getAxisVelocity(velocityTracker, axis, pointerId);
        }
        // Uses the same axis mapping as the two-argument overload, but reads the velocity of the
        // given pointer id.
        if (axis == 0) {
            return velocityTracker.getXVelocity(pointerId);
        }
        if (axis == 1) {
            return velocityTracker.getYVelocity(pointerId);
        }
        return 0.0f;
    }
}
