/*
 * Deletes a key pair named by provider name, type and container name through the native
 * deleteKeyPair. The int code is logged with the container name as extra info and then returned.
 */
package com.ixtator.sdk.auth.keysUtils.command

import com.ixtator.sdk.auth.keysUtils.JniUtils

class DssLibDeleteKeyPairCommand(
    private val provName: String?,
    private val provType: Int,
    private val containerName: String?
) : BaseDssJniCommand<Int>() {

    override fun invokeJniFun(): Int {
        val integer = JniUtils.deleteKeyPair(
            provName,
            provType,
            containerName

        )
        writeErrorToLog(integer, "jni_deleteKeyPair", "containerName:$containerName")
        return integer
    }
}
