/*
 * Runs native nonce generation on a buffer supplied by the caller and logs the status. Any status
 * other than success becomes a JniCommandError whose message is built from that code.
 */
package com.ixtator.sdk.auth.keysUtils.command

import com.ixtator.sdk.auth.keysUtils.JniUtils
import com.ixtator.sdk.auth.keysUtils.exception.JniCommandError
import com.ixtator.sdk.dsslib.DssLibResponseStatus
import com.ixtator.sdk.dsslib.createJniErrorMessage

class DssLibGenNonceJNICommand(
    val nonce: ByteArray,
    val extraInfo:String
) : BaseDssJniCommand<Int>(){
    /**
     * execute calls invokeJniFun directly, so the JniCommandError thrown below reaches the caller.
     */
    @Throws(JniCommandError::class)
    override fun execute():Int = invokeJniFun()

    override fun invokeJniFun(): Int {
         return JniUtils.genNonceJNI(nonce).also {
            writeErrorToLog(
                it,
                "jni_genNonceJNI",
                "extra:${extraInfo}"
            )
             // The check runs after logging, so a failing code is written to the log before the
             // exception is thrown. On success the code is returned.
             if (
                 it != DssLibResponseStatus.SUCCESS.code
             ) throw JniCommandError(createJniErrorMessage(it))
         }
    }

}
