/*
 * Decrypts CMS data with provider and key handles through the native decryptCmsEx, passing the
 * array's own size as the length. The status is read from resultReceiver[0], so the array needs at
 * least one element.
 */
package com.ixtator.sdk.auth.keysUtils.command

import com.ixtator.sdk.auth.keysUtils.JniUtils

class DssLibDecryptCmsCommand(
    private val provHandle: Long,
    private val keyHandle: Long,
    private val dataToEncrypt: ByteArray,
    private val resultReceiver: IntArray
) : BaseDssJniCommand<ByteArray>() {


    override fun invokeJniFun(): ByteArray? {
        val bytes = JniUtils.decryptCmsEx(
            provHandle,
            keyHandle,
            dataToEncrypt,
            dataToEncrypt.size,
            resultReceiver
        )
        writeErrorToLog(resultReceiver[0], bytes, "jni_decryptCmsEx")
        return bytes

    }
}
