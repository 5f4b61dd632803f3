/*
 * Persists app settings and user data in one private SharedPreferences file named after the app
 * package, implementing SharedPreferenceRepository. Every typed property and method goes through
 * the five helpers at the bottom. Those helpers read with fixed defaults and write asynchronously
 * with apply, except removal, which writes synchronously with commit. Locales are stored as their
 * serializeName and turned back into AppLocales through findAppLocale.
 */
package com.example.zaltevio.app.utils

import android.content.Context
import android.content.SharedPreferences
import com.example.zaltevio.domain.repos.SharedPreferenceRepository
import com.example.zaltevio.presentation.AppLocales
import com.example.zaltevio.presentation.findAppLocale
import javax.inject.Inject

class SharedPreferenceHolder @Inject constructor(
    context: Context
) : SharedPreferenceRepository {
    val sharedPreference: SharedPreferences =
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    /**
     * These strings are the stored keys, so changing a value leaves data saved under the old one
     * unread; USER_PERMISSION_BIOMETRICS, for example, is stored as USER_BIOMETRICS.
     */
    companion object {
        const val USER_PIN = "USER_PIN"
        const val PIN_STATUS = "PIN_STATUS"
        const val USER_PERMISSION_BIOMETRICS = "USER_BIOMETRICS"
        const val USER_KID = "USER_KID"
        const val LOGGER_ENABLED_KEY = "LOGGER_ENABLED_KEY"
        const val USE_DEFAULT_TEMPLATE = "USE_DEFAULT_TEMPLATE"
        const val SHOW_TEST_SERVERS = "SHOW_TEST_SERVERS"
        const val IS_DISABLE_MODE = "IS_DISABLE_MODE"
        const val CURRENT_LOCALE_KEY = "CURRENT_LOCALE_KEY"
        const val LOCALE_TO_SET_KEY = "LOCALE_TO_SET_KEY"
    }

    override val userPin: String?
        get() = getString(USER_PIN)

    override fun setUserPin(pin: String) {
        putString(USER_PIN, pin)
    }

    /**
     * A missing pin reads as the getString default, so this is true both after clearPin and before
     * any pin has been saved.
     */
    override val isPinCodeEmpty: Boolean
        get() = userPin == ""

    override val userBio: Boolean
        get() = getBoolean(USER_PERMISSION_BIOMETRICS)

    override val pinStatus: Boolean
        get() = getBoolean(PIN_STATUS)

    /**
     * Only pinCodeCreated sets this flag, and nothing here clears it, since clearPin removes the
     * pin string alone.
     */
    override val isPinCodeCreated: Boolean
        get() = pinStatus

    override val userKid: String?
        get() = getString(USER_KID)

    override var loggerState: Boolean
        get() = getBoolean(LOGGER_ENABLED_KEY, false)
        set(isLoggerEnabled) = putBoolean(LOGGER_ENABLED_KEY, isLoggerEnabled)

    /**
     * Unlike the other flags, this one and isShowTestServers read as true until first written.
     */
    override var needUseDefaultTemplate: Boolean
        set(need) = putBoolean(USE_DEFAULT_TEMPLATE, need)
        get() = getBoolean(USE_DEFAULT_TEMPLATE, true)

    override var isShowTestServers: Boolean
        set(show) = putBoolean(SHOW_TEST_SERVERS, show)
        get() = getBoolean(SHOW_TEST_SERVERS, true)

    override var isDisableMode: Boolean
        set(disable) = putBoolean(IS_DISABLE_MODE, disable)
        get() = getBoolean(IS_DISABLE_MODE)

    override fun updateBio(bio: Boolean) {
        putBoolean(USER_PERMISSION_BIOMETRICS, bio)
    }

    override fun pinCodeCreated() {
        putBoolean(PIN_STATUS, true)
    }

    override fun saveUserKid(kid: String) {
        putString(USER_KID, kid)
    }

    /**
     * Uses commit rather than apply, so the removal is written before returning and the Boolean
     * reports whether it succeeded.
     */
    override fun clearPin(): Boolean {
        return remove(USER_PIN)
    }

    override fun updateCurrentLocale(newLocales: AppLocales) {
        putString(CURRENT_LOCALE_KEY, newLocales.serializeName)
    }

    /**
     * A missing value reaches findAppLocale as an empty string, so the fallback locale is whatever
     * findAppLocale picks.
     */
    override fun getCurrentLocale(): AppLocales {
        val currentLocaleString = getString(CURRENT_LOCALE_KEY)
        return findAppLocale(currentLocaleString ?: "")
    }

    override fun setLocaleToSet(newLocales: AppLocales) {
        putString(LOCALE_TO_SET_KEY, newLocales.serializeName)
    }

    override fun getLocaleToSet(): AppLocales {
        val toSetLocaleString = getString(LOCALE_TO_SET_KEY)
        return findAppLocale(toSetLocaleString ?: "")
    }

    /**
     * apply queues the disk write, so a read right after sees the new value in memory, but the
     * write itself finishes later.
     */
    fun putString(key: String, string: String?) {
        sharedPreference.edit().putString(key, string).apply()
    }

    fun getString(key: String) = sharedPreference.getString(key, "")

    fun putBoolean(key: String, value: Boolean) {
        sharedPreference.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String, default: Boolean = false) =
        sharedPreference.getBoolean(key, default)

    fun remove(key: String): Boolean {
        return sharedPreference.edit().remove(key).commit()
    }

}
