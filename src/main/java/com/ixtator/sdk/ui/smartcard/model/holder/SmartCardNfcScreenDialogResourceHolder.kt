/*
 * Singleton button-text holder for the NFC screen dialog. Its primary and secondary buttons point
 * at the same string-array resource and differ only in the integer resource paired with each.
 */
package com.ixtator.sdk.ui.smartcard.model.holder

import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.button.model.ButtonStringResourceHolder

object SmartCardNfcScreenDialogResourceHolder : ButtonStringResourceHolder(
    primaryButtonTextResourseId = R.array.smartCardNfcScreenDialogText,
    primaryButtonTextIndexResourceId = R.integer.smart_card_nfc_screen_primart_button_index,
    secondaryButtonTextResourseId = R.array.smartCardNfcScreenDialogText,
    secondaryButtonTextIndexResourceId = R.integer.smart_card_nfc_screen_primart_secondary_index
)
