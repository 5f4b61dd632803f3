/*
 * Calls the native createKeyEx with the caller's values and a fresh 256-byte output buffer that is
 * dropped afterwards. Only the int code is logged and returned.
 */
package com.ixtator.sdk.auth.keysUtils.command

import com.ixtator.sdk.auth.keysUtils.JniUtils

class DssLibCreateKeyExCommand(
    private val provName: String?,
    private val provType: Int,
    private val isExportable: Int,
    private val containerName: String?,
    private val pin: String?,
    private val puk: String?,
    private val mediaFilter: String?
) : BaseDssJniCommand<Int>() {


    override fun invokeJniFun(): Int {
        val integer = JniUtils.createKeyEx(
            provName,
            provType,
            isExportable,
            containerName,
            pin,
            puk,
            mediaFilter,
            ByteArray(256)
        )
        writeErrorToLog(integer, "jni_createKeyEx")
        return integer
    }
}
