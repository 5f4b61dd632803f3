/*
 * Passes a possibly null string to the native addEntropyJNI call, then logs and returns its int
 * code.
 */
package com.ixtator.sdk.auth.keysUtils.command

import com.ixtator.sdk.auth.keysUtils.JniUtils

class DssLibAddEntropyJNICommand(
    private val data: String?,
    private val extraInfo: String = ""
) : BaseDssJniCommand<Int>() {
    override fun invokeJniFun(): Int {
        val integer = JniUtils.addEntropyJNI(data)
        writeErrorToLog(integer, "jni_addEntropyJNI", "extra:$extraInfo")
        return integer
    }


}
