/*
 * Singleton button-text holder for the PIN confirmation screen. It pairs a string-array resource
 * with an integer resource for the primary and tertiary buttons and passes nothing for a secondary
 * button.
 */
package com.ixtator.sdk.ui.smartcard.model.holder

import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.button.model.ButtonStringResourceHolder

object SmartCardPinConfirmationScreenResourceHolder : ButtonStringResourceHolder(
    primaryButtonTextResourseId = R.array.smartCardPinConfirmationPrimaryButtonTexts,
    primaryButtonTextIndexResourceId = R.integer.smart_card_pin_confirmation_primary_button_text_index,
    tertiaryButtonTextResourseId = R.array.smartCardPinConfirmationTertiaryButtonTexts,
    tertiaryButtonTextIndexResourceId = R.integer.smart_card_pin_confirmation_tertiary_button_text_index,
)
