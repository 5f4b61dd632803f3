/*
 * Singleton button text holder for a web view screen that passes only the secondary button's array
 * and integer resources.
 */
package com.ixtator.sdk.ui.operation.model

import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.button.model.ButtonStringResourceHolder

/**
 * Every other button parameter falls back to the base class default.
 */
internal object OperationContentMoWebViewScreenResourceHolder : ButtonStringResourceHolder(
    secondaryButtonTextResourseId = R.array.operationContentWebViewSecondaryMoButtonTexts,
    secondaryButtonTextIndexResourceId = R.integer.operation_content_webview_secondary_mo_button_text_index
)
