/*
 * Works like the plain delete but also passes a PIN to the native deleteKeyPairEx. Only the
 * container name, not the PIN, goes into the log.
 */
package com.ixtator.sdk.auth.keysUtils.command

import com.ixtator.sdk.auth.keysUtils.JniUtils

class DssLibDeleteKeyPairExCommand(
    private val provName: String?,
    private val provType: Int,
    private val containerName: String?,
    private val pin: String?
) : BaseDssJniCommand<Int>() {

    override fun invokeJniFun(): Int {
        val integer = JniUtils.deleteKeyPairEx(
            provName,
            provType,
            containerName,
            pin

        )
        writeErrorToLog(integer, "jni_deleteKeyPairEx", "containerName:$containerName")
        return integer
    }
}
