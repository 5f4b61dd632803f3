/*
 * Declares user initialisation that reports a string on success. Because byKid and uid default to
 * null in the middle of the list, callers that skip them must pass the later callbacks by name.
 */
package com.example.zaltevio.domain.interactor.auth

import com.ixtator.sdk.utils.Constants

interface KinitUserUseCase {
    fun kinitUser(
        nameUser: String,
        deviceName: String,
        protectionType: Constants.KeyProtectionType,
        activationCode: String?,
        byKid: String? = null,
        uid: String? = null,
        onSuccess: (String) -> Unit,
        onCancel: () -> Unit,
        onNeedActivationCode: () -> Unit,
        onError: (String) -> Unit
    )
}
