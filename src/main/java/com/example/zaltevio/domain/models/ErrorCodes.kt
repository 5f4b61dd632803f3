/*
 * Holds named integer error codes as compile-time constants, usable as when-branch labels as in
 * CommonError.getErrorByCode.
 */
package com.example.zaltevio.domain.models

class ErrorCodes {
    companion object {
        /**
         * Of the codes from 1000 up, only 1000 and 1003 to 1005 have a branch in getErrorByCode.
         */
        const val DATABASE_SELECT_ERROR = 1000
        const val INCORRECT_FILE_NAME = 1003
        const val INCORRECT_FILE_SIZE = 1004
        const val AUTH_OFF = 1005
        /**
         * Has no branch in getErrorByCode, so it comes back as code -1.
         */
        const val UPDATE_ERROR = 1006

        /**
         * The constants from here down are all below 1000, and getErrorByCode maps each of them to
         * -1.
         */
        const val BIOMETRIC_CANCELLED = 26
        const val CANNOT_OPEN_KINIT_SESSION = 47
        const val SERVER_ERROR = 158
        const val VERIFICATION_QR_NEED  = 50
        const val USER_BLOCKED_CODE = 20
        const val USER_NOT_FOUND = 159
        const val SIGN_MT_OPERATION_CONFIRMATION_FAILED = 153
        const val SIGN_MT_OPERATION_RESPONSE_CODE_NOT_OK = 154
        const val SIGN_MO_OPERATION_CANCELLED = 164
        const val KEY_OPERATION_FAILED = 222
        const val USER_KEY_GEN_CANCELED = 231
        const val SIGN_MT_OPERATION_EXPIRED = 225

        const val NFC_TOKEN_IS_REMOVE = 221

        const val CONFIRM_DEVICE_CANCEL_CODE = 44
        const val KEY_NOT_FOUND_ERROR = 284
        const val INVALID_KEY_STATE = 273
        const val USER_NOT_FOUND_CODE = 107

        const val USER_CANCELED_FORM = 287

        const val ENTERING_PASSWORD_WAS_CANCELLED = 11

        /**
         * Like 1002 below, this also falls to the -1 branch in getErrorByCode.
         */
        const val USER_REPEATING_CODE = 1001
        const val ENTERING_NEW_PASSWORD_WAS_CANCELLED = 8

        const val LIST_EXTERNAL_KEYS_CANCEL = 85

        const val UNEXPECTED_NETWORK_ERROR = 2

        const val SIGN_WAITING_OPERATIONS_ERROR = 1002
    }
}
