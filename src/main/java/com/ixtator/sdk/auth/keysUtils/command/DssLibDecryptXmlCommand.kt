/*
 * Decrypts data with the native decryptXmlEx, using provider and key handles and the isFss flag,
 * and takes both lengths from the array sizes. The status comes from resultReceiver[0], and the
 * returned bytes, which may be null, are logged with it.
 */
package com.ixtator.sdk.auth.keysUtils.command

import com.ixtator.sdk.auth.keysUtils.JniUtils

class DssLibDecryptXmlCommand(
    private val provHandle: Long,
    private val keyHandle: Long,
    private val isFss: Boolean,
    private val dataToEncrypt: ByteArray,
    private val encryptedKey: ByteArray,
    private val resultReceiver: IntArray
) : BaseDssJniCommand<ByteArray>() {


    override fun invokeJniFun(): ByteArray? {
        val bytes = JniUtils.decryptXmlEx(
            provHandle,
            keyHandle,
            isFss,
            dataToEncrypt,
            dataToEncrypt.size,
            encryptedKey,
            encryptedKey.size,
            resultReceiver
        )
        writeErrorToLog(resultReceiver[0], bytes, "jni_decryptXmlEx")
        return bytes

    }
}
