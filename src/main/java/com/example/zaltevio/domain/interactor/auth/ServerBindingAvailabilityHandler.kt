/*
 * Reads isSelfRegistrationEnabled from the fetched server parameters and forwards it to onSuccess
 * as whether server binding is available.
 */
package com.example.zaltevio.domain.interactor.auth

import com.ixtator.sdk.policy.models.ParamsDss

class ServerBindingAvailabilityHandler(
    val onSuccess: (Boolean) -> Unit
) : (ParamsDss) -> Unit {
    override fun invoke(paramsDss: ParamsDss) {
        val isServerBindingAvailable = paramsDss.isSelfRegistrationEnabled
        onSuccess(isServerBindingAvailable)
    }
}
