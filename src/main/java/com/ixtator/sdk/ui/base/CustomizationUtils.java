/*
 * Decodes Base64 image data into a mutable bitmap, optionally tinted, and reorders alpha-last
 * color strings into the alpha-first form Color.parseColor accepts.
 */
package com.ixtator.sdk.ui.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CustomizationUtils {

    /**
     * Any exception, such as image bytes that decodeStream cannot read or a malformed tint, makes
     * this return null.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static Bitmap getBitmap(@NonNull Context context, @Nullable String base64, @Nullable String tintColor) {
        Bitmap bitmap = null;
        try {
            byte[] decodedString = Base64.decode(base64, Base64.DEFAULT);
            InputStream inputStream = new ByteArrayInputStream(decodedString);
            // Copied to a mutable bitmap so that the Canvas below can draw into it.
            bitmap = BitmapFactory.decodeStream(inputStream).copy(Bitmap.Config.ARGB_8888, true);

            if (tintColor != null) {
                Paint paint = new Paint();
                // SRC_IN keeps each pixel's alpha and replaces its color with the tint.
                paint.setColorFilter(new PorterDuffColorFilter(parseColor(tintColor), PorterDuff.Mode.SRC_IN));
                Canvas canvas = new Canvas(bitmap);
                canvas.drawBitmap(bitmap, 0, 0, paint);
            }
            return bitmap;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * "#11223380" becomes "#80112233", a seven-character "#112233" comes back unchanged, and
     * shorter strings throw.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static int parseColor(@NonNull String colorCode) {
        return Color.parseColor("#" + colorCode.substring(7) + colorCode.substring(1, 7));
    }
}
