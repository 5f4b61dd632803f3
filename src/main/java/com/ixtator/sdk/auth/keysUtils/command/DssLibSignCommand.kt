/*
 * Runs the native signEx call as a command, taking the provider type from providerInfo and signing
 * all of dataToSign.
 */
package com.ixtator.sdk.auth.keysUtils.command

import com.ixtator.sdk.auth.keysUtils.JniUtils
import com.ixtator.sdk.cert.models.ProviderInfo

/**
 * [BaseDssJniCommand] для [JniUtils.signEx]
 */
internal class DssLibSignCommand(
    val providerInfo: ProviderInfo,
    val provHandle: Long,
    val isHash: Boolean,
    val dataToSign: ByteArray,
    val resultReceiver: IntArray,
) : BaseDssJniCommand<ByteArray?>() {

    override fun invokeJniFun(): ByteArray? =
        JniUtils.signEx(
            providerInfo.provType,
            provHandle,
            isHash,
            dataToSign,
            dataToSign.size,
            resultReceiver
        ).also {
            // resultReceiver[0] is read after the call as the error code to log, so the array must
            // have at least one element.
            writeErrorToLog(resultReceiver[0], it, "jni_signEx")
        }
}
