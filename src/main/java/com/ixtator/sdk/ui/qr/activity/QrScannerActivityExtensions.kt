/*
 * Builds the QR scanner screen's views and turns QR payloads into RawQR models. Each create
 * function gives its view a generated id and layout params. setupRootViewContainer then chains
 * those views with a ConstraintSet, so they must be created and added to the container before it
 * runs. A payload from a gallery image (read through ML Kit) or from a Base64 string goes to
 * getQrType. getQrType accepts it only if its type is a known value and its data parses as that
 * type's model; otherwise the result has null data.
 */
package com.ixtator.sdk.ui.qr.activity

import android.content.Context
import android.net.Uri
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.ixtator.sdk.R
import com.ixtator.sdk.auth.models.KInit
import com.ixtator.sdk.auth.models.NewDevice
import com.ixtator.sdk.auth.models.RawQR
import com.ixtator.sdk.auth.models.Transaction
import com.ixtator.sdk.auth.models.Verification
import com.ixtator.sdk.base.sdkMessage
import com.ixtator.sdk.interfaces.SdkQrCallback
import com.ixtator.sdk.ui.base.activity.getScreenSize
import com.ixtator.sdk.ui.base.activity.setNavigationBarColorResourceId
import com.ixtator.sdk.ui.base.activity.setStatusBarColorResourceId
import com.ixtator.sdk.ui.base.view.button.DssSdkButton
import com.ixtator.sdk.ui.base.view.button.DssSdkPrimaryButton
import com.ixtator.sdk.ui.base.view.button.model.ButtonType
import com.ixtator.sdk.ui.base.view.toolbar.DssSdkToolbar
import com.ixtator.sdk.ui.qr.model.QrScannerScreenResourceHolder
import com.ixtator.sdk.ui.qr.view.QrScannerBackroundView
import com.ixtator.sdk.ui.qr.view.QrScannerHeaderView
import com.ixtator.sdk.ui.qr.view.QrScannerToolbar
import com.google.gson.GsonBuilder
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage

 /**
  * Type values are compared case-sensitively by getQrType and isQrHaveValidType, so each kind is
  * accepted under two spellings, such as Kinit and kinit.
  */
 const val QR_TYPE_KINIT = "Kinit"

 const val QR_TYPE_NEW_DEVICE = "newdev"

 const val QR_TYPE_VERIFICATION = "Verification"

 const val QR_TYPE_TRANSACTION = "Transaction"

 const val QR_TYPE_WRONG = "Wrong"

 /**
  * Type given to the default RawQR, which has null data, when no QR is found or its type is not
  * recognised.
  */
 const val QR_TYPE_NO_HAVE = "NoQRinFrame"

 const val QR_TYPE_NEW_DEVICE_1 = "NewDev"

 const val QR_TYPE_VERIFICATION_1 = "verification"

 const val QR_TYPE_TRANSACTION_1 = "transaction"

 const val QR_TYPE_KINIT_1 = "kinit"

fun createRootViewContainer(rootView: View): ConstraintLayout {
    return ConstraintLayout(rootView.context).apply {
        layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}

fun QrScannerActivity.createToolbar(rootView: View, topMargin: Int): DssSdkToolbar {
    return QrScannerToolbar(rootView.context).apply {
        // A generated id lets setupRootViewContainer refer to this view in its ConstraintSet; each
        // create function here assigns one for the same reason.
        id = View.generateViewId()
        layoutParams =
            ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
                .apply {
                    setMargins(0, topMargin, 0, 0)
                }
    }.also {
        // The navigation icon routes through the activity's onBackPressed, so closing from the
        // toolbar behaves like the system back button.
        it.setNavigationOnClickListener {
            onBackPressed()
        }
    }
}

fun createQrScannerHeaderView(rootView: View): QrScannerHeaderView {
    return QrScannerHeaderView(rootView.context).apply {
        id = View.generateViewId()
        layoutParams =
            ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
    }
}

fun QrScannerActivity.createGalleryButton(rootView: View, bottomMargin: Int): DssSdkButton {
    return DssSdkPrimaryButton(rootView.context).apply {
        id = View.generateViewId()
        layoutParams =
            ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                setMargins(0, 0, 0, bottomMargin)
            }
        // The label comes from the scanner screen's resource holder for the primary button type,
        // resolved against this activity.
        text = QrScannerScreenResourceHolder.getStringValue(ButtonType.PRIMARY, context = this@createGalleryButton)
    }
}

