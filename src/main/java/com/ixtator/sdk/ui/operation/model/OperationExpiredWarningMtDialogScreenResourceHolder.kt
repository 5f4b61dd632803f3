package com.ixtator.sdk.ui.operation.model

import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.button.model.ButtonStringResourceHolder

/**
 * Resource container class for strings which are showed on operation expired warning dialog screen
 */
internal object OperationExpiredWarningMtDialogScreenResourceHolder : ButtonStringResourceHolder(
    primaryButtonTextResourseId = R.array.operationExipiredWarningMtPrimaryButtonTexts,
    primaryButtonTextIndexResourceId = R.integer.operation_exipired_warning_mt_primary_button_text_index
)
