/*
 * Singleton button text holder for a content screen, pairing a string-array resource with an
 * integer resource for the primary and the tertiary button.
 */
package com.ixtator.sdk.ui.operation.model

import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.button.model.ButtonStringResourceHolder

/**
 * The secondary parameters are skipped, so the base class defaults apply to them.
 */
internal object OperationContentMoScreenResourceHolder : ButtonStringResourceHolder(
    primaryButtonTextResourseId = R.array.operationContentMoPrimaryButtonTexts,
    primaryButtonTextIndexResourceId = R.integer.operation_content_mo_primary_button_text_index,
    tertiaryButtonTextResourseId = R.array.operationContentMoTertiaryButtonTexts,
    tertiaryButtonTextIndexResourceId = R.integer.operation_content_mo_tertiary_button_text_index
)
