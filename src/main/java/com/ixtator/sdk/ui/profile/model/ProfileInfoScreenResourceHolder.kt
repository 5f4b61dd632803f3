/*
 * Supplies the profile screen's button texts: the primary and tertiary strings each come from an
 * array resource, at an index held in an integer resource.
 */
package com.ixtator.sdk.ui.profile.model

import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.button.model.ButtonStringResourceHolder

internal object ProfileInfoScreenResourceHolder : ButtonStringResourceHolder(
    R.array.profileInfoPrimaryButtonTexts,
    R.integer.profile_info_primary_button_text_index,
    0,
    0,
    R.array.profileInfoTertiaryButtonTexts,
    R.integer.profile_info_tertiary_button_text_index,
    0,
    0
) {
}
