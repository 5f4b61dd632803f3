package com.ixtator.sdk.ui.password.model

import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.button.model.ButtonStringResourceHolder

/**
 * Singleton that holds pin confirmation screen button strings from resources
 */
internal object PinConfirmationScreenResourceHolder : ButtonStringResourceHolder(
    primaryButtonTextResourseId = R.array.pinConfirmationTertiaryButtonTexts,
    primaryButtonTextIndexResourceId = R.integer.pin_confirmation_tertiary_button_text_index,
    secondaryButtonTextResourseId = R.array.pinConfirmationTertiaryButtonTexts,
    secondaryButtonTextIndexResourceId = R.integer.pin_forgot_button_text_index
)
