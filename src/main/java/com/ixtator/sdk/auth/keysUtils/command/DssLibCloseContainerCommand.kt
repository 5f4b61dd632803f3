/*
 * Passes a provider handle and a key handle to the native closeContainer call, then logs and
 * returns the int code, where zero counts as success.
 */
package com.ixtator.sdk.auth.keysUtils.command

import com.ixtator.sdk.auth.keysUtils.JniUtils

class DssLibCloseContainerCommand(
    private val provHandle: Long,
    private val keyHandle: Long
) : BaseDssJniCommand<Int>() {

    override fun invokeJniFun(): Int {
        val integer = JniUtils.closeContainer(
            provHandle,
            keyHandle

        )
        writeErrorToLog(integer, "jni_closeContainer")
        return integer
    }
}
