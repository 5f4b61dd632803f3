/*
 * Shows a QR code image with a hint and a continue button, and reports the outcome through a
 * callback held in the companion object. startActivity stores the callback and launches the screen
 * with the QR string in the intent. createView builds each view into a lateinit field, adds it to
 * a ConstraintLayout and then lays them out. Continuing finishes the screen and reports success,
 * while going back reports cancellation with code 287.
 */
package com.ixtator.sdk.ui.qr.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtator.sdk.R
import com.ixtator.sdk.base.sdkMessage
import com.ixtator.sdk.interfaces.SimpleCallback
import com.ixtator.sdk.ui.base.CustomizationUtils
import com.ixtator.sdk.ui.base.activity.DssSdkActivity
import com.ixtator.sdk.ui.base.activity.changeStatusBarIconsColorDependingOnTheme
import com.ixtator.sdk.ui.base.activity.setStatusBarColorResourceId
import com.ixtator.sdk.ui.base.view.button.DssSdkButton
import com.ixtator.sdk.ui.base.view.toolbar.DssSdkToolbar

class QrViewerActivity : DssSdkActivity() {
    lateinit var toolbar: DssSdkToolbar
    lateinit var qrImageView: ImageView
    lateinit var qrHintDescriptionTextView: TextView
    /**
     * All four fields are assigned by the init functions called in createView, and they must be
     * set before setupConstraints reads them.
     */
    lateinit var continuationButton: DssSdkButton

    override fun createView(savedInstanceState: Bundle?): View {
        val rootViewContainer = ConstraintLayout(this).apply {
            layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        // Create and add toolbar
        initToolbar(rootViewContainer)

        // Create and add QR image view
        initQrImageView(rootViewContainer)

        // Create and add QR hint description text view
        initQrHintDescriptionTextView(rootViewContainer)

        // Create and add continuation button
        initContinuationButton(rootViewContainer)

        // Setup view container constraints
        setupConstraints(
            rootViewContainer,
            toolbar,
            qrImageView,
            qrHintDescriptionTextView,
            continuationButton,
        )

        return rootViewContainer
    }

    fun initContinuationButton(rootViewContainer: ViewGroup) {
        // The screen is finished first and success reported after, so the callback runs while this
        // screen is already closing.
        continuationButton = createContinuationButton(rootViewContainer) {
            finish()
            callback?.onOperationSuccessful()
        }
        rootViewContainer.addView(continuationButton)
    }

    fun initQrHintDescriptionTextView(rootViewContainer: ViewGroup) {
        qrHintDescriptionTextView = createQrHintDescriptionTextView(rootViewContainer)
        rootViewContainer.addView(qrHintDescriptionTextView)
    }

    fun initQrImageView(rootViewContainer: ViewGroup) {
        var bitmap: Bitmap? = null
        // A missing extra becomes an empty string, which is passed to getBitmap.
        val qrCodeString = intent.getStringExtra(QR_VIEWER_QR_CODE_TAG) ?: ""

        try {
            bitmap = CustomizationUtils.getBitmap(this, qrCodeString, null)
        } finally {
            qrImageView = createQrImageView(rootViewContainer, bitmap)
            rootViewContainer.addView(qrImageView)
        }
    }

    fun initToolbar(rootViewContainer: ViewGroup) {
        toolbar = createToolbar(rootViewContainer)
        rootViewContainer.addView(toolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColorResourceId(R.color.transparent)
        changeStatusBarIconsColorDependingOnTheme()
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // Cancellation is reported with code 287 after the default back handling has run.
        callback?.onOperationFailed(287, sdkMessage.userCanceledUiForm, null)
    }

    companion object {
        const val QR_VIEWER_QR_CODE_TAG = "QR_VIEWER_QR_CODE_TAG"
        const val QR_VIEWER_KID_TAG = "QR_VIEWER_KID_TAG"

        /**
         * This is static and shared by every instance. Each startActivity call replaces it, so
         * only the most recent caller is notified.
         */
        private var callback: SimpleCallback? = null

        @JvmStatic
        fun startActivity(context: Context, qrCode: String, kid: String, callback: SimpleCallback) {
            this.callback = callback

            Intent(context, QrViewerActivity::class.java)
                .apply {
                    // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as the
                    // application context, start this screen.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtra(QR_VIEWER_QR_CODE_TAG, qrCode)
                    // Both extras are stored under the companion keys; the QR string is read back
                    // in initQrImageView.
                    putExtra(QR_VIEWER_KID_TAG, kid)
                }.also {
                    context.startActivity(it)
                }
        }
    }
}
