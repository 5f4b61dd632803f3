/*
 * Singleton button text holder for the web view menu dialog, pairing a string-array resource with
 * an integer resource for the primary and the secondary button.
 */
package com.ixtator.sdk.ui.operation.model

import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.button.model.ButtonStringResourceHolder

/**
 * Only the tertiary parameters are left at the base class defaults.
 */
internal object OperationContentWebViewMenuDialogScreenResourceHolder : ButtonStringResourceHolder(
    primaryButtonTextResourseId = R.array.operationContentWebViewMenuPrimaryButtonTexts,
    primaryButtonTextIndexResourceId = R.integer.operation_content_webview_menu_primary_button_text_index,
    secondaryButtonTextResourseId = R.array.operationContentWebViewMenuSecondaryButtonTexts,
    secondaryButtonTextIndexResourceId = R.integer.operation_content_webview_menu_secondary_button_text_index
)
