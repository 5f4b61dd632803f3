/*
 * Exposes stored user settings such as the PIN, kid, biometrics flag, logger, template, disable
 * mode and test-server switch by delegating each read and write to the injected
 * SharedPreferenceRepository, so no copies of those values are held here. Its own state is the
 * initialization flag. Biometric availability is asked of the platform rather than of storage.
 */
package com.example.zaltevio.domain.interactor.preference

import android.content.Context
import androidx.biometric.BiometricManager
import com.example.zaltevio.domain.repos.SharedPreferenceRepository
import javax.inject.Inject

class PreferenceInteractor @Inject constructor(
    val shPRepository: SharedPreferenceRepository
) : IsNeedUseDefaultTemplate {

    /**
     * Starts false and only notifyInitializationEnded changes it; nothing shown resets it.
     */
    var isInitialized = false
        private set

    fun getUserPin(): String? = shPRepository.userPin

    val pinStatus: Boolean
        get() = shPRepository.pinStatus

    fun isPinCodeCreated(): Boolean = shPRepository.isPinCodeCreated

    fun getUserKid(): String? = shPRepository.userKid

    fun getUserBio(): Boolean = shPRepository.userBio

    fun getLoggerState(): Boolean = shPRepository.loggerState
    fun setLoggerState(isEnable: Boolean) { shPRepository.loggerState = isEnable }

    fun isPinCodeEmpty() = shPRepository.isPinCodeEmpty

    override var needUseDefaultTemplate: Boolean
        get() = shPRepository.needUseDefaultTemplate
        set(value) { shPRepository.needUseDefaultTemplate = value }

    var isDisableMode: Boolean
        get() = shPRepository.isDisableMode
        set(value) { shPRepository.isDisableMode = value }

    fun updateBio(bio: Boolean) {
        shPRepository.updateBio(bio)
    }

    fun pinCodeCreated() {
        shPRepository.pinCodeCreated()
    }

    fun setUserPin(pin: String) {
        shPRepository.setUserPin(pin)
    }

    fun saveUserKid(kid: String) {
        shPRepository.saveUserKid(kid)
    }

    var isShowTestServers: Boolean
        get() = shPRepository.isShowTestServers
        set(value) {
            shPRepository.isShowTestServers = value
        }

    /**
     * Zero is BiometricManager.BIOMETRIC_SUCCESS, so this is true only when weak-class biometrics
     * can be used now.
     */
    fun isBioPossible(context: Context): Boolean {
        return BiometricManager.from(context)
            .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == 0
    }

    /**
     * Passes through the repository's result unchanged.
     */
    fun clearPin(): Boolean {
        return shPRepository.clearPin()
    }

    fun notifyInitializationEnded() {
        this.isInitialized = true
    }
}
