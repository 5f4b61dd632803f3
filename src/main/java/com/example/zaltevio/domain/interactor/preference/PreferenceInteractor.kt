package com.example.zaltevio.domain.interactor.preference

import android.content.Context
import androidx.biometric.BiometricManager
import com.example.zaltevio.domain.repos.SharedPreferenceRepository
import javax.inject.Inject

/**
 * Holds no state of its own beyond isInitialized; every other property reads or writes the
 * repository on each access, so values are never cached here.
 */
class PreferenceInteractor @Inject constructor(
    val shPRepository: SharedPreferenceRepository
) : IsNeedUseDefaultTemplate {

    /**
     * Kept in memory only, so it starts false on every new instance and is never persisted.
     */
    var isInitialized = false
        private set

    val userPin: String?
        get() = shPRepository.getUserPin()

    val pinStatus: Boolean
        get() = shPRepository.getPinStatus()

    val isPinCodeCreated: Boolean
        get() = shPRepository.isPinCodeCreated()

    val userKid: String?
        get() = shPRepository.getUserKid()

    val userBio: Boolean
        get() = shPRepository.getUserBio()

    var loggerState: Boolean
        get() = shPRepository.getLoggerState()
        set(isEnable) = shPRepository.setLoggerState(isEnable)

    val isPinCodeEmpty get() = shPRepository.isPinCodeEmpty()

    override var needUseDefaultTemplate: Boolean
        get() = shPRepository.getNeedUseDefaultTemplate()
        set(value) = shPRepository.setNeedUseDefaultTemplate(value)

    var isDisableMode: Boolean
        get() = shPRepository.isDisableMode()
        set(value) = shPRepository.setDisableMode(value)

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
        get() = shPRepository.isShowTestServers()
        set(value) {
            shPRepository.setShowTestServers(value)
        }

    /**
     * canAuthenticate returns BIOMETRIC_SUCCESS (0) only when weak-class biometrics are enrolled
     * and usable; any other status, such as none enrolled or no hardware, gives false.
     */
    fun isBioPossible(context: Context): Boolean {
        return BiometricManager.from(context)
            .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == 0
    }

    fun clearPin(): Boolean {
        return shPRepository.clearPin()
    }

    /**
     * One-way switch: nothing here sets isInitialized back to false.
     */
    fun notifyInitializationEnded() {
        this.isInitialized = true
    }
}
