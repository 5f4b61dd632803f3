/*
 * Maps PIN-screen modes to integer argument keys; unknown keys resolve to AUTHORIZATION_SET_PIN.
 */
package com.example.zaltevio.presentation.feature.auth.editPitCode

enum class EditPinCodeKeys(val key: Int) {
    SETTINGS_CHANGE_PIN(0), AUTHORIZATION_SET_PIN(1), CHANGE_SAVE_PIN(2);

    companion object {
        fun getByName(value: Int) = values().find { it.key == value } ?: AUTHORIZATION_SET_PIN
    }
}
