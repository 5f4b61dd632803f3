/*
 * Persists one language choice under a single preference key and exposes it in two forms: as a
 * CustomLocale that defaults to Russian, and as a java.util.Locale that stays null until something
 * is stored. The whole process shares one instance, built from the preferences passed to the first
 * getInstance call.
 */
package com.ixtator.sdk.ui.base

import android.content.SharedPreferences
import java.util.Locale

/**
 * Keeps the SDK's chosen language in the given preferences; until one is chosen it is Russian,
 * the language SdkMessageUtils falls back to.
 */
class LocaleRepository private constructor(private val preferences: SharedPreferences) {

    /**
     * A stored name that matches no constant also falls back to RUSSIAN.
     */
    var currentLocale: CustomLocale
        get() = preferences.getString(CURRENT_LOCALE_KEY, null)
            ?.let { name -> CustomLocale.values().firstOrNull { it.name == name } }
            ?: CustomLocale.RUSSIAN
        set(value) {
            // apply writes to disk later, but the in-memory preferences change at once, so the
            // getter sees the new value right away.
            preferences.edit().putString(CURRENT_LOCALE_KEY, value.name).apply()
        }

    /** The chosen language for the SDK's screens; null until one is chosen (the device's applies). */
    val chosenLocale: Locale?
        get() = if (preferences.contains(CURRENT_LOCALE_KEY)) {
            Locale(if (currentLocale == CustomLocale.ENGLISH) "en" else "ru")
        } else {
            null
        }

    companion object {
        private const val CURRENT_LOCALE_KEY = "DSS_SDK_CURRENT_LOCALE"

        @Volatile
        private var instance: LocaleRepository? = null

        @JvmStatic
        fun getInstance(preferences: SharedPreferences): LocaleRepository =
            instance ?: synchronized(this) {
                instance ?: LocaleRepository(preferences).also { instance = it }
            }
    }
}
