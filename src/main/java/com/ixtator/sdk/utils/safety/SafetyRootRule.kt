/*
 * Safety rule that passes when RootBeer finds no root on the device, storing that result under its
 * own class name to detect changes between sessions.
 */
package com.ixtator.sdk.utils.safety

import android.content.Context
import androidx.annotation.RestrictTo
import com.ixtator.sdk.R
import com.ixtator.sdk.utils.Constants
import com.ixtator.sdk.utils.SharedPreferenceHolder
import com.scottyab.rootbeer.RootBeer

/**
 * Проверка на руты на устройстве.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class SafetyRootRule(val context: Context) : ISafetyRuleComponent {

    override val warningScreenDescriptionRes = R.string.dss_sdk_security_warning_device_is_rooted_description
    override val cspInitCode: Constants.CSPInitCode = Constants.CSPInitCode.initDeviceRooted

    /**
     * Negated so true means safe, matching the other rule that SafetyManagerDss checks with all
     * and firstOrNull.
     */
    override fun isSafe(): Boolean = !RootBeer(context).isRooted

    override fun isValueChanged(sharedPreferences: SharedPreferenceHolder) =
        isSafe() != sharedPreferences.getBoolean(SafetyRootRule::class.java.name)

    override fun saveCurrentValue(sharedPreferences: SharedPreferenceHolder) =
        sharedPreferences.putBoolean(SafetyRootRule::class.java.name, isSafe())
}
