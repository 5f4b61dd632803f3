/*
 * Lists four signature type constants: CMS, CAdES, GOST3410 and UNKNOWN.
 */
package com.ixtator.sdk.sign.models

/**
 * Signature types.
 */
enum class SignatureType {
    CMS,
    CAdES,
    GOST3410,
    UNKNOWN
}
