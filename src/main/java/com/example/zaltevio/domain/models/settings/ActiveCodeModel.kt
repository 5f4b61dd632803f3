/*
 * Activation request data: activationCode and protectionType default to null, and only
 * protectionType can be reassigned after construction.
 */
package com.example.zaltevio.domain.models.settings

import com.ixtator.sdk.utils.Constants

data class ActiveCodeModel(
    val serverUrl: String,
    val userName: String,
    val deviceName: String,
    val activationCode: String? = null,
    var protectionType: Constants.KeyProtectionType? = null
)
