/*
 * Converts SDK DSS parameters into a model and turns them into a key protection type for
 * onSuccess.
 */
package com.example.zaltevio.domain.interactor.auth

import com.ixtator.sdk.policy.models.ParamsDss
import com.ixtator.sdk.utils.Constants
import com.example.zaltevio.data.converts.ProtectionConverts

class GetKeyProtectionCallback(
    private val onSuccess: (Constants.KeyProtectionType) -> Unit
) :
    (ParamsDss) -> Unit {
    override fun invoke(it: ParamsDss) {
        val paramsDssInfo = ProtectionConverts.sdkToModel(it)
        // Branch order decides the result. PIN with biometrics gives BIOMETRIC, and PIN alone
        // gives PASSWORD. Biometrics without PIN, or neither, gives NO_PROTECTION.
        val type = when {
            (paramsDssInfo.pinEnable && paramsDssInfo.bioEnable) -> {
                Constants.KeyProtectionType.BIOMETRIC
            }

            (paramsDssInfo.pinEnable) -> {
                Constants.KeyProtectionType.PASSWORD
            }

            else -> {
                Constants.KeyProtectionType.NO_PROTECTION
            }
        }
        onSuccess(type)
    }
}
