package com.ixtator.sdk.ui.password.activity

import android.os.Bundle
import com.ixtator.sdk.ui.password.interactor.model.PasswordValidationStatus

/**
 * What the password and PIN confirmation fragments ask of their host activity.
 */
internal interface IPasswordConfirmationActivity {

    fun updatePassword(password: String)

    /**
     * The outcome comes back through [CallbackListener.onValidate] of the current fragment.
     */
    fun validatePassword()

    fun finishPasswordConfirmation()

    fun showBiometricsScreen()

    fun openPasswordConfirmationFragment(tag: String, bundle: Bundle? = null)

    fun userForgotPasswordClick()

    interface CallbackListener {
        fun onValidate(status: PasswordValidationStatus, message: String)
    }
}
