/*
 * Hands SDK code the current SdkMessages by delegating to SdkMessageUtils.getInstance.
 */
package com.ixtator.sdk.base

internal fun getSdkMessage(): SdkMessages {
    return SdkMessageUtils.getInstance()
}
