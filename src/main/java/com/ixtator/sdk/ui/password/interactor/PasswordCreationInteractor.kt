/*
 * Holds a new password and its confirmation while they are being entered, and validates them
 * against a numeric policy level. The caller assigns both fields, calls validatePassword, and
 * passes the status to getValidationStatusMessage. Both the help text and the policy error text
 * depend on the policy level.
 */
package com.ixtator.sdk.ui.password.interactor

import android.content.Context
import com.ixtator.sdk.R
import com.ixtator.sdk.ui.password.interactor.model.PasswordValidationStatus
import com.ixtator.sdk.utils.Constants
import com.ixtator.sdk.utils.PasswordPolicyChecker

class PasswordCreationInteractor(
    val passwordPolicy: Int
) {
    /**
     * Both fields must be assigned before validatePassword is called; each starts empty.
     */
    var password: String = ""
    var confirmationPassword: String = ""

    fun getHelpMessage(context: Context): String {
        // Any policy other than easy, medium or hard gets no help text.
        return when(passwordPolicy) {
            Constants.EASY_PASSWORD -> context.getString(R.string.dss_sdk_password_easy_help_message)
            Constants.MEDIUM_PASSWORD -> context.getString(R.string.dss_sdk_password_medium_help_message)
            Constants.HARD_PASSWORD -> context.getString(R.string.dss_sdk_password_hard_help_message)
            else -> ""
        }
    }

    fun getValidationStatusMessage(status: PasswordValidationStatus, context: Context): String {
        return when(status) {
            // A policy error under an unrecognised policy level yields an empty message.
            PasswordValidationStatus.POLICY_ERROR -> {
                when(passwordPolicy) {
                    Constants.EASY_PASSWORD -> context.getString(R.string.dss_sdk_password_easy_error_message)
                    Constants.MEDIUM_PASSWORD -> context.getString(R.string.dss_sdk_password_medium_error_messsage)
                    Constants.HARD_PASSWORD -> context.getString(R.string.dss_sdk_password_hard_error_message)
                    else -> ""
                }

            }
            PasswordValidationStatus.MATCH_ERROR -> context.getString(R.string.dss_sdk_passwords_not_match_error_message)
            else -> context.getString(R.string.dss_sdk_password_success_message)
        }
    }

    fun isAltPasswordCreationAvailable(): Boolean {
        return passwordPolicy == Constants.NO_POLICY ||
                passwordPolicy == Constants.EASY_PASSWORD
    }

    fun validatePassword(): PasswordValidationStatus {
        return when {
            // The policy check runs first. For example, if the password breaks the policy and the
            // confirmation also differs, the result is POLICY_ERROR, not MATCH_ERROR. The
            // confirmation is never checked against the policy; it only has to equal the password.
            !PasswordPolicyChecker.checkPasswordMatchPolicy(password, passwordPolicy) -> {
                PasswordValidationStatus.POLICY_ERROR
            }
            password != confirmationPassword -> PasswordValidationStatus.MATCH_ERROR
            else -> PasswordValidationStatus.SUCCESS
        }
    }
}
