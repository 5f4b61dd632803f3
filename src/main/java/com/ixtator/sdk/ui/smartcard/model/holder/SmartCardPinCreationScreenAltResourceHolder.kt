/*
 * Singleton button-text holder for the alternative PIN creation screen. It shares its primary
 * array and integer resource with the non-alt holder and differs only in the tertiary array and
 * its integer resource.
 */
package com.ixtator.sdk.ui.smartcard.model.holder

import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.button.model.ButtonStringResourceHolder

object SmartCardPinCreationScreenAltResourceHolder : ButtonStringResourceHolder(
    primaryButtonTextResourseId = R.array.smartCardPinCreationPrimaryButtonTexts,
    primaryButtonTextIndexResourceId = R.integer.smart_card_pin_creation_primary_button_text_index,
    tertiaryButtonTextResourseId = R.array.smartCardPinCreationAltTertiaryButtonTexts,
    tertiaryButtonTextIndexResourceId = R.integer.smart_card_pin_creation_alt_tertiary_button_text_index,
)