@Suppress("unused")
fun createPreviewView(rootView: View): PreviewView {
    return PreviewView(rootView.context).apply {
        id = View.generateViewId()
        layoutParams =
            CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT)
                .apply {
                    gravity = Gravity.CENTER
                }
        fitsSystemWindows = true
    }
}

fun QrScannerActivity.createQrScannerBackgroundView(rootView: View): QrScannerBackroundView {
    return QrScannerBackroundView(rootView.context).apply {
        id = View.generateViewId()
        layoutParams =
            CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT)
        val sideMargin = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
        // The transparent window is the screen width less one side margin on each side, and the
        // screen height divided by 2.5 and truncated; on a 1080x2400 screen with a 48 px margin
        // that gives 984 x 960 px.
        setTransparentRectWidthInPx(this@createQrScannerBackgroundView.getScreenSize().width - (sideMargin * 2))
        setTransparentRectHeightInPx((this@createQrScannerBackgroundView.getScreenSize().height / 2.5f).toInt())
    }
}

fun QrScannerActivity.setupInsets() {
    val transparentColorId = R.color.transparent
    setStatusBarColorResourceId(transparentColorId)
    // FLAG_LAYOUT_NO_LIMITS lets the window draw under the status and navigation bars, which are
    // set transparent so content behind them shows through.
    window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    setNavigationBarColorResourceId(transparentColorId)
}

fun setupRootViewContainer(
    rootViewContainer: ConstraintLayout,
    toolbar: DssSdkToolbar,
    qrScannerHeaderView: QrScannerHeaderView,
    galleryButton: DssSdkButton,
) {
    val constraintSet = ConstraintSet()

    // Cloning reads the current children of the container and throws if any child lacks an id, so
    // the toolbar, header and button must already be added with their ids.
    constraintSet.clone(rootViewContainer)

    val parentId = ConstraintSet.PARENT_ID

    // Binding toolbar
    run {
        val (childId, locationAndSize) = Pair(toolbar.id, ConstraintSet.TOP)
        constraintSet.connect(childId, locationAndSize, parentId, locationAndSize)
    }

    // Binding header view
    run {
        val (childId, locationAndSize) = Pair(qrScannerHeaderView.id, ConstraintSet.TOP)
        // The header is tied to the toolbar's bottom rather than to the parent, so it moves with
        // the toolbar's top margin.
        constraintSet.connect(childId, locationAndSize, toolbar.id, ConstraintSet.BOTTOM)
    }

    // Binding gallery button
    run {
        val childId = galleryButton.id
        // Pinning both sides and the bottom centres the button horizontally at the bottom edge,
        // offset by the margin set in createGalleryButton.
        constraintSet.connect(childId, ConstraintSet.LEFT, parentId, ConstraintSet.LEFT)
        constraintSet.connect(childId, ConstraintSet.RIGHT, parentId, ConstraintSet.RIGHT)
        constraintSet.connect(childId, ConstraintSet.BOTTOM, parentId, ConstraintSet.BOTTOM)
    }

    // None of the connections take effect on screen until the set is applied here.
    constraintSet.applyTo(rootViewContainer)
}

fun Context.decodeQRbyGallery(
    uri: Uri?,
    options: BarcodeScannerOptions,
    onDecodeResult: (RawQR) -> Unit
) {
    // This fallback has null data and the NoQRinFrame type; it is reported when the image has no
    // barcode or when decoding fails.
    val rawQR = RawQR().apply {
        data = null
        this.type = QR_TYPE_NO_HAVE
    }

    // With a null uri nothing is scanned, and onDecodeResult is never called.
    uri?.let {
        try {
            val scanner = BarcodeScanning.getClient(options)

            // Reading the image can throw, for example on an unreadable uri. The catch below then
            // reports the fallback synchronously, whereas the listeners report later.
            val inputImage = InputImage.fromFilePath(this, it)

            scanner.process(inputImage)
                .addOnSuccessListener { barcodes ->
                    val data = if (barcodes.isNotEmpty()) {
                        // Only the first detected barcode is used. A missing raw value becomes an
                        // empty string, for which Gson yields null, so getQrType returns its
                        // default.
                        getQrType(barcodes.first().rawValue ?: "") ?: rawQR
                    } else {
                        rawQR
                    }
                    onDecodeResult(data)
                }
                .addOnFailureListener { exception ->
                    onDecodeResult(rawQR)
                    exception.printStackTrace()
                }
        } catch (e: Exception) {
            e.printStackTrace()
            onDecodeResult(rawQR)
        }
    }
}

