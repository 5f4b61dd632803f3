/*
 * Reads QR or Aztec codes either from the live camera preview or from an image picked in the
 * gallery, and passes the decoded result to a static callback. onCreate creates the camera thread
 * and either starts frame analysis at once or asks for permissions first. createView stacks the
 * preview, an overlay and a container, then adds the toolbar, header and gallery button once the
 * container has been laid out. Both decode paths end in handleQrResult, which reports success and
 * closes the screen, or shows a short-lived message in the header.
 */
package com.ixtator.sdk.ui.qr.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.ixtator.sdk.R
import com.ixtator.sdk.auth.models.RawQR
import com.ixtator.sdk.interfaces.SdkQrCallback
import com.ixtator.sdk.ui.base.activity.DssSdkActivity
import com.ixtator.sdk.ui.base.view.bottomInsetHeight
import com.ixtator.sdk.ui.base.view.topInsetHeight
import com.ixtator.sdk.ui.base.view.button.DssSdkButton
import com.ixtator.sdk.ui.base.view.toolbar.DssSdkToolbar
import com.ixtator.sdk.ui.qr.view.QrScannerBackroundView
import com.ixtator.sdk.ui.qr.view.QrScannerHeaderView
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.common.Barcode
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class QrScannerActivity : DssSdkActivity() {

    /**
     * Single worker thread for camera frame analysis, created in onCreate and shut down in
     * onDestroy.
     */
    private lateinit var cameraExecutor: ExecutorService

    private lateinit var toolbar: DssSdkToolbar
    private lateinit var viewFinder: PreviewView
    private lateinit var qrScannerBackroundView: QrScannerBackroundView
    private lateinit var qrScannerHeaderView: QrScannerHeaderView
    private lateinit var galleryButton: DssSdkButton
    private lateinit var rootViewContainer: ConstraintLayout
    
    private val barcodeThreadDecode: BarcodeThreadDecode = BarcodeThreadDecode()
    /**
     * Restricts decoding to QR and Aztec formats; these options are passed to the gallery decode
     * path.
     */
    private val options = BarcodeScannerOptions.Builder()
        .setBarcodeFormats(
            Barcode.FORMAT_QR_CODE, Barcode.FORMAT_AZTEC
        )
        .enableAllPotentialBarcodes()
        .build()

    /**
     * Storage write access is added only on API 28 and below, so newer devices request the camera
     * permission alone.
     */
    private val REQUIRED_PERMISSIONS =
        mutableListOf(
            android.Manifest.permission.CAMERA,
        ).apply {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }.toTypedArray()

    /**
     * GetContent hands back a null Uri when the user backs out of the picker, and that null is
     * passed on unchanged.
     */
    private var activityResult: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent())
        { uri: Uri? ->
            decodeQRbyGallery(uri, options) {
                // Gallery results pass true so that a picture without a code shows a message,
                // while camera frames without a code stay silent.
                handleQrResult(it, true)
            }
        }

    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions())
        { permissions ->
            var permissionGranted = true
            // Only permissions listed in REQUIRED_PERMISSIONS are counted; one denial is enough to
            // skip the camera, and nothing asks again after the toast.
            permissions.entries.forEach {
                if (it.key in REQUIRED_PERMISSIONS && !it.value)
                    permissionGranted = false
            }
            if (!permissionGranted) {
                Toast.makeText(baseContext, "Permission request denied", Toast.LENGTH_SHORT).show()
            } else {
                startCameraAndDecodeQr()
            }
        }

    private fun allPermissionsGranted() = REQUIRED_PERMISSIONS.all {
        ContextCompat.checkSelfPermission(
            baseContext, it
        ) == PackageManager.PERMISSION_GRANTED
    }

    override fun createView(savedInstanceState: Bundle?): View {
        setupInsets()
        val rootView = CoordinatorLayout(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            fitsSystemWindows = true
        }
        // Views are added in stacking order: preview at the bottom, overlay above it, container on
        // top.
        initDecoratedBarcodeView(rootView)
        initQrScannerBackgroundView(rootView)
        initRootViewContainer(rootView)

        // Deferred until after layout so the inset heights read in initToolbar and
        // initCreateGalleryButton are measured; the toolbar, header and button must exist before
        // setupRootViewContainer receives them.
        rootViewContainer.post {
            initToolbar(rootViewContainer)
            initQrScannerHeaderView(rootViewContainer)
            initCreateGalleryButton(rootViewContainer)
            setupRootViewContainer(rootViewContainer, toolbar, qrScannerHeaderView, galleryButton)
        }

        return rootView
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // callback is static and may be null, so the cancel notice is skipped when none was
        // registered.
        callback?.onOperationCancelled()
    }

    override fun onDestroy() {
        super.onDestroy()
        // shutdown stops new analysis tasks; a task already running is allowed to finish.
        cameraExecutor.shutdown()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cameraExecutor = Executors.newSingleThreadExecutor()
        if (allPermissionsGranted()) {
            startCameraAndDecodeQr()
        } else {
            requestPermissions()
        }
    }

    private fun requestPermissions() {
        activityResultLauncher.launch(REQUIRED_PERMISSIONS)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The preview gets each key first, and default handling runs only if it does not consume
        // the key.
        return viewFinder.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }


    /**
     * Reads the lateinit viewFinder, so createView must have run before this is called from
     * onCreate.
     */
    private fun startCameraAndDecodeQr() {
        barcodeThreadDecode.startCameraAndDecodeQR(
            this, viewFinder, cameraExecutor,
            BarcodeThreadDecode.DecodeImageAnalyzerRawQr(onDecodeResult = ::handleQrResult)
        )
    }

    /**
     * The isFinishing check stops later frames from reporting again once a success has closed the
     * screen. For example, a camera frame of type "NoQRinFrame" yields an empty text and shows
     * nothing, while the same type from the gallery shows the no-code message.
     */
    private fun handleQrResult(qrResult: RawQR, isShowNoHaveError: Boolean = false) {
        if (!isFinishing) {
            if (qrResult.data != null) {
                callback?.onOperationSuccessful(qrResult)
                finish()
            } else {
                val infoText = when (qrResult.type) {
                    "Wrong" -> getString(R.string.dss_sdk_incorrect_qr_code)
                    "NoQRinFrame" -> if (isShowNoHaveError) getString(R.string.dss_sdk_no_have_qr_code) else ""
                    else -> getString(R.string.dss_sdk_error_qr_code)
                }

                // An identical message is not reapplied, so consecutive bad frames do not keep
                // rescheduling it; each message shown is cleared 3000 ms later.
                if (infoText.isNotEmpty() && infoText != qrScannerHeaderView.description) {
                    qrScannerHeaderView.description = infoText
                    qrScannerHeaderView.postDelayed({ qrScannerHeaderView.description = "" }, 3000)
                }
            }
        }
    }

    private fun openGallery() {
        activityResult.launch(IMAGE_MIME_TYPE)
    }

    private fun initCreateGalleryButton(rootView: ViewGroup) {
        // The button offset is the margin plus the bottom inset, so a 32 px margin with a 48 px
        // inset gives 80 px.
        val bottomInsetHeight = rootViewContainer.bottomInsetHeight
        galleryButton = createGalleryButton(
            rootView,
            resources.getDimensionPixelSize(R.dimen.default_screen_margin) + bottomInsetHeight
        )
        rootView.addView(galleryButton)
        galleryButton.setOnClickListener { openGallery() }
    }

    private fun initDecoratedBarcodeView(rootView: ViewGroup) {
        viewFinder = createPreviewView(rootView)
        rootView.addView(viewFinder)
    }

    private fun initQrScannerBackgroundView(rootView: ViewGroup) {
        qrScannerBackroundView = createQrScannerBackgroundView(rootView)
        rootView.addView(qrScannerBackroundView)
    }

    private fun initQrScannerHeaderView(rootView: ViewGroup) {
        qrScannerHeaderView = createQrScannerHeaderView(rootView)
        rootView.addView(qrScannerHeaderView)
        qrScannerHeaderView.setTitle(getString(R.string.dss_sdk_qr_code_hint_title))
    }

    private fun initRootViewContainer(rootView: ViewGroup) {
        rootViewContainer = createRootViewContainer(rootView)
        rootView.addView(rootViewContainer)
    }

    private fun initToolbar(rootView: ViewGroup) {
        // The toolbar is pushed down by the measured top inset so it clears the status bar area.
        val containerHeight = rootViewContainer.topInsetHeight
        toolbar = createToolbar(rootView, containerHeight)
        rootView.addView(toolbar)
    }

    companion object {
        /**
         * Set by startActivityItNeeds before launch and read by the activity instance; it stays
         * referenced after the screen closes.
         */
        var callback: SdkQrCallback? = null
        private const val IMAGE_MIME_TYPE = "image/*"

        private fun startActivity(context: Context) {
            val intent = Intent(context, QrScannerActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startActivityItNeeds(
            context: Context,
            base64Qr: String?,
            callback: SdkQrCallback
        ) {
            // With a non-empty string no screen is opened; the string goes to parseBase64Qr
            // together with the callback instead.
            this.callback = callback
            if (base64Qr.isNullOrEmpty()) {
                startActivity(context)
                return
            }
            parseBase64Qr(base64Qr, callback)
        }

    }
}
