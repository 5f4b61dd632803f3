/*
 * Supplies the password creation screen's primary and tertiary button labels, which both come from
 * one string array and are told apart by their index resources.
 */
package com.ixtator.sdk.ui.password.model

import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.button.model.ButtonStringResourceHolder

internal object PasswordCreationScreenResourceHolder : ButtonStringResourceHolder(
    primaryButtonTextResourseId = R.array.passwordCreationPrimaryButtonTexts,
    primaryButtonTextIndexResourceId = R.integer.password_creation_primary_button_text_index,
    tertiaryButtonTextResourseId = R.array.passwordCreationPrimaryButtonTexts,
    tertiaryButtonTextIndexResourceId = R.integer.password_creation_tertiary_button_text_index
)
