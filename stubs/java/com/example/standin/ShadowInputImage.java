/*
 * Stand-in for ML Kit's loading of a picture by its Uri (InputImage.fromFilePath), which goes through
 * MediaStore.Images.Media.getBitmap: under Robolectric that gives a blank placeholder, not the picture.
 * This shadow (registered in robolectric.properties, with com.google.mlkit.vision.common instrumented)
 * reads the picture's bytes through the ContentResolver, as ML Kit does, decodes them with BitmapFactory
 * and hands the bitmap to InputImage.fromBitmap. ShadowBarcodeScanning decodes the code in it.
 */
package com.example.standin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.mlkit.vision.common.InputImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

@Implements(InputImage.class)
public class ShadowInputImage {

    @Implementation
    protected static InputImage fromFilePath(Context context, Uri uri) throws IOException {
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = in == null ? null : BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) throw new IOException("The image Uri could not be resolved.");
        return InputImage.fromBitmap(bitmap, 0);
    }
}
