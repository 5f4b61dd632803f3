package com.ixtator.sdk.utils.safety

import androidx.annotation.RestrictTo
import com.ixtator.sdk.utils.Constants
import com.ixtator.sdk.utils.SharedPreferenceHolder

/**
 * Интерфейс для инстансов, отвечающих за проверку устройства, "зашитость" от вмешательства и различных параметров, которые могут протвоеречить требованиям СДК.
 * Каждая реализация задаёт описание для экрана предупреждения и код инициализации, соответствующий нарушению.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
interface ISafetyRuleComponent {
    /**
     * Resource id of the text shown on the warning screen when this rule fails.
     */
    val warningScreenDescriptionRes: Int
    /**
     * Init code that corresponds to this rule's violation.
     */
    val cspInitCode: Constants.CSPInitCode

    fun isSafe(): Boolean

    fun saveCurrentValue(sharedPreferences: SharedPreferenceHolder)

    /**
     * True when the current isSafe() result differs from the one stored by saveCurrentValue.
     */
    fun isValueChanged(sharedPreferences: SharedPreferenceHolder): Boolean
}
