/*
 * Backs a PIN-code editing screen. It checks an entered old PIN against the stored one, compares a
 * new PIN with its confirmation, and saves the PIN and a biometrics flag through the preference
 * interactor. Results reach the screen through LiveData fields, and isDataUpdated fires once after
 * a save. Where the screen goes next depends on the EditPinCodeKeys value the caller passes in.
 */
package com.example.zaltevio.presentation.feature.auth.editPitCode

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.example.zaltevio.domain.interactor.preference.PreferenceInteractor
import com.example.zaltevio.presentation.base.BaseViewModel
import com.example.zaltevio.presentation.base.liveData.LiveEvent
import com.example.zaltevio.presentation.base.setData
import javax.inject.Inject

class EditPinCodeViewModel @Inject constructor(
    private val shPRepository: PreferenceInteractor
) : BaseViewModel() {
    val isErrorMessageInvisible = MutableLiveData<Boolean>()
    val isErrorMessageForOldPin = MutableLiveData<Boolean>()
    /**
     * Starts false, so the old PIN counts as unconfirmed until checkPinCode succeeds.
     */
    val isOldPinCorrect = MutableLiveData(false)
    val isPinCodesFormCorrect = MutableLiveData<Boolean>()
    val isDataUpdated = LiveEvent<Boolean>()
    val dataUpdateError = MutableLiveData<String>()
    val isBiometricsVisible = MutableLiveData<Boolean>()
    /**
     * Every length check here requires exactly this value, so "123" and "12345" both fail.
     */
    val maxPinLength = 4

    override fun onBackPressed() {
    }

    /**
     * Steps run in this order: store the PIN, then the biometrics flag, then mark the PIN as
     * created, and only then notify the screen.
     */
    fun updatePinData(pinCode: String, bioFlag: Boolean = false) {
        if (pinCode.length == maxPinLength) {
            shPRepository.setUserPin(pinCode)
            shPRepository.updateBio(bioFlag)
            shPRepository.pinCodeCreated()
            setData(isDataUpdated, true)
        } else {
            // Input that is too short or too long stores nothing and only posts an error text that
            // includes maxPinLength.
            dataUpdateError.value = "\u041e\u0448\u0438\u0431\u043a\u0430 \u043e\u0431\u043d\u043e\u0432\u043b\u0435\u043d\u0438\u044f \u041f\u0418\u041d-\u043a\u043e\u0434\u0430, \u0434\u043b\u0438\u043d\u043d\u0430 \u043f\u0438\u043d\u0430 \u043d\u0435 \u0440\u0430\u0432\u043d\u0430 $maxPinLength"
        }
    }

    fun checkPinCode(pinCode: String) {
        if (pinCode.length == maxPinLength) {
            if (pinCode == shPRepository.getUserPin()) {
                isOldPinCorrect.value = true
            } else {
                isOldPinCorrect.value = false
                // False here means a full-length PIN that doesn't match the stored one, while true
                // below means the length was wrong.
                setData(isErrorMessageForOldPin, false)
            }
        } else {
            isOldPinCorrect.value = false
            setData(isErrorMessageForOldPin, true)
        }
    }

    fun checkPins(pinCode: String?, pinCodeConfirm: String?) {
        // Two nulls count as equal and give true.
        val flag = pinCode == pinCodeConfirm
        setData(isPinCodesFormCorrect, flag)
        setData(isErrorMessageInvisible, flag)
    }

    fun checkPinsButtonEnabled(pinCode: String, pinCodeConfirm: String) {
        // Until both fields hold exactly maxPinLength characters, the error stays hidden and the
        // form is rejected, so a mismatch is reported only on full input.
        if (pinCodeConfirm.isNotEmpty() && pinCode.length == maxPinLength && pinCodeConfirm.length == maxPinLength) {
            checkPins(pinCode, pinCodeConfirm)
        } else {
            setData(isErrorMessageInvisible, true)
            setData(isPinCodesFormCorrect, false)
        }
    }

    /**
     * A null context returns false without asking the interactor.
     */
    fun getBiometricsStatus(context: Context?): Boolean = context?.let {
        shPRepository.isBioPossible(it)
    } ?: false

    /**
     * A key matching none of the listed entries causes no navigation.
     */
    fun goNextByNavigationKey(key: Int) {
        if (key == EditPinCodeKeys.SETTINGS_CHANGE_PIN.key || key == EditPinCodeKeys.CHANGE_SAVE_PIN.key) {
            navigator.goFromEditFragmentBack()
        } else if (key == EditPinCodeKeys.AUTHORIZATION_SET_PIN.key) {
            navigator.gotoBindingScreen(true)
        }
    }

    fun onBackClick() {
        navigator.onBackFragment()
    }

    /**
     * Stores an empty PIN, marks it created and turns biometrics off, then notifies the screen
     * just like a normal save.
     */
    fun setWithoutProtection() {
        shPRepository.setUserPin("")
        shPRepository.pinCodeCreated()
        shPRepository.updateBio(false)
        setData(isDataUpdated, true)
    }

    fun updateBiometricsGroup(context: Context) {
        setData(isBiometricsVisible, shPRepository.isBioPossible(context))
    }
}
