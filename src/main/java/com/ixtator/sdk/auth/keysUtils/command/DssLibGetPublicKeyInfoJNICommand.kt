/*
 * Reads public key info for a key handle through native code and logs the error slot and the
 * result, with the user as context. A null result is treated as a failure to open a session.
 */
package com.ixtator.sdk.auth.keysUtils.command

import com.ixtator.sdk.auth.keysUtils.JniUtils
import com.ixtator.sdk.auth.models.DssUser
import com.ixtator.sdk.base.exception.CanNotOpenKInitSessionException

class DssLibGetPublicKeyInfoJNICommand(
    val handleKey: Long,
    val errorReceiver: IntArray,
    val extraInfo: DssUser
) : BaseDssJniCommand<ByteArray?>(){
    /**
     * execute calls invokeJniFun directly, so the session exception is not caught here.
     */
    @Throws(CanNotOpenKInitSessionException::class)
    override fun execute():ByteArray? = invokeJniFun()

    override fun invokeJniFun(): ByteArray? {
         return JniUtils.getPublicKeyInfoJNI(handleKey, errorReceiver).also {
            writeErrorToLog(
                errorReceiver[0],
                it,
                "jni_getPublicKeyInfoJNI",
                "dssUser:$extraInfo"
            )
             // Only null fails, so an empty array is returned as is. errorReceiver needs at least
             // one element, or the indexing above throws.
             if (it == null){
                 throw CanNotOpenKInitSessionException("Getting public key failed")
             }
         }
    }
}
