/*
 * Singleton button-text holder for the NFC screen that sets only the primary button, using the
 * same integer resource as the dialog holder's primary button.
 */
package com.ixtator.sdk.ui.smartcard.model.holder

import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.button.model.ButtonStringResourceHolder

object SmartCardNfcScreenResourceHolder : ButtonStringResourceHolder(
    primaryButtonTextResourseId = R.array.smartCardNfcScreenPrimaryButtonText,
    primaryButtonTextIndexResourceId = R.integer.smart_card_nfc_screen_primart_button_index
)
