/*
 * Wraps the native certificate-request signing call as a command that forwards all of its fields
 * unchanged to JniUtils.signCertificateRequest and returns the resulting bytes.
 */
package com.ixtator.sdk.auth.keysUtils.command

import com.ixtator.sdk.auth.keysUtils.JniUtils

/**
 * [BaseDssJniCommand] для [JniUtils.signCertificateRequest]
 */
internal class DssLibSignCertificateRequestCommand(
    val provName: String?,
    val provType: Int,
    val containerName: String?,
    val pin: String?,
    val certRequest: ByteArray?,
    val certRequestLength: Int,
    val errorReceiver: IntArray,
) : BaseDssJniCommand<ByteArray?>() {

    override fun invokeJniFun(): ByteArray? =
        JniUtils.signCertificateRequest(
            provName, provType,
            containerName, pin,
            certRequest, certRequestLength,
            errorReceiver
        ).also {
            // errorReceiver[0] is read after the call as the error code, so the array must be
            // non-empty; containerName is added to the log context.
            writeErrorToLog(errorReceiver[0], it, "jni_signCertificateRequest", "containerName:$containerName")
        }
}
