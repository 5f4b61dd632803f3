/*
 * Lists key container names for a provider through native code. It logs the code from the first
 * slot of errorReceiver along with the first returned name.
 */
package com.ixtator.sdk.auth.keysUtils.command

import com.ixtator.sdk.auth.keysUtils.JniUtils

internal class DssLibListKeysCommand(
    private val provName: String?,
    private val provType: Int,
    private val errorReceiver: IntArray
) : BaseDssJniCommand<Array<String>?>() {
    override fun invokeJniFun(): Array<String>? {
        return JniUtils.listKeys(provName, provType, errorReceiver).also {
            // Only the first name is logged, encoded with the UTF-8 default of toByteArray. A null
            // or empty result logs null.
            writeErrorToLog(
                errorReceiver[0],
                it?.firstOrNull()?.toByteArray(),
                "jni_listKeys",
                "provName:$provName"
            )
        }
    }
}
