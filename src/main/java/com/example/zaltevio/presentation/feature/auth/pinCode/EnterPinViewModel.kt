/*
 * Checks a PIN typed digit by digit, or a biometric result, and on success routes to the screen
 * chosen by navigationKey. Digits build up in pinCodeState until pinMaxLength, then the whole
 * string is compared with the PIN from preferenceInteractor. Biometric failures count down from
 * biometricsMaxCount. Callers set push and navigationKey before any success, because navigateByKey
 * reads both.
 */
package com.example.zaltevio.presentation.feature.auth.pinCode

import androidx.lifecycle.MutableLiveData

import com.example.zaltevio.data.pushes.ZalteVioPush
import com.example.zaltevio.domain.interactor.preference.PreferenceInteractor
import com.example.zaltevio.presentation.base.BaseViewModel
import com.example.zaltevio.presentation.feature.auth.editPitCode.EditPinCodeKeys

import javax.inject.Inject

class EnterPinViewModel @Inject constructor(
    private val preferenceInteractor: PreferenceInteractor
) : BaseViewModel() {

    companion object {
        const val DEFAULT_BIOMETRIC_COUNT = 3
    }

    /**
     * When set, a success under AUTHORIZATION or AUTH_BEFORE_GO_TO_SETTINGS hands it to
     * navigator.createChainFromPush instead of opening the usual screen.
     */
    var push: ZalteVioPush? = null
    var navigationKey = PinCodeKeys.AUTHORIZATION
    val pinCodeState = MutableLiveData("")
    val pinMaxLength = 4
    val biometricsMaxCount = DEFAULT_BIOMETRIC_COUNT
    /**
     * Remaining biometric attempts: biometricsStart refills it, and biometricsFail never takes it
     * below zero.
     */
    var biometricsCurrentCount = biometricsMaxCount
    val errorView = MutableLiveData<Boolean>()
    val isBiometricsActive = MutableLiveData<Boolean>()
    val isBiometricsDismiss = MutableLiveData<Boolean>()

    fun biometricsStart() {
        biometricsCurrentCount = biometricsMaxCount
    }

    fun biometricsSuccess() {
        navigateByKey()
    }

    /**
     * From 3, the first two failures leave 2 and then 1, and the third reaches 0 and posts true to
     * isBiometricsDismiss. Later calls stay at 0 and post true again.
     */
    fun biometricsFail() {
        if (biometricsCurrentCount > 0) {
            biometricsCurrentCount -= 1
        }
        if (biometricsCurrentCount == 0) {
            isBiometricsDismiss.value = true
        }
    }

    fun goBackToSettingsFragment() {
        navigator.onBackFragment()
    }

    /**
     * The error flag is cleared on every press. If the entry is "123", adding "4" gives "1234",
     * which reaches pinMaxLength and is checked at once. A press when four characters are already
     * held, as after a match, only raises errorView.
     */
    fun checkPinCodeSize(digit: String) {
        errorView.value = false
        if (pinCodeState.value!!.length < pinMaxLength) {
            pinCodeState.value += digit
            if (pinCodeState.value!!.length == pinMaxLength) {
                checkPinCode()
            }
        } else {
            errorView.value = true
        }
    }

    private fun checkPinCode() {
        if (pinCodeState.value != null && pinCodeState.value == preferenceInteractor.getUserPin()) {
            navigateByKey()
        } else {
            // Emptying the entry on a mismatch lets the next press start a fresh PIN.
            pinCodeState.value = ""
            errorView.value = true
        }
    }


    fun getBiometricsStatus() {
        isBiometricsActive.value = preferenceInteractor.getUserBio()
    }

    /**
     * Turns "123" into "12". On an empty entry, only the error flag is cleared.
     */
    fun deleteOneChar() {
        errorView.value = false
        if (pinCodeState.value!!.isNotEmpty()) {
            pinCodeState.value =
                pinCodeState.value!!.substring(0, pinCodeState.value!!.length - 1)
        }
    }

    override fun onBackPressed() {

    }


    /**
     * Each key leads to one target. AUTHORIZATION and AUTH_BEFORE_GO_TO_SETTINGS differ only in
     * the screen used when push is null.
     */
    private fun navigateByKey() {
        when (navigationKey) {
            PinCodeKeys.AUTHORIZATION -> {
                push?.let {
                    navigator.createChainFromPush(it)
                } ?: run {
                    navigator.goToDocsScreen()
                }
            }

            PinCodeKeys.SETTINGS_CHANGE -> {
                navigator.addEditPinFragment(EditPinCodeKeys.SETTINGS_CHANGE_PIN, true)
            }

            PinCodeKeys.AUTH_BEFORE_BINDING -> {
                navigator.gotoBindingScreen(true)
            }

            PinCodeKeys.AUTH_BEFORE_GO_TO_SETTINGS -> {
                push?.let {
                    navigator.createChainFromPush(it)
                } ?: run {
                    navigator.goToSettingsScreen()
                }
            }
        }
    }
}