/**
 * Returns the parsed RawQR when its type is known and its data parses as that type's model. An
 * unknown type or a null Gson result returns the default with NoQRinFrame. Any exception returns
 * null data with the exception message as the type. For example, type kinit returns the parsed
 * object if KInit accepts the data, while type Other returns the default.
 */
fun getQrType(json: String?): RawQR {
    var rawQR = RawQR().apply {
        data = null
        this.type = QR_TYPE_NO_HAVE
    }

    try {
        // HTML escaping is disabled for parsing. A null input is parsed as an empty string, for
        // which Gson returns null, so the default is kept.
        GsonBuilder()
            .disableHtmlEscaping()
            .create()
            .fromJson(json ?: "", RawQR::class.java)
            ?.also { parsedQR ->

                // Parsing the payload as the model of its type validates it; failures land in the catch below
                when (parsedQR.type) {
                    QR_TYPE_KINIT -> KInit.fromJsonString(parsedQR.data.toJsonString())
                    QR_TYPE_KINIT_1 -> KInit.fromJsonString(parsedQR.data.toJsonString())
                    QR_TYPE_VERIFICATION -> Verification.fromJsonString(parsedQR.data.toJsonString())
                    QR_TYPE_VERIFICATION_1 -> Verification.fromJsonString(parsedQR.data.toJsonString())
                    QR_TYPE_TRANSACTION -> Transaction.fromJsonString(parsedQR.data.toJsonString())
                    QR_TYPE_TRANSACTION_1 -> Transaction.fromJsonString(parsedQR.data.toJsonString())
                    QR_TYPE_NEW_DEVICE -> NewDevice.fromJsonString(parsedQR.data.toJsonString())
                    QR_TYPE_NEW_DEVICE_1 -> NewDevice.fromJsonString(parsedQR.data.toJsonString())
                    else -> return rawQR
                }
                // This is reached only after the matching model accepted the data. The model
                // result itself is discarded, and the parsed RawQR is returned.
                rawQR = parsedQR
            }
    } catch (e: Exception) {
        e.printStackTrace()
        rawQR = RawQR().apply {
            data = null
            // The exception message stands in the type field, so callers see null data and the
            // message where a type would be.
            type = e.message ?: ""
        }
    }
    return rawQR
}

fun parseBase64Qr(base64Qr: String, callback: SdkQrCallback) {
    try {
        // Base64.decode throws IllegalArgumentException on bad input, which reaches the catch and
        // reports code 21. The decoded bytes are read with the platform default charset.
        val qrData = String(Base64.decode(base64Qr, Base64.NO_WRAP))

        val qrModel = getQrType(qrData)

        // getQrType marks each rejection with null data, so unknown types, bad JSON and payloads
        // that fail model parsing all report code 19.
        if (qrModel.data == null) {
            callback.onOperationFailed(19, sdkMessage.wrongQr, null)
        } else {
            callback.onOperationSuccessful(qrModel)
        }

    } catch (e: Exception) {
        callback.onOperationFailed(21, sdkMessage.qrNotInBase64, null)
    }
}

fun isQrHaveValidType(rawQr: String): Boolean {
    // This matches the literal text with exact case and no space after the colon, so a payload
    // written with a space there is not recognised; the JSON itself is never parsed.
    fun String.containsRaw(rawType: String): Boolean = contains("\"type\":\"$rawType\"")

    return rawQr.containsRaw(QR_TYPE_KINIT) ||
        rawQr.containsRaw(QR_TYPE_KINIT_1) ||
        rawQr.containsRaw(QR_TYPE_VERIFICATION) ||
        rawQr.containsRaw(QR_TYPE_VERIFICATION_1) ||
        rawQr.containsRaw(QR_TYPE_TRANSACTION) ||
        rawQr.containsRaw(QR_TYPE_TRANSACTION_1) ||
        rawQr.containsRaw(QR_TYPE_NEW_DEVICE) ||
        rawQr.containsRaw(QR_TYPE_NEW_DEVICE_1)
}
