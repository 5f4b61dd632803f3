/*
 * Builds error text from a status or a string, adding a hex code suffix when a code is given.
 * createJniErrorMessage chains the code lookup with this formatting.
 */
package com.ixtator.sdk.dsslib

import com.ixtator.sdk.base.getSdkMessage
import okhttp3.internal.toHexString

/**
 * Returns null when the status has no message, as for SUCCESS, even if a code is passed.
 */
fun DssLibResponseStatus.getMessage(code: Int? = null): String? {
    return this.statusMessage?.let {
        it + (code?.let { ". ${getSdkMessage().jniLibHexCodePatternMessage} ${code.toHexString()}" }
            ?: "")
    }
}

// Without a code the result is the receiver itself.
fun String.getMessage(code: Int? = null): String {
    return code?.let { "$this. ${getSdkMessage().jniLibHexCodePatternMessage} ${code.toHexString()}" }
        ?: this
}

/**
 * Code 0 resolves to SUCCESS and yields null.
 */
fun createJniErrorMessage(resultCode: Int? = null): String? {
    return DssLibResponseStatus.getDssLibResponseStatusByCode(resultCode).getMessage(resultCode)
}
