/*
 * Lists the four container types that CertificateProperties.keyContainerType can hold.
 */
package com.example.zaltevio.domain.models.settings.cert

enum class ClientKeyContainerType {
    SERVER, RALVITOR_PKCS11, RALVITOR_NFC, DEVICE
}
