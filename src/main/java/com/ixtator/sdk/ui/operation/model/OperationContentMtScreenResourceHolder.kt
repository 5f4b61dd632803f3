/*
 * Singleton button text holder for the matching content screen, pairing array and integer
 * resources for the primary and tertiary buttons.
 */
package com.ixtator.sdk.ui.operation.model

import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.button.model.ButtonStringResourceHolder

/**
 * Secondary parameters are omitted and keep the base class defaults.
 */
internal object OperationContentMtScreenResourceHolder : ButtonStringResourceHolder(
    primaryButtonTextResourseId = R.array.operationContentMtPrimaryButtonTexts,
    primaryButtonTextIndexResourceId = R.integer.operation_content_mt_primary_button_text_index,
    tertiaryButtonTextResourseId = R.array.operationContentMtTertiaryButtonTexts,
    tertiaryButtonTextIndexResourceId = R.integer.operation_content_mt_tertiary_button_text_index
)
