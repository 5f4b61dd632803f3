/*
 * Calls native createVKOEx with provider and key handles, a public key, a ukm and an algorithm id.
 * It logs the code in the first slot of resultReceiver together with the returned bytes.
 */
package com.ixtator.sdk.auth.keysUtils.command

import com.ixtator.sdk.auth.keysUtils.JniUtils

class DssLibPrivateKeyAccessCommand(
    val provType: Int,
    val provHandle: Long,
    val keyHandle: Long,
    val publibKey: ByteArray,
    val ukm: ByteArray,
    val vkoAlgId: Int,
    val resultReceiver: IntArray
) : BaseDssJniCommand<ByteArray?>() {
    override fun invokeJniFun(): ByteArray? {
        // The lengths come from the arrays, so a 64-byte publibKey passes 64. The result may be
        // null and is returned without a check.
        return JniUtils.createVKOEx(
            provType, provHandle, keyHandle, publibKey, publibKey.size,
            ukm, ukm.size, vkoAlgId, resultReceiver
        ).also {
            writeErrorToLog(
                resultReceiver[0],
                it,
                "jni_createVKOEx"
            )
        }
    }
}
