/*
 * Four constants naming the kinds of certificate key container, including UNDEFINED.
 */
package com.example.zaltevio.domain.models.base

enum class CertKeyContainerType {
    DEVICE, RALVITOR_NFC, RALVITOR_PKCS11, UNDEFINED
}
