/*
 * Wraps one native call per command object: execute runs the subclass's invokeJniFun and turns an
 * UnsatisfiedLinkError into a logged stack trace and a null result. Subclasses report the outcome
 * through one of the two writeErrorToLog overloads. Both overloads log a zero code at info level
 * and any other code at error level, with the code in hex and the text from createJniErrorMessage.
 */
package com.ixtator.sdk.auth.keysUtils.command

import com.ixtator.sdk.dsslib.createJniErrorMessage
import com.ixtator.sdk.ui.operation.util.DataUtils
import com.ixtator.sdk.utils.logger.SdkLog
import okhttp3.internal.toHexString

abstract class BaseDssJniCommand<T> {

    /**
     * Only UnsatisfiedLinkError is caught, so any other exception thrown by invokeJniFun reaches
     * the caller.
     */
    open fun execute(): T? {
        return try {
            invokeJniFun()
        } catch (e: UnsatisfiedLinkError) {
            SdkLog.e(e.stackTraceToString())
            null
        }
    }

    abstract fun invokeJniFun(): T?


    fun writeErrorToLog(
        resultCode: Int,
        resultBytes: ByteArray?,
        jniFunName: String,
        extraInfo: String = ""
    ) {
        // A null byte result is logged as an error even when resultCode is 0, and the code is
        // written in hex, so 255 appears as error_code:ff.
        if (resultBytes == null)
            SdkLog.e(
                "jni_fun_name:$jniFunName\n" +
                        "error_msg:result bytes is null\n" +
                        "error_code:" +
                        resultCode.toHexString() +
                        "\njni_message:" +
                        createJniErrorMessage(resultCode) +
                        "\nextra:$extraInfo"
            )
        else if (resultCode != 0) {
            // Reached only with non-null bytes and a nonzero code, and the returned bytes are
            // dumped in hex next to the code.
            SdkLog.e(
                "jni_fun_name:$jniFunName\n" +
                        "error_msg:result bytes to hex-" +
                        DataUtils.bytesToHex(resultBytes) +
                        "\nerror_code:" +
                        resultCode.toHexString() +
                        "\njni_message:" +
                        createJniErrorMessage(resultCode) +
                        "\nextra:$extraInfo"
            )
        } else SdkLog.i("jni_fun_name:$jniFunName - success")

    }

    /**
     * Used by calls that return only a status code; a null code, as from a command that skipped
     * its native call, is logged as an error.
     */
    fun writeErrorToLog(resultCode: Int?, jniFunName: String, extraInfo: String = "") {
        if (resultCode == null) SdkLog.e("jni_fun_name:$jniFunName\nerror_code: resultCode is null\nextra:$extraInfo")
        else if (resultCode == 0) SdkLog.i("jni_fun_name:$jniFunName - success")
        else SdkLog.e(
            "jni_fun_name:$jniFunName\n" +
                    "error_code:" +
                    resultCode.toHexString() +
                    "\njni_message:" +
                    createJniErrorMessage(resultCode) +
                    "\nextra:$extraInfo"
        )
    }
}
