/*
 * Lists the outcomes a password or PIN input check can report.
 */
package com.ixtator.sdk.ui.password.interactor.model

enum class PasswordValidationStatus {

    POLICY_ERROR,

    MATCH_ERROR,

    INCORRECT_INPUT_ERROR,

    REMAINING_ATTEMPTS_ERROR,

    LIMIT_ATTEMPTS_ERROR,

    EMPTY_INPUT_ERROR,

    SUCCESS
}
