/*
 * Exports a key through the native exportKeyJNI, passing a key handle, user id and password with
 * lengths given by the caller, plus a PRF algorithm id and a flags char. The status is read from
 * errorReceiver[0], and null bytes are logged as an error.
 */
package com.ixtator.sdk.auth.keysUtils.command

import com.ixtator.sdk.auth.keysUtils.JniUtils

class DssLibExportKeyJNICommand(
    private val handleKey: Long,
    private val userId: ByteArray?,
    private val userIdLen: Int,
    private val securePassword: ByteArray?,
    private val securePasswordLen: Int,
    private val prfAlgid: Int,
    private val keyProtectionFlags: Char,
    private val errorReceiver: IntArray,
    private val extraInfo: String,
) : BaseDssJniCommand<ByteArray>() {

    override fun invokeJniFun(): ByteArray? {
        val bytes = JniUtils.exportKeyJNI(
            handleKey,
            userId,
            userIdLen,
            securePassword,
            securePasswordLen,
            prfAlgid,
            keyProtectionFlags,
            errorReceiver
        )
        writeErrorToLog(
            errorReceiver[0],
            bytes,
            "jni_exportKeyJNI",
            "extra:$extraInfo"
        )
        return bytes
    }

}
