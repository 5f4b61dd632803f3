/*
 * Declares a singleton button text holder for one denial dialog, giving the primary and secondary
 * buttons each a string-array resource paired with an integer resource.
 */
package com.ixtator.sdk.ui.operation.model

import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.button.model.ButtonStringResourceHolder

/**
 * No tertiary IDs are passed, so those constructor parameters keep the base class defaults.
 */
internal object OperationConfirmationMoDenialDialogScreenResourceHolder : ButtonStringResourceHolder(
    primaryButtonTextResourseId = R.array.operationConfirmationMoDenialPrimaryButtonTexts,
    primaryButtonTextIndexResourceId = R.integer.operation_confirmation_mo_denial_primary_button_text_index,
    secondaryButtonTextResourseId = R.array.operationConfirmationMoDenialSecondaryButtonTexts,
    secondaryButtonTextIndexResourceId = R.integer.operation_confirmation_mo_denial_secondary_button_text_index
)
