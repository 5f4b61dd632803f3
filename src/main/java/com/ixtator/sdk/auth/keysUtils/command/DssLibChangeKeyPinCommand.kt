/*
 * Changes a key container's PIN through the native changeKeyPin call, using provider name, type
 * and container name from ProviderInfo plus the old and new PIN, then logs and returns its int
 * code.
 */
package com.ixtator.sdk.auth.keysUtils.command

import com.ixtator.sdk.auth.keysUtils.JniUtils
import com.ixtator.sdk.cert.models.ProviderInfo

class DssLibChangeKeyPinCommand(
    private val providerInfo: ProviderInfo,
    private val oldPin: String,
    private val newPin: String
) : BaseDssJniCommand<Int>() {

    override fun invokeJniFun(): Int {
        val integer = JniUtils.changeKeyPin(
            providerInfo.provName,
            providerInfo.provType,
            providerInfo.containerName,
            oldPin,
            newPin
        )
        writeErrorToLog(integer, "jni_changeKeyPin")
        return integer
    }
}
