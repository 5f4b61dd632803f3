/*
 * Keeps the app language in SharedPreferenceRepository as two values, a pending choice and a
 * current one. changeLocale writes only the pending value. updateLocale promotes it to current.
 * modifyContextNotNull builds localized contexts from the current value only. Until updateLocale
 * runs, localeForView can therefore name a language the screens do not yet use.
 */
package com.example.zaltevio.presentation.base

import android.content.Context
import android.content.res.Configuration
import com.example.zaltevio.domain.repos.SharedPreferenceRepository
import com.example.zaltevio.presentation.AppLocales
import com.example.zaltevio.presentation.findAppLocale
import java.util.Locale
import javax.inject.Inject

/**
 * The app's language. A language chosen in the settings is stored as "locale to set" and becomes
 * the current locale at the next start (updateLocale), so the running screens keep their language
 * until the restart the settings screen asks for.
 */
class LocaleRepository @Inject constructor(
    private val settings: SharedPreferenceRepository
) {

    /**
     * The language to show as chosen: the pending choice if there is one, else the current one,
     * else the device's language.
     */
    val localeForView: AppLocales
        get() = settings.getLocaleToSet().takeIf { it.index >= 0 }
            ?: settings.getCurrentLocale().takeIf { it.index >= 0 }
            ?: findAppLocale(Locale.getDefault().language)

    /**
     * Has no visible effect until updateLocale runs.
     */
    fun changeLocale(newLocale: AppLocales) {
        settings.setLocaleToSet(newLocale)
    }

    /**
     * Makes a pending choice the current locale.
     */
    fun updateLocale() {
        val toSet = settings.getLocaleToSet()
        // NONE means nothing pending, so the current locale stays as it is.
        if (toSet != AppLocales.NONE) {
            settings.updateCurrentLocale(toSet)
            // Clearing the pending value makes a choice apply once; later calls change nothing
            // until changeLocale is called again.
            settings.setLocaleToSet(AppLocales.NONE)
        }
    }

    /**
     * A null context passes through as null.
     */
    fun modifyContext(context: Context?): Context? = context?.let { modifyContextNotNull(it) }

    /**
     * A context whose resources use the current locale; the context itself when no language was
     * chosen (the device's language applies).
     */
    fun modifyContextNotNull(context: Context): Context {
        val current = settings.getCurrentLocale()
        // A negative index means no language was chosen, so the device configuration is kept
        // unchanged.
        if (current.index < 0) return context
        val locale = Locale(current.serializeName)
        // This changes the JVM-wide default Locale, so formatting that uses Locale.getDefault
        // follows the app language too.
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        // Returns a new context; the passed context and its resources keep their own
        // configuration.
        return context.createConfigurationContext(configuration)
    }
}
