/*
 * Carries out the choice made in ProtectionSelectTypeFragment. Skipping protection records
 * pinCodeCreated through preferenceInteractor and opens the binding screen. Choosing a PIN opens
 * the PIN editor with AUTHORIZATION_SET_PIN.
 */
package com.example.zaltevio.presentation.feature.auth.protectionSelectType

import com.example.zaltevio.domain.interactor.preference.PreferenceInteractor
import com.example.zaltevio.presentation.base.BaseViewModel
import com.example.zaltevio.presentation.feature.auth.editPitCode.EditPinCodeKeys

import javax.inject.Inject

class ProtectionSelectTypeViewModel @Inject constructor(
    private val preferenceInteractor: PreferenceInteractor
) : BaseViewModel() {

    override fun onBackPressed() {

    }

    fun moveWithoutProtection() {
        // The call runs before navigation, even though no PIN is entered on this path.
        preferenceInteractor.pinCodeCreated()
        navigator.gotoBindingScreen(true)
    }

    fun moveToSetProtection() {
        navigator.addEditPinFragment(EditPinCodeKeys.AUTHORIZATION_SET_PIN, false)
    }

}
