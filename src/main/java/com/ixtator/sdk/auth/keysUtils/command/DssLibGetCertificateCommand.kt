/*
 * Fetches a certificate as bytes from a named provider container through native code. It logs the
 * code found in errorReceiver together with the result and the container name.
 */
package com.ixtator.sdk.auth.keysUtils.command

import com.ixtator.sdk.auth.keysUtils.JniUtils

class DssLibGetCertificateCommand(
    val provName: String?,
    val provType: Int,
    val containerName: String?,
    val pin: String?,
    val errorReceiver: IntArray)
    :BaseDssJniCommand<ByteArray?>(){
    override fun invokeJniFun(): ByteArray? {
        return JniUtils.getCertificate(
            provName,
            provType,
            containerName,
            pin,
            errorReceiver
        ).also {
            // errorReceiver must have at least one element because its first slot is read after
            // the native call. The result may be null and is returned without a check.
            writeErrorToLog(
                errorReceiver[0],
                it,
                "jni_getCertificate",
                "containerName:$containerName"
            )
        }
    }
}
