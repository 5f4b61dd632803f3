/*
 * Smart card PIN screen contract where only PIN creation and confirmation must be implemented; the
 * token event and NFC hooks default to no-ops, as do the nested Listener's members except
 * showError.
 */
package com.ixtator.sdk.ui.smartcard.activity

import com.ixtator.sdk.ui.base.view.progress.IDssSdkProgressView
import com.ixtator.sdk.ui.smartcard.model.TokenEventType

interface ISmartCardPinActivity {
    fun onPinCreated(pin: String, isPinCode: Boolean)

    fun onPinConfirmed(pin: String, isPinSaved : Boolean)

    fun processEvent(type: TokenEventType) {

    }

    fun missingNfc(){}

    fun isCheckNfc() {}

    interface Listener: IDssSdkProgressView {
        fun nextStepTokenCard() {}

        fun setStepInfoText(message: String?) {}

        fun showError(message: String?)

        fun showSlotRemoveError(block: (() -> Unit)) {}
    }

}
