/*
 * Requests a transport key through native code, passing a nullable LongArray, and logs the status
 * with the user. It throws CanNotOpenKInitSessionException when the status is not success.
 */
package com.ixtator.sdk.auth.keysUtils.command

import com.ixtator.sdk.auth.keysUtils.JniUtils
import com.ixtator.sdk.auth.models.DssUser
import com.ixtator.sdk.base.exception.CanNotOpenKInitSessionException
import com.ixtator.sdk.dsslib.DssLibResponseStatus

class DssLibGetTransportKeyJNICommand(
    val handleTransportKey: LongArray?,
    val extraInfo: DssUser
): BaseDssJniCommand<Int>() {
    /**
     * execute calls invokeJniFun directly, so the exception thrown on failure goes straight to the
     * caller.
     */
    @Throws(CanNotOpenKInitSessionException::class)
    override fun execute():Int = invokeJniFun()

    override fun invokeJniFun(): Int {
        return JniUtils.getTransportKeyJNI(
            handleTransportKey
        ).also {
            writeErrorToLog(
                it,
                "jni_getTransportKeyJNI",
                "dssUser:$extraInfo"
            )
            // Logging happens first, so the failing code is recorded even though the exception
            // message leaves it out. A success code is returned to the caller.
            if (it != DssLibResponseStatus.SUCCESS.code){
                throw CanNotOpenKInitSessionException("Getting transport key failed")
            }
        }
    }
}
