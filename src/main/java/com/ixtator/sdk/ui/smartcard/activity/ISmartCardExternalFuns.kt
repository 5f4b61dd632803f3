/*
 * Screen contract for the smart card steps, extending the progress view with step text, error
 * display, navigation, slot removal and PIN creation.
 */
package com.ixtator.sdk.ui.smartcard.activity

import com.ixtator.sdk.interfaces.SimpleLambdaWithResult
import com.ixtator.sdk.ui.base.view.progress.IDssSdkProgressView
import com.ixtator.sdk.ui.smartcard.model.SmartCardPinScreenType

interface ISmartCardExternalFuns : IDssSdkProgressView {

    fun stepInfo(text: String?)
    fun closeScreen()
    fun showError(message: String?)
    fun nextStep()
    fun nfcSlotRemoved(callback: SimpleLambdaWithResult<Int>)
    fun openPinCreationScreen(type: SmartCardPinScreenType)
}
