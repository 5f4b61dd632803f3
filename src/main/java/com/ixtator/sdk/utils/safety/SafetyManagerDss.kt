package com.ixtator.sdk.utils.safety

import android.content.Context
import androidx.annotation.RestrictTo
import com.ixtator.sdk.utils.SharedPreferenceHolder

/**
 * Менеджер, отвечающий за опеределение и насчторэку условий, при которых СДК может работать на устройстве
 *
 * Хранит переченень инстансов [ISafetyRuleComponent], которые содержат проверки на нарушение условий безопасности.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
object SafetyManagerDss {
    /**
     * Preference key for the user's choice to continue on the warning screen despite a failed
     * rule.
     */
    const val CONFIRMED_UNSAFE_IN_WARNING_SCREEN = "CONFIRMED_UNSAFE_IN_WARNING_SCREEN"

    /**
     * Вычисляет, проходит ли устройство все проверки на требования для работы СДК.
     */
    fun isSafe(context: Context): Boolean = getSafetyRules(context).value.all { rule -> rule.isSafe() }

    /**
     * Retrieves first unsafe rule.
     *
     * @param context boilerplate parameter getting [ISafetyRuleComponent] instances.
     * @return instance of class implementing [ISafetyRuleComponent] if condition of any rule wasn't met, null otherwise
     * @see getSafetyRules for details
     */
    fun getFirstUnsafeRule(context: Context): ISafetyRuleComponent? =
        getSafetyRules(context).value.firstOrNull { rule -> !rule.isSafe() }

    /**
     * Проверяет, изменилось ли значение хотя бы одной проверки по сравнению с сохранённым.
     */
    fun isAnyRuleValueChanged(context: Context): Boolean = getSafetyRules(context).value.any { rule ->
        rule.isValueChanged(getPreferenceHolder(context).value)
    }

    /**
     * Получает список [ISafetyRuleComponent] вида "Rootbeer", "Screen locker" и т.п.
     */
    private fun getSafetyRules(context: Context) = lazy { listOf(SafetyRootRule(context), SafetyLockScreenRule(context)) }

    /**
     * Сохранение текущих значений настроек безопасности устройства, чтобы в дальнейших сессиях проверять, произошло ли их изменение.
     */
    fun saveCurrentRulesState(context: Context) {
        // Every rule writes its own key, so all current results are stored together as the
        // baseline for isAnyRuleValueChanged.
        getSafetyRules(context).value.forEach { it.saveCurrentValue(getPreferenceHolder(context).value) }
    }

    /**
     * Stored under a fixed key shared by all rules, not per rule.
     */
    fun saveConfirmedUnsafeInWarningScreen(context: Context, value: Boolean) = getPreferenceHolder(context).value
        .putBoolean(CONFIRMED_UNSAFE_IN_WARNING_SCREEN, value)

    fun isConfirmedUnsafeInWarningScreen(context: Context) = getPreferenceHolder(context).value
        .getBoolean(CONFIRMED_UNSAFE_IN_WARNING_SCREEN)

    /**
     * A new holder over the application context is built on each call, so no Activity context is
     * retained.
     */
    private fun getPreferenceHolder(context: Context) = lazy { SharedPreferenceHolder(context.applicationContext) }
}
