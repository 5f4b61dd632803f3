/*
 * Names the string-array and integer resources for the security warning screen's primary and
 * tertiary buttons as one shared singleton.
 */
package com.ixtator.sdk.ui.security.model

import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.button.model.ButtonStringResourceHolder

/**
 * Each button's text array is paired with an integer resource for that same button.
 */
object SecurityWarningScreenResourceHolder: ButtonStringResourceHolder(
    primaryButtonTextResourseId = R.array.securityWarningPrimaryButtonTexts,
    primaryButtonTextIndexResourceId = R.integer.security_warning_primary_button_text_index,
    tertiaryButtonTextResourseId = R.array.securityWarningTertiaryButtonTexts,
    tertiaryButtonTextIndexResourceId = R.integer.security_warning_tertiary_button_text_index
)
