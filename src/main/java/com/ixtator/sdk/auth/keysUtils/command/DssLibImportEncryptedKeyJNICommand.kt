/*
 * Imports an encrypted key through native code from a user id, the encrypted key and a secure
 * password with their lengths. It also passes a handle array and optional protection flags, then
 * logs the status and throws JniCommandError unless the status is success.
 */
package com.ixtator.sdk.auth.keysUtils.command

import com.ixtator.sdk.auth.keysUtils.JniUtils
import com.ixtator.sdk.auth.keysUtils.exception.JniCommandError
import com.ixtator.sdk.dsslib.DssLibResponseStatus

/**
 * The lengths are passed as given and are not taken from the arrays. extraInfo defaults to an
 * empty string and is used only in the log text.
 */
class DssLibImportEncryptedKeyJNICommand(
        val userId:ByteArray?,
        val userIdLen:Int,
        val encryptedKey:ByteArray?,
        val securePassword: ByteArray?,
        val securePasswordLen:Int,
        val handleKey:LongArray,
        val keyProtectionFlags:IntArray?,
        val extraInfo:String=""
):BaseDssJniCommand<Int>(){
    /**
     * execute calls invokeJniFun directly, so an import failure propagates to the caller.
     */
    @Throws(JniCommandError::class)
    override fun execute():Int = invokeJniFun()

    override fun invokeJniFun(): Int {
        return JniUtils.importEncryptedKeyJNI(
            userId,
            userIdLen,
            encryptedKey,
            securePassword,
            securePasswordLen,
            handleKey,
            keyProtectionFlags
        ).also {
            writeErrorToLog(
                it,
                "jni_importEncryptedKeyJNI",
                "extra:$extraInfo"
            )
            if (it != DssLibResponseStatus.SUCCESS.code)
                throw JniCommandError("import Encrypted Key is failed")
        }
    }
}
