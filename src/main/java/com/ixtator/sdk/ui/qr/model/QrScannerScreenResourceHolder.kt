package com.ixtator.sdk.ui.qr.model

import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.button.model.ButtonStringResourceHolder

/**
 * Resource holder for the QR scanner screen; only the gallery (primary) button text is configured.
 */
internal object QrScannerScreenResourceHolder : ButtonStringResourceHolder(
    primaryButtonTextResourseId = R.array.qrScannerPrimaryButtonTexts,
    primaryButtonTextIndexResourceId = R.integer.qr_scanner_primary_button_text_index
)
