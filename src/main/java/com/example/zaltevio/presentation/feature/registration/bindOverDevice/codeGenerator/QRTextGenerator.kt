/*
 * Encodes the text once per getBitmap call with ZXing's QRCodeWriter into a bit matrix. It then
 * copies the matrix into an ARGB bitmap pixel by pixel, using the two colour fields.
 */
package com.example.zaltevio.presentation.feature.registration.bindOverDevice.codeGenerator

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/**
 * Draws text as a square QR code of size x size pixels: BLACK modules on WHITE.
 */
class QRTextGenerator(private val text: String, private val size: Int) {

    /**
     * The colours are mutable, so they must be set before getBitmap to take effect.
     */
    var WHITE = Color.WHITE

    var BLACK = Color.BLACK

    fun getBitmap(): Bitmap {
        // Text is encoded as UTF-8 with a quiet zone of one module. encode throws WriterException
        // when the text does not fit a QR code.
        val matrix = QRCodeWriter().encode(
            text,
            BarcodeFormat.QR_CODE,
            size,
            size,
            mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1)
        )
        // The pixels are row-major: with a width of 4, index 5 reads x = 1, y = 1.
        val pixels = IntArray(matrix.width * matrix.height) { index ->
            if (matrix.get(index % matrix.width, index / matrix.width)) BLACK else WHITE
        }
        // The bitmap takes the matrix's own width and height.
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }
}
