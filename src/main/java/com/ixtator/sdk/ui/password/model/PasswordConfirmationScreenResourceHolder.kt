/*
 * Supplies the button labels for the password confirmation screen by pointing each button slot at
 * a string array and an integer resource that holds an index.
 */
package com.ixtator.sdk.ui.password.model

import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.button.model.ButtonStringResourceHolder

/**
 * All four slots read the same passwordConfirmationPrimaryButtonTexts array, so the labels differ
 * only through the four separate index resources.
 */
internal object PasswordConfirmationScreenResourceHolder : ButtonStringResourceHolder(
    primaryButtonTextResourseId = R.array.passwordConfirmationPrimaryButtonTexts,
    primaryButtonTextIndexResourceId = R.integer.password_confirmation_primary_button_text_index,
    secondaryButtonTextResourseId = R.array.passwordConfirmationPrimaryButtonTexts,
    secondaryButtonTextIndexResourceId = R.integer.password_confirmation_secondary_button_text_index,
    tertiaryButtonTextResourseId = R.array.passwordConfirmationPrimaryButtonTexts,
    tertiaryButtonTextIndexResourceId = R.integer.password_confirmation_tertiary_button_text_index,
    fourthButtonTextResourseId = R.array.passwordConfirmationPrimaryButtonTexts,
    fourthButtonTextIndexResourceId = R.integer.password_confirmation_fourth_button_text_index
)
