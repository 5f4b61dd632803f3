/*
 * Checks an entered password against a stored Keys object, counts failed attempts, and turns each
 * outcome into a user message. The caller sets the input with setPassword, calls validatePassword,
 * then passes the returned status to getValidationStatusMessage. Attempt and block state live in
 * keys, so both validation and the messages read that shared state. Separate methods report
 * whether biometric unlock is usable or blocked.
 */
package com.ixtator.sdk.ui.password.interactor

import android.content.Context
import com.ixtator.sdk.R
import com.ixtator.sdk.auth.biometricUtils.Biometric
import com.ixtator.sdk.auth.keysUtils.Keys
import com.ixtator.sdk.auth.keysUtils.SessionInteractor
import com.ixtator.sdk.ui.password.interactor.model.PasswordValidationStatus
import com.ixtator.sdk.utils.Constants

class PasswordConfirmationInteractor(
    val keys: Keys,
    val passwordPolicy: Int
) {

    private var password: String = ""
    /**
     * A null encoded password is returned as an empty string.
     */
    fun getEncodedPassword(): String = keys.encodedPassword ?: ""
    fun getKid(): String = keys.kid
    private val sessionInteractor = SessionInteractor()

    fun getTimeCreation(): Long = keys.createTime

    fun getValidationStatusMessage(status: PasswordValidationStatus, context: Context): String {
        return when(status) {
            // The remaining count is read when the message is built, so it reflects any error just
            // registered by validatePassword. Other statuses, including SUCCESS, give an empty
            // string.
            PasswordValidationStatus.REMAINING_ATTEMPTS_ERROR -> context.getString(
                R.string.dss_sdk_number_of_remaining_attempts_pattern,
                keys.remainsAttemptCount.toString()
            )

            PasswordValidationStatus.LIMIT_ATTEMPTS_ERROR -> context.getString(R.string.dss_sdk_number_of_attempts_exceeded_error_message)

            PasswordValidationStatus.INCORRECT_INPUT_ERROR -> context.getString(R.string.dss_sdk_incorrect_password_error_message)

            PasswordValidationStatus.EMPTY_INPUT_ERROR -> context.getString(R.string.dss_sdk_password_empty_error_message)

            else -> ""
        }
    }

    /**
     * Branch order matters. If the input is non-empty and the key is unblocked, the password is
     * checked. A correct password gives SUCCESS. A wrong one registers an error and gives
     * LIMIT_ATTEMPTS_ERROR if that error blocked the key, otherwise REMAINING_ATTEMPTS_ERROR. If
     * the key is already blocked, the result is LIMIT_ATTEMPTS_ERROR without checking the password
     * or counting an error. Empty input gives EMPTY_INPUT_ERROR, even on a blocked key.
     */
    fun validatePassword(context: Context): PasswordValidationStatus {
        return if (password != "" &&
            !keys.isBlocked &&
            sessionInteractor.checkPassword(keys, password)) {

            PasswordValidationStatus.SUCCESS

        } else if (password != "" && !keys.isBlocked) {

            keys.registerError(context)

            if (keys.isBlocked) PasswordValidationStatus.LIMIT_ATTEMPTS_ERROR
            else PasswordValidationStatus.REMAINING_ATTEMPTS_ERROR

        } else if (password != "" && keys.isBlocked) {

            PasswordValidationStatus.LIMIT_ATTEMPTS_ERROR

        } else {
            PasswordValidationStatus.EMPTY_INPUT_ERROR
        }
    }

    fun isBiometricsAvailable(context: Context): Boolean {
        // Both conditions must hold: the key's protection type is BIOMETRIC, and the biometric
        // check returns 7.
        return keys.protectionType == Constants.KeyProtectionType.BIOMETRIC &&
                Biometric.canAuthenticateViaBiometric(context) == 7
    }

    fun isBiometricsBlocked(): Boolean {
        return keys.isBiometricBlocked
    }

    fun registerBiometricsError(context: Context) {
        keys.registerBiometricError(context)
    }

    fun isAltPasswordCreationAvailable(): Boolean {
        // An alternative password is offered only when the policy is NO_POLICY or EASY_PASSWORD.
        return passwordPolicy == Constants.NO_POLICY ||
                passwordPolicy == Constants.EASY_PASSWORD
    }

    fun getPassword(): String {
        return password
    }

    fun setPassword(password: String) {
        this.password = password
    }
}
