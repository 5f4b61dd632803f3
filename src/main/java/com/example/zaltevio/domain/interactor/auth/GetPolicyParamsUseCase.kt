/*
 * Declares a lookup of the key protection type for a server URL, returning the SDK's
 * KeyProtectionType or a CommonError.
 */
package com.example.zaltevio.domain.interactor.auth

import com.ixtator.sdk.utils.Constants
import com.example.zaltevio.domain.models.CommonError

interface GetPolicyParamsUseCase {
    fun getKeyProtection(
        serverUrl: String,
        onSuccess: (Constants.KeyProtectionType) -> Unit,
        onError: (CommonError) -> Unit
    )
}
