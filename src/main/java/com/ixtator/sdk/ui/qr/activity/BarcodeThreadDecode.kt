/*
 * Scans QR and Aztec codes from CameraX frames using ML Kit. startCameraAndDecodeQR binds a
 * preview, a capture and an analysis use case on the back camera to the activity's lifecycle, and
 * the caller's analyzer runs on the given executor. Each analyzer subclass passes frames to the
 * base method, which reports the first barcode's raw value or a sentinel string. A frame must be
 * closed before CameraX delivers the next one, so the moment each path closes its frame sets the
 * scan rate.
 */
package com.ixtator.sdk.ui.qr.activity

import android.os.Handler
import android.os.Looper

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.ixtator.sdk.auth.models.RawQR
import com.ixtator.sdk.utils.logger.SdkLog
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

import java.io.IOException
import java.util.concurrent.ExecutorService

/**
 * Starts the camera and decodes QR codes from the provided images
 */
class BarcodeThreadDecode {

    /**
     * Barcode analyzer
     */
    abstract class DecodeImageAnalyzerBase : ImageAnalysis.Analyzer {
        @JvmField
        val options = BarcodeScannerOptions.Builder()
            .setBarcodeFormats(
                Barcode.FORMAT_QR_CODE,
                Barcode.FORMAT_AZTEC
            )
            .enableAllPotentialBarcodes()
            .build()

        /**
         * Each analyzer instance builds its own scanner from these options.
         */
        private val scanner = BarcodeScanning.getClient(options)

        fun decodeInputImageByBarcodeScanning(
            imageProxy: ImageProxy,
            onSuccess: (String) -> Unit,
        ) {
            // When the frame has no image, the method only logs and closes the frame, and the
            // callback is not invoked.
            imageProxy.image?.let { inputImage ->
                try {
                    scanner
                        .process(
                            InputImage.fromMediaImage(
                                inputImage,
                                imageProxy.imageInfo.rotationDegrees
                            )
                        )
                        .addOnSuccessListener { barcodes ->
                            val qrResponse = barcodes.firstOrNull()?.rawValue ?: ""
                            // On success the frame is closed 300 ms later on the main thread, so
                            // the next frame arrives no sooner than that. The callback below runs
                            // first, before the frame is closed.
                            Handler(Looper.getMainLooper()).postDelayed({
                                imageProxy.close()
                            }, 300)

                            // An empty barcode list or a null rawValue gives "", which is reported
                            // as "NoQRinFrame". For example, with no barcodes, firstOrNull()
                            // returns null, which becomes "", which becomes "NoQRinFrame".
                            onSuccess.invoke(
                                qrResponse.ifEmpty {
                                    "NoQRinFrame"
                                }
                            )
                        }
                        .addOnFailureListener { e ->
                            SdkLog.e(e.message ?: e.stackTraceToString())
                            e.printStackTrace()

                            // A failure closes the frame immediately and reports the sentinel
                            // "Wrong".
                            imageProxy.close()

                            onSuccess.invoke("Wrong")
                        }
                } catch (e: IOException) {
                    e.printStackTrace()
                    SdkLog.e(e.message ?: e.stackTraceToString())
                    imageProxy.close()

                    // This path reports "NoQRinFrame", the same sentinel used for an empty scan.
                    onSuccess.invoke("NoQRinFrame")
                }
            } ?: run {
                SdkLog.e("imageProxy.image is null")
                imageProxy.close()
            }
        }
    }

    /**
     * Decodes scanned QR data into [RawQR]
     *
     * @param onDecodeResult Callback to pass a decode transfer data result
     */
    class DecodeImageAnalyzerRawQr(val onDecodeResult: (RawQR) -> Unit) :
        DecodeImageAnalyzerBase() {
        /**
         * If isQrHaveValidType rejects the string, it is wrapped as a RawQR whose type is the raw
         * text and whose data is null. The sentinel strings reach the caller this way unless that
         * check accepts them.
         */
        override fun analyze(imageProxy: ImageProxy) =
            decodeInputImageByBarcodeScanning(imageProxy) {
                onDecodeResult.invoke(
                    if (isQrHaveValidType(it)) {
                        getQrType(it)
                    } else {
                        RawQR().apply {
                            type = it
                            data = null
                        }
                    }
                )
            }
    }

    /**
     * Passes the raw scanned string unchanged
     * @see[ImageAnalysis.Analyzer]
     *
     * @param onDecodeResult Callback to pass a decode transfer data result
     */
    class DecodeImageAnalyzerRawString(val onDecodeResult: (String) -> Unit) :
        DecodeImageAnalyzerBase() {
        /**
         * Sentinels such as "NoQRinFrame" and "Wrong" are passed to the callback just like decoded
         * text.
         */
        override fun analyze(imageProxy: ImageProxy) =
            decodeInputImageByBarcodeScanning(imageProxy) { onDecodeResult.invoke(it) }
    }

    fun startCameraAndDecodeQR(
        activity: FragmentActivity,
        viewFinder: PreviewView,
        cameraExecutor: ExecutorService,
        analysis: ImageAnalysis.Analyzer
    ) {
        // The provider is obtained asynchronously, and the listener runs on the main thread once
        // it is ready.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(activity)
        cameraProviderFuture.addListener({

            //Preview
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(viewFinder.surfaceProvider)
            //Capture
            val imageCapture = ImageCapture.Builder().build()
            //Analyze
            val imageAnalysis = ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()
            // STRATEGY_KEEP_ONLY_LATEST drops frames while the analyzer holds one open. The caller
            // owns cameraExecutor and must keep it running for analysis to continue.
            imageAnalysis.setAnalyzer(cameraExecutor, analysis)

            //Select back camera as default
            val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

            try {
                // get() does not wait here, because the listener runs only after the future has
                // completed.
                val cameraProvider = cameraProviderFuture.get()
                // Unbind the use cases before re-binding
                cameraProvider.unbindAll()
                // A variable number of use-cases can be passed here
                cameraProvider.bindToLifecycle(
                    activity,
                    cameraSelector,
                    preview,
                    imageCapture,
                    imageAnalysis
                )
            } catch (exc: Exception) {
                // A binding failure is only logged: nothing is returned to the caller and no
                // frames are analyzed.
                SdkLog.e("Use case binding failed", exc)
            }
        }, ContextCompat.getMainExecutor(activity))
    }
}
