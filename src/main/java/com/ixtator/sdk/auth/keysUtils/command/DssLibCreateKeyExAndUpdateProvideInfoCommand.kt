/*
 * Creates a key through the native createKeyEx call from the fields of the given ProviderInfo,
 * first marking that ProviderInfo exportable. The native code fills a 256-byte buffer, which is
 * decoded into a string and stored back on the same ProviderInfo as fullContainerName.
 */
package com.ixtator.sdk.auth.keysUtils.command

import com.ixtator.sdk.auth.keysUtils.JniUtils
import com.ixtator.sdk.cert.models.ProviderInfo

class DssLibCreateKeyExAndUpdateProvideInfoCommand(
    private val providerInfo: ProviderInfo?
) : BaseDssJniCommand<Int>() {


    /**
     * Owned by this command instance, so a second invokeJniFun call reuses the bytes left by the
     * first.
     */
    private val fullContainerName = ByteArray(256)
    override fun invokeJniFun(): Int? {
        // Stays null when providerInfo is null: no native call is made, and null is both logged as
        // an error and returned.
        var integer: Int? = null
        providerInfo?.let {
            // Mutates the caller's ProviderInfo before its fields are read, so the exportable
            // value passed to native code comes after this change.
            it.setIsExportable(1)
            val provName = it.provName
            val provType = it.provType
            val exportable = it.isExportable()
            val containerName = it.containerName
            val pin = it.pin
            val puk = it.puk
            // A null keyContainerType passes a null mediaFilter to native code.
            val mediaFilter = it.keyContainerType?.mediaFilter
            integer = JniUtils.createKeyEx(
                provName,
                provType,
                exportable,
                containerName,
                pin,
                puk,
                mediaFilter,
                fullContainerName
            )
            // The buffer is decoded up to the first NUL byte, so bytes after the name, for example
            // trailing NUL characters, are not kept in the string.
            val nameEnd = fullContainerName.indexOf(0.toByte()).let { end -> if (end < 0) fullContainerName.size else end }
            // Assigned whatever the returned code is, so a failed call still overwrites
            // fullContainerName; for example bytes 'a','b',0 give "ab".
            it.fullContainerName = fullContainerName.decodeToString(0, nameEnd)
        }
        writeErrorToLog(integer, "jni_createKeyEx")
        return integer
    }
}
