/*
 * Maps SDK DSS policy parameters to the app's key-protection settings model.
 */
package com.example.zaltevio.data.converts

import com.ixtator.sdk.policy.models.ParamsDss
import com.example.zaltevio.domain.models.settings.ParamsDssInfo

object ProtectionConverts {
    /**
     * A password policy of zero or less allows use without a PIN, and biometrics is always
     * enabled.
     */
    fun sdkToModel(dss: ParamsDss): ParamsDssInfo {
        return ParamsDssInfo(
            withOutPinEnable = dss.keyProtectionFlags.passwordPolicy <= 0,
            bioEnable = true,
            pinEnable = !dss.keyProtectionFlags.isDenyOSProtection,
            isKeyActivationRequired = dss.isKeyActivationRequired,
        )
    }
}
