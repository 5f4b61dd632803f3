/*
 * Safety rule that passes when the device is protected by a PIN, pattern or password, and stores
 * that result in shared preferences so a later session can tell whether it changed.
 */
package com.ixtator.sdk.utils.safety

import android.app.KeyguardManager
import android.content.Context
import androidx.annotation.RestrictTo
import com.ixtator.sdk.R
import com.ixtator.sdk.utils.Constants
import com.ixtator.sdk.utils.SharedPreferenceHolder

/**
 * Проверка на то, есть ли на устройстве блокировка экрана.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class SafetyLockScreenRule(val context: Context) : ISafetyRuleComponent {

    override val warningScreenDescriptionRes = R.string.dss_sdk_security_warning_not_installed_description
    override val cspInitCode: Constants.CSPInitCode = Constants.CSPInitCode.initLockScreenNotInstalled

    override fun isSafe(): Boolean {
        val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        return keyguardManager.isDeviceSecure
    }

    /**
     * Compares against the value stored under this class's name; for example, stored true and the
     * lock later removed gives isSafe false, so a change is reported.
     */
    override fun isValueChanged(sharedPreferences: SharedPreferenceHolder) =
        isSafe() != sharedPreferences.getBoolean(SafetyLockScreenRule::class.java.name)

    override fun saveCurrentValue(sharedPreferences: SharedPreferenceHolder) =
        sharedPreferences.putBoolean(SafetyLockScreenRule::class.java.name, isSafe())
}
