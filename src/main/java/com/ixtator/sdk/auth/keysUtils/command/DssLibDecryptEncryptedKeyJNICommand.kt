/*
 * Calls the native decryptEncryptedKeyJNI with a transport key handle, a server public key and
 * double-encrypted keys. Both lengths are passed as given rather than taken from the arrays.
 */
package com.ixtator.sdk.auth.keysUtils.command

import com.ixtator.sdk.auth.keysUtils.JniUtils

class DssLibDecryptEncryptedKeyJNICommand(
    private val handleTransportKey: Long,
    private val serverPubKey: ByteArray?,
    private val serverPubKeyLen: Int,
    private val doubleEncryptedKeys: ByteArray?,
    private val doubleEncryptedKeysLength: Int,
    private val errorReceive: IntArray,
    private val extraInfo: String
) : BaseDssJniCommand<ByteArray>() {
    override fun invokeJniFun(): ByteArray? {
        val bytes = JniUtils.decryptEncryptedKeyJNI(
            handleTransportKey,
            serverPubKey,
            serverPubKeyLen,
            doubleEncryptedKeys,
            doubleEncryptedKeysLength,
            errorReceive
        )
        // Reads the status from errorReceive[0] after the call, and a null result is logged as an
        // error even when that status is 0.
        writeErrorToLog(
            errorReceive[0],
            bytes,
            "jni_decryptEncryptedKeyJNI",
            "extra:$extraInfo"
        )
        return bytes
    }
}
