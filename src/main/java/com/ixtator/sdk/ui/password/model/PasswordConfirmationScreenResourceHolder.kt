package com.ixtator.sdk.ui.password.model

import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.button.model.ButtonStringResourceHolder

/**
 * Singleton holding password confirmation button strings; all four button types read the same
 * string array and differ only by index resource.
 */
internal object PasswordConfirmationScreenResourceHolder : ButtonStringResourceHolder(
    primaryTexts = R.array.passwordConfirmationPrimaryButtonTexts,
    primaryTextsIndex = R.integer.password_confirmation_primary_button_text_index,
    secondaryTexts = R.array.passwordConfirmationPrimaryButtonTexts,
    secondaryTextsIndex = R.integer.password_confirmation_secondary_button_text_index,
    tertiaryTexts = R.array.passwordConfirmationPrimaryButtonTexts,
    tertiaryTextsIndex = R.integer.password_confirmation_tertiary_button_text_index,
    outlineTexts = R.array.passwordConfirmationPrimaryButtonTexts,
    outlineTextsIndex = R.integer.password_confirmation_fourth_button_text_index
)
