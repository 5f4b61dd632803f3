/*
 * Runs smart-card PIN operations for a confirmation screen: changing a key PIN, creating a key,
 * and opening a key container with a PIN. Each asynchronous method starts its own IO coroutine
 * scope and runs one native command there. It then switches to the main dispatcher, compares the
 * returned status with DssLibResponseStatus codes and calls exactly one of its callbacks. On
 * success the caller's ProviderInfo is changed in place before it is handed back, so holders of
 * that object see the new PIN or save flag.
 */
package com.ixtator.sdk.ui.smartcard.interactor

import com.ixtator.sdk.auth.keysUtils.JniUtils
import com.ixtator.sdk.auth.keysUtils.command.DssLibChangeKeyPinCommand
import com.ixtator.sdk.auth.keysUtils.command.DssLibCreateKeyExAndUpdateProvideInfoCommand
import com.ixtator.sdk.auth.keysUtils.command.DssLibOpenContainerCommand
import com.ixtator.sdk.base.getSdkMessage
import com.ixtator.sdk.cert.models.ProviderInfo
import com.ixtator.sdk.dsslib.DssLibResponseStatus
import com.ixtator.sdk.dsslib.createJniErrorMessage
import com.ixtator.sdk.ui.smartcard.activity.ISmartCardExternalFuns
import com.ixtator.sdk.utils.BaseDssError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class SmartCardPinConfirmationInteractor {

    fun changeKeyPin(
        providerInfo: ProviderInfo,
        newPin: String,
        onCompleted: (ProviderInfo) -> Unit,
        onFailed: (Int?) -> Unit,
    ) {
        // Each call builds a new scope with a SupervisorJob, and nothing here keeps or cancels it,
        // so the work runs on independently of the caller.
        val coScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        coScope.launch {
            // The current PIN comes from providerInfo, and a null PIN is sent as an empty string.
            val changePinResult = DssLibChangeKeyPinCommand(providerInfo, providerInfo.pin.orEmpty(), newPin).execute()
            withContext(Dispatchers.Main) {
                if (changePinResult == DssLibResponseStatus.SUCCESS.code) {
                    // The stored PIN is replaced only after the native change reports success, so
                    // a failed change leaves the old PIN in providerInfo.
                    providerInfo.pin = newPin
                    onCompleted(providerInfo)
                } else {
                    // The raw status code is passed on unchanged for the caller to interpret.
                    onFailed(changePinResult)
                }
            }
        }
    }

    fun checkResultCreateKeyCode(
        resultCreateKey: Int?,
        listener: ISmartCardExternalFuns,
        onCompleted: () -> Unit,
        onFailed: (BaseDssError) -> Unit,
    ) {
        // 0x8009000F (NTE_EXISTS): the key is already there, which counts as success
        if (resultCreateKey == null || (resultCreateKey != 0 && resultCreateKey != JniUtils.CREATE_KEY_OK_RESULT)) {
            // Null, or any code other than 0 and CREATE_KEY_OK_RESULT, counts as a failure and
            // closes the screen before it is reported; a result of 0 goes straight to onCompleted.
            listener.closeScreen()
            // 0x8010006E (SCARD_W_CANCELLED_BY_USER)
            val error = if (resultCreateKey == JniUtils.CREATE_KEY_GEN_CANCELED) {
                // Only the user-cancel code gets its own error, and every other failing code falls
                // through to the generic create-key error.
                BaseDssError(231, getSdkMessage().userKeyGenCanceled)
            } else {
                BaseDssError(223, getSdkMessage().createKeyFailed)
            }
            onFailed(error)
            return
        }
        onCompleted()
    }

    fun createKeyExForPinOrPuk(
        providerInfo: ProviderInfo,
        listener: ISmartCardExternalFuns,
        onSuccess: (ProviderInfo) -> Unit,
        onNextStep: () -> Unit,
        onFailed: (BaseDssError) -> Unit,
    ) {
        val coScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        coScope.launch {
            listener.stepInfo("Создание ключа подписи.")
            // The returned status selects one of three outcomes on the main thread.
            val responseCode = DssLibCreateKeyExAndUpdateProvideInfoCommand(providerInfo).execute()
            withContext(Dispatchers.Main) {
                when (responseCode) {
                    DssLibResponseStatus.SUCCESS.code -> {
                        // Success is still routed through checkResultCreateKeyCode, which chooses
                        // between onSuccess and closing the screen with an error.
                        checkResultCreateKeyCode(responseCode, listener, { onSuccess(providerInfo) }, onFailed)
                    }

                    DssLibResponseStatus.SMART_CARD_NOT_AUTHENTICATED_ERROR.code -> {
                        // An unauthenticated card is not treated as a failure, and the caller is
                        // sent on to its next step instead.
                        onNextStep()
                    }

                    else -> onFailed(BaseDssError(216, createJniErrorMessage(responseCode).orEmpty()))
                }
            }
        }
    }

    fun externalPinConfirm(
        pin: String,
        isPinSaved: Boolean,
        listener: ISmartCardExternalFuns,
        providerInfo: ProviderInfo,
        onSuccess: (ProviderInfo, LongArray, LongArray) -> Unit,
        onFailed: (String) -> Unit,
    ) {
        // Single-element out arrays that the open command fills with the provider and key handles,
        // and they are returned through onSuccess.
        val hProv = LongArray(1)
        val hKeySt = LongArray(1)
        listener.stepInfo("Получение доступа к сертификату...")
        val coScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        coScope.launch {
            val openContainerResult = DssLibOpenContainerCommand(
                providerInfo.provName,
                providerInfo.provType,
                providerInfo.containerName,
                pin,
                hProv,
                hKeySt,
            ).execute()
            withContext(Dispatchers.Main) {
                if (openContainerResult == DssLibResponseStatus.SUCCESS.code) {
                    providerInfo.apply {
                        // The PIN and save flag are stored only after the container opened with
                        // this PIN.
                        this.pin = pin
                        isSavePin = isPinSaved
                    }
                    onSuccess(providerInfo, hProv, hKeySt)
                } else {
                    // A null native error message becomes an empty string.
                    onFailed(createJniErrorMessage(openContainerResult).orEmpty())
                }
            }
        }
    }

    fun savePinConfirm(
        providerInfo: ProviderInfo,
        listener: ISmartCardExternalFuns,
        onSuccess: (ProviderInfo, LongArray, LongArray) -> Unit,
        onFailed: (String) -> Unit,
    ) {
        // Repeats the open with the PIN and save flag already kept in providerInfo, and a null PIN
        // becomes an empty string.
        externalPinConfirm(providerInfo.pin.orEmpty(), providerInfo.isSavePin, listener, providerInfo, onSuccess, onFailed)
    }
}
