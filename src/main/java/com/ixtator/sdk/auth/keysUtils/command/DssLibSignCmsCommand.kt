/*
 * Runs the native CMS signing call as a command, signing all of dataToSign with the given provider
 * and key handles.
 */
package com.ixtator.sdk.auth.keysUtils.command

import com.ixtator.sdk.auth.keysUtils.JniUtils

/**
 * [BaseDssJniCommand] для [JniUtils.signCmsEx]
 */
internal class DssLibSignCmsCommand(
    val provHandle: Long,
    val keyHandle: Long,
    val isDetached: Boolean,
    val dataToSign: ByteArray,
    val errorArray: IntArray,
) : BaseDssJniCommand<ByteArray?>() {

    /**
     * The length always comes from dataToSign.size, so the whole array is signed.
     */
    override fun invokeJniFun(): ByteArray? =
        JniUtils.signCmsEx(
            provHandle,
            keyHandle,
            isDetached,
            dataToSign,
            dataToSign.size, errorArray
        ).also {
            // errorArray[0] is read as the error code, so the array must be non-empty.
            writeErrorToLog(errorArray[0], it, "jni_signCmsEx")
        }
}
