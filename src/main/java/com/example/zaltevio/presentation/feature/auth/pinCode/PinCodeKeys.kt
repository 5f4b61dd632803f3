/*
 * Names the targets EnterPinViewModel routes to after a successful check, each tied to an integer
 * key.
 */
package com.example.zaltevio.presentation.feature.auth.pinCode

enum class PinCodeKeys(val key: Int) {
    SETTINGS_CHANGE(0),
    AUTHORIZATION(1),
    AUTH_BEFORE_BINDING(2),
    AUTH_BEFORE_GO_TO_SETTINGS(3);

    companion object {
        /**
         * Scans linearly by key, so 2 gives AUTH_BEFORE_BINDING and an unmatched 7 falls back to
         * AUTHORIZATION.
         */
        fun getByName(value: Int): PinCodeKeys {
            values().forEach { key ->
                if (key.key == value) {
                    return key
                }
            }
            return AUTHORIZATION
        }
    }
}
