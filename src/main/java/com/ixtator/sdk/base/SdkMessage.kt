package com.ixtator.sdk.base

/**
 * Kotlin callers' short form of getSdkMessage(): the message set for the current locale.
 */
internal val sdkMessage: SdkMessages
    get() = getSdkMessage()
