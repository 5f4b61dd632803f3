/*
 * Opens a named container in a provider with a PIN through native code, handing over the
 * LongArrays provHandle and keyHandle. It logs the status with the container and provider names.
 */
package com.ixtator.sdk.auth.keysUtils.command

import com.ixtator.sdk.auth.keysUtils.JniUtils

internal class DssLibOpenContainerCommand(
        private val provName: String?,
        private val provType: Int,
        private val containerName: String?,
        private val pin: String?,
        private val provHandle: LongArray,
        private val keyHandle: LongArray
): BaseDssJniCommand<Int>() {
    /**
     * The status code is returned without a check, so failures show up only in the log and the
     * return value.
     */
    override fun invokeJniFun(): Int = JniUtils.openContainer(
        provName, provType, containerName, pin, provHandle, keyHandle
    ).also {
        writeErrorToLog(
            it,
            "jni_openContainer",
            "containerName:${containerName};provName:$provName"
        )
    }

}
