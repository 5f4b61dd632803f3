/*
 * Chooses the language of SDK messages: updateCustomLocale reads the saved locale from
 * preferences, and getInstance then builds English or Russian texts to match.
 */
package com.ixtator.sdk.base

import android.content.Context
import com.ixtator.sdk.ui.base.CustomLocale
import com.ixtator.sdk.ui.base.LocaleRepository

internal object SdkMessageUtils {

    @Volatile private var instance: SdkMessages? = null

    private var locales: CustomLocale? = null

    fun getInstance(): SdkMessages {
        return instance ?: synchronized(this) {
            // A null locale, which is what it holds before updateCustomLocale has run, falls
            // through to the Russian set.
            instance ?: when (locales) {
                CustomLocale.ENGLISH -> SdkMessagesEN()

                else -> SdkMessagesRU()
            }
        }
    }

    /**
     * Call this before getInstance, because only a stored ENGLISH value makes getInstance build
     * English texts.
     */
    fun updateCustomLocale(context: Context) {
        val localeDB = context.getSharedPreferences("sdk_dss", Context.MODE_PRIVATE)
        locales = when (LocaleRepository.getInstance(localeDB).currentLocale) {
            CustomLocale.ENGLISH -> CustomLocale.ENGLISH
            CustomLocale.RUSSIAN -> CustomLocale.RUSSIAN
        }
    }

}
