package com.ixtator.sdk.sign.models

/**
 * File encryption types.
 */
enum class EncryptionTypes {
    /**
     * UNKNOWN covers any format other than CMS or XML.
     */
    CMS,
    XML,
    UNKNOWN
}
