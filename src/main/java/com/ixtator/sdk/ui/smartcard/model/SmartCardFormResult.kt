/*
 * Models the outcomes a smart card PIN form can report, and every variant passes its
 * ISmartCardExternalFuns listener to the sealed base.
 */
package com.ixtator.sdk.ui.smartcard.model

import com.ixtator.sdk.cert.models.ProviderInfo
import com.ixtator.sdk.ui.smartcard.activity.ISmartCardExternalFuns

internal sealed class SmartCardFormResult(val listener: ISmartCardExternalFuns) {
    
    /**
     * Carries the whole SmartCardPinResult with provider and key handles, while PinConfirm holds
     * only the ProviderInfo.
     */
    class PinConfirmWithOpenContainer(val result: SmartCardPinResult, listener: ISmartCardExternalFuns) : SmartCardFormResult(listener)
    
    class PinConfirm(val providerInfo: ProviderInfo, listener: ISmartCardExternalFuns) : SmartCardFormResult(listener)
    
    class CheckSlotAddedSuccessful(listener: ISmartCardExternalFuns) : SmartCardFormResult(listener)
    
}
