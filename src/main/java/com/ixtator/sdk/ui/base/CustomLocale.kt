/*
 * Stored by constant name, so renaming a constant resets saved choices to Russian.
 */
package com.ixtator.sdk.ui.base

/**
 * Languages the SDK's own texts (SdkMessagesRU/EN) can be shown in.
 */
enum class CustomLocale {
    ENGLISH,
    RUSSIAN
}
