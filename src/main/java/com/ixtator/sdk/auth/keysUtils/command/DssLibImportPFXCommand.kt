/*
 * Imports a PFX blob through native code. It passes a key handle, seed, exportability flag,
 * container name, PIN, PUK, media filter, fqcn bytes and a provider type array, then logs the
 * returned status with the container name.
 */
package com.ixtator.sdk.auth.keysUtils.command

import com.ixtator.sdk.auth.keysUtils.JniUtils

internal class DssLibImportPFXCommand(
    private val pfx: ByteArray?,
    private val confKeyHandle: Long,
    private val seed: ByteArray?,
    private val isExportable: Boolean,
    private val containerName: String?,
    private val pin: String?,
    private val puk: String?,
    private val mediaFilter: String?,
    private val fqcn: ByteArray?,
    private val providerType: IntArray?
): BaseDssJniCommand<Int>() {
    /**
     * The status is returned as is and no failure is turned into an exception here, so a failure
     * reaches the caller only as the returned code.
     */
    override fun invokeJniFun(): Int =
        JniUtils.importPFX(
            pfx, confKeyHandle, seed, isExportable, containerName, pin, puk, mediaFilter,
            fqcn, providerType
        ).also {
            writeErrorToLog(
                it,
                "jni_importPFX",
                "containerName:$containerName"
            )
        }
}
