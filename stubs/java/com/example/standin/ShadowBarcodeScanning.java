/*
 * Stand-in for ML Kit's barcode decoder (com.google.mlkit:barcode-scanning), whose native decoder can't
 * run on the JVM. Robolectric is the host: this shadow (registered in robolectric.properties, with
 * com.google.mlkit.vision.barcode instrumented) replaces BarcodeScanning.getClient, the only entry the
 * SDK's QR scanner calls. It first sets up MlKitContext, as ML Kit's init provider does at a phone's app
 * start (Robolectric starts no providers; InputImage needs it). The scanner it returns decodes the picture of
 * process(InputImage), a bitmap or a camera frame (YUV_420_888: its luminance plane), with ZXing (QR and Aztec)
 * and hands the text on as the Barcode's raw value, through a completed Task, as ML Kit does. A picture
 * without a code gives an empty list. The forms read are process(InputImage) and the Bitmap and Image forms,
 * which make one; the MlImage and ByteBuffer forms, which nothing in the app calls, throw
 * UnsupportedOperationException.
 */
package com.example.standin;

import android.app.ActivityThread;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.Image;

import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.odml.image.MlImage;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.interfaces.Detector;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

@Implements(BarcodeScanning.class)
public class ShadowBarcodeScanning {

    @Implementation
    protected static BarcodeScanner getClient() {
        MlKitContext.initializeIfNeeded(ActivityThread.currentApplication());
        return new Scanner();
    }

    /**
     * The options are ignored, so QR and Aztec are always looked for; ML Kit limits detection to
     * the formats the options name.
     */
    @Implementation
    protected static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return getClient();
    }

    /** the text of the QR or Aztec code in the picture, or null when there is none */
    static String decode(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return decode(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels));
    }

    /** the same for a camera frame: the code in its luminance (Y) plane */
    static String decode(Image frame) {
        Image.Plane y = frame.getPlanes()[0];
        ByteBuffer buffer = y.getBuffer().duplicate();
        byte[] luminance = new byte[buffer.remaining()];
        buffer.get(luminance);
        return decode(new PlanarYUVLuminanceSource(luminance, y.getRowStride(), frame.getHeight(),
                0, 0, frame.getWidth(), frame.getHeight(), false));
    }

    static String decode(LuminanceSource source) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.AZTEC));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    /** the client getClient gives: pictures (bitmap images) and camera frames (media images) are decoded */
    static final class Scanner implements BarcodeScanner {
        @Override
        public Task<List<Barcode>> process(InputImage image) {
            Bitmap bitmap = image.getBitmapInternal();
            String text = bitmap != null ? decode(bitmap) : image.getMediaImage() != null ? decode(image.getMediaImage()) : null;
            // The Task is already complete when process returns; ML Kit's completes later, once
            // the picture has been decoded on its own executor.
            return Tasks.forResult(text == null ? Collections.emptyList()
                    : Collections.singletonList(new Barcode(new Source(text))));
        }

        @Override
        public Task<List<Barcode>> process(MlImage image) {
            throw new UnsupportedOperationException("process(MlImage) is not read by this stand-in");
        }

        @Override
        public Task<List<Barcode>> process(Bitmap bitmap, int rotationDegrees) {
            return process(InputImage.fromBitmap(bitmap, rotationDegrees));
        }

        @Override
        public Task<List<Barcode>> process(Image image, int rotationDegrees) {
            return process(InputImage.fromMediaImage(image, rotationDegrees));
        }

        @Override
        public Task<List<Barcode>> process(Image image, int rotationDegrees, Matrix matrix) {
            return process(InputImage.fromMediaImage(image, rotationDegrees, matrix));
        }

        @Override
        public Task<List<Barcode>> process(ByteBuffer buffer, int width, int height, int rotationDegrees, int format) {
            throw new UnsupportedOperationException("process(ByteBuffer, ...) is not read by this stand-in");
        }

        @Override
        public int getDetectorType() {
            return Detector.TYPE_BARCODE_SCANNING;
        }

        @Override
        public Feature[] getOptionalFeatures() {
            return new Feature[0];
        }

        @Override
        public void close() {
        }
    }

    /** a decoded QR code: its text, with no structured value */
    static final class Source implements BarcodeSource {
        private final String text;

        Source(String text) {
            this.text = text;
        }

        @Override
        public int getFormat() {
            // Always FORMAT_QR_CODE, even when ZXing read an Aztec code; ML Kit reports the format
            // it actually found.
            return Barcode.FORMAT_QR_CODE;
        }

        @Override
        public int getValueType() {
            // Always TYPE_TEXT, so a URL, contact or Wi-Fi code gets no parsed value here; ML Kit
            // sets the matching type and fills that getter.
            return Barcode.TYPE_TEXT;
        }

        @Override
        public Rect getBoundingBox() {
            // Null here, as are the corner points; ML Kit gives where the code lies in the
            // picture.
            return null;
        }

        @Override
        public Barcode.CalendarEvent getCalendarEvent() {
            return null;
        }

        @Override
        public Barcode.ContactInfo getContactInfo() {
            return null;
        }

        @Override
        public Barcode.DriverLicense getDriverLicense() {
            return null;
        }

        @Override
        public Barcode.Email getEmail() {
            return null;
        }

        @Override
        public Barcode.GeoPoint getGeoPoint() {
            return null;
        }

        @Override
        public Barcode.Phone getPhone() {
            return null;
        }

        @Override
        public Barcode.Sms getSms() {
            return null;
        }

        @Override
        public Barcode.UrlBookmark getUrl() {
            return null;
        }

        @Override
        public Barcode.WiFi getWifi() {
            return null;
        }

        @Override
        public String getDisplayValue() {
            return text;
        }

        @Override
        public String getRawValue() {
            return text;
        }

        @Override
        public byte[] getRawBytes() {
            return text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        }

        @Override
        public Point[] getCornerPoints() {
            return null;
        }
    }
}
