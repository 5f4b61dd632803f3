/*
 * Singleton button-text holder for the PIN creation screen. It pairs a string-array resource with
 * an integer resource for the primary and tertiary buttons and passes nothing for a secondary
 * button.
 */
package com.ixtator.sdk.ui.smartcard.model.holder

import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.button.model.ButtonStringResourceHolder

object SmartCardPinCreationScreenResourceHolder : ButtonStringResourceHolder(
    primaryButtonTextResourseId = R.array.smartCardPinCreationPrimaryButtonTexts,
    primaryButtonTextIndexResourceId = R.integer.smart_card_pin_creation_primary_button_text_index,
    tertiaryButtonTextResourseId = R.array.smartCardPinCreationTertiaryButtonTexts,
    tertiaryButtonTextIndexResourceId = R.integer.smart_card_pin_creation_tertiary_button_text_index,
)
