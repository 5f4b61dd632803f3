/*
 * Follows the same flow as the plain key listing but calls listKeysEx. It makes the native call,
 * logs the first slot of errorReceiver and the first name, and returns the array unchanged.
 */
package com.ixtator.sdk.auth.keysUtils.command

import com.ixtator.sdk.auth.keysUtils.JniUtils

internal class DssLibListKeysExCommand(
        private val provName:String?,
        private val provType:Int,
        private val errorReceiver: IntArray
): BaseDssJniCommand<Array<String>?>(){
    override fun invokeJniFun(): Array<String>? {
        return JniUtils.listKeysEx(provName, provType, errorReceiver).also {
            // errorReceiver needs at least one element, because its first slot is read after the
            // call even when the result is null.
            writeErrorToLog(
                errorReceiver[0],
                it?.firstOrNull()?.toByteArray(),
                "jni_listKeysEx",
                "provName:$provName"
            )
        }
    }

}
