/*
 * Wraps the native freeHandleJNI call for one handle. It passes the returned status code and the
 * extra context to writeErrorToLog, then returns the code unchanged.
 */
package com.ixtator.sdk.auth.keysUtils.command

import com.ixtator.sdk.auth.keysUtils.JniUtils

class DssLibFreeHandleJNICommand(val handle: Long,val extraInfo:String):BaseDssJniCommand<Int>(){

    override fun invokeJniFun(): Int {
        return JniUtils.freeHandleJNI(handle).also {
            writeErrorToLog(
                it,
                "jni_freeHandleJNI",
                "extra:${extraInfo}"
            )
        }
    }
}
