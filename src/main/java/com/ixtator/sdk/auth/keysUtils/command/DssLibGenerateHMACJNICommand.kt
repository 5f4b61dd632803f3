/*
 * Runs native HMAC generation with a handle, the input data, an output buffer and their lengths.
 * It logs the returned status and throws JniCommandError on any status other than success.
 */
package com.ixtator.sdk.auth.keysUtils.command

import com.ixtator.sdk.auth.keysUtils.JniUtils
import com.ixtator.sdk.auth.keysUtils.exception.JniCommandError
import com.ixtator.sdk.dsslib.DssLibResponseStatus

class DssLibGenerateHMACJNICommand(
        val handle:Long,
        val data: ByteArray?,
        val dataLen:Int,
        val HMACLen:Int,
        val HMAC: ByteArray?,
        val extraInfo:String

):BaseDssJniCommand<Int>() {
    /**
     * execute calls invokeJniFun directly, so the failure exception propagates to the caller.
     */
    @Throws(JniCommandError::class)
    override fun execute():Int = invokeJniFun()

    override fun invokeJniFun(): Int {
        return JniUtils.generateHMACJNI(
            handle,
            data,
            dataLen,
            HMACLen,
            HMAC
        ).also {
            writeErrorToLog(
                it,
                "jni_generateHMACJNI",
                "extra:${extraInfo}"
            )
            // Unlike the nonce command, the message here is a fixed string that leaves out the
            // failing code, so that code is seen only in the log.
            if (it != DssLibResponseStatus.SUCCESS.code)
                throw JniCommandError("generateHMACJNI is fail")
        }
    }

}
