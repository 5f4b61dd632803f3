/*
 * Calls the native exportPFX with provider, key and conf key handles and an optional seed. The
 * status is written to errorReceiver[0] and logged together with the returned bytes, which are
 * dumped in hex only when that status is nonzero.
 */
package com.ixtator.sdk.auth.keysUtils.command

import com.ixtator.sdk.auth.keysUtils.JniUtils

class DssLibExportPFXCommand(
    private val provHandle: Long,
    private val keyHandle: Long,
    private val confKeyHandle: Long,
    private val seed: ByteArray?,
    private val errorReceiver: IntArray,
    private val extraInfo: String,
) : BaseDssJniCommand<ByteArray>() {

    override fun invokeJniFun(): ByteArray? {
        val bytes = JniUtils.exportPFX(
            provHandle,
            keyHandle,
            confKeyHandle,
            seed,
            errorReceiver
        )
        writeErrorToLog(
            errorReceiver[0],
            bytes,
            "jni_exportPFX",
            "extra:$extraInfo"
        )
        return bytes
    }

}
