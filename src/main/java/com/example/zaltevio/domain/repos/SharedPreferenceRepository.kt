/*
 * Holds app settings: the locale to set and the current one, logger and test-server flags, the
 * user's kid, PIN and biometric flags.
 */
package com.example.zaltevio.domain.repos

import com.example.zaltevio.presentation.AppLocales

interface SharedPreferenceRepository {
    fun getLocaleToSet(): AppLocales
    fun setLocaleToSet(newLocales: AppLocales)

    fun getCurrentLocale(): AppLocales
    var loggerState: Boolean
    var isShowTestServers: Boolean
    fun updateCurrentLocale(newLocales: AppLocales)

    /**
     * userKid, userPin and userBio are read-only here and written through saveUserKid, setUserPin
     * and updateBio.
     */
    val userKid: String?
    val userPin: String?
    fun setUserPin(pin: String)

    fun updateBio(bio: Boolean)
    val userBio: Boolean
    var needUseDefaultTemplate: Boolean
    var isDisableMode: Boolean

    /**
     * Reports a Boolean result, unlike the other setters, which return nothing.
     */
    fun clearPin(): Boolean

    val pinStatus: Boolean

    fun saveUserKid(kid: String)

    fun pinCodeCreated()

    val isPinCodeCreated: Boolean

    val isPinCodeEmpty: Boolean
}
