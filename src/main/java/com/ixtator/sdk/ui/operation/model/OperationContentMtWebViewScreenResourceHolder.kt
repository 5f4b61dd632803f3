/*
 * Singleton button text holder for the matching web view screen, supplying only the secondary
 * button's array and integer resources.
 */
package com.ixtator.sdk.ui.operation.model

import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.button.model.ButtonStringResourceHolder

/**
 * Primary and tertiary parameters keep the base class defaults.
 */
internal object OperationContentMtWebViewScreenResourceHolder : ButtonStringResourceHolder(
    secondaryButtonTextResourseId = R.array.operationContentWebViewSecondaryMtButtonTexts,
    secondaryButtonTextIndexResourceId = R.integer.operation_content_webview_secondary_mt_button_text_index
)
