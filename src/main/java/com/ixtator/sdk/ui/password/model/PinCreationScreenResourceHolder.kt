package com.ixtator.sdk.ui.password.model

import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.button.model.ButtonStringResourceHolder

/**
 * Singleton that holds pin creation screen button strings from resources
 */
internal object PinCreationScreenResourceHolder : ButtonStringResourceHolder(
    tertiaryButtonTextResourseId = R.array.pinCreationTertiaryButtonTexts,
    tertiaryButtonTextIndexResourceId = R.integer.pin_creation_tertiary_button_text_index
)
