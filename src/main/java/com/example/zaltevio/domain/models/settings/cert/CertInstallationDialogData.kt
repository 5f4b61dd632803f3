/*
 * Bundles an account name and server URL into one immutable value with generated equality and
 * copy.
 */
package com.example.zaltevio.domain.models.settings.cert

data class CertInstallationDialogData(
    val accountName: String,
    val serverUrl: String
)
