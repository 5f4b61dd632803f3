/*
 * Singleton button text holder for the other denial dialog, built like its sibling but from its
 * own array and integer resources for the primary and secondary buttons.
 */
package com.ixtator.sdk.ui.operation.model

import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.button.model.ButtonStringResourceHolder

/**
 * Named arguments leave the tertiary parameters at their base class defaults.
 */
internal object OperationConfirmationMtDenialDialogScreenResourceHolder : ButtonStringResourceHolder(
    primaryButtonTextResourseId = R.array.operationConfirmationMtDenialPrimaryButtonTexts,
    primaryButtonTextIndexResourceId = R.integer.operation_confirmation_mt_denial_primary_button_text_index,
    secondaryButtonTextResourseId = R.array.operationConfirmationMtDenialSecondaryButtonTexts,
    secondaryButtonTextIndexResourceId = R.integer.operation_confirmation_mt_denial_secondary_button_text_index
)
