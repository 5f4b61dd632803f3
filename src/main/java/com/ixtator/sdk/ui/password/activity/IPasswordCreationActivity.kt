package com.ixtator.sdk.ui.password.activity

import android.os.Bundle
import com.ixtator.sdk.ui.password.interactor.model.PasswordValidationStatus

/**
 * What the password and PIN creation fragments ask of their host activity.
 */
internal interface IPasswordCreationActivity {

    fun updatePassword(password: String)

    fun updateConfirmationPassword(password: String)

    /**
     * The outcome comes back through [CallbackListener.onValidate] of the current fragment.
     */
    fun validatePassword()

    fun finishPasswordCreation(offerBiometrics: Boolean)

    fun openPasswordCreationFragment(tag: String, bundle: Bundle?)

    interface CallbackListener {
        fun onValidate(status: PasswordValidationStatus, message: String)
    }
}
