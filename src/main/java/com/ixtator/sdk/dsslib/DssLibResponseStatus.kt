/*
 * Maps native library result codes to statuses that each carry a localized message from
 * getSdkMessage(). The companion lookup turns a raw code into a status and falls back to
 * UNKNOWN_ERROR. Messages are read once, when the enum class is initialized.
 */
package com.ixtator.sdk.dsslib

import com.ixtator.sdk.base.getSdkMessage

enum class DssLibResponseStatus(@JvmField val code: Int?, val statusMessage: String?) {
    /**
     * SUCCESS has no message, so getMessage on it returns null.
     */
    SUCCESS(0, null),
    SMART_CARD_NOT_AUTHENTICATED_ERROR(-2146434961, getSdkMessage().libNotAuthenticatedErrorMessage),
    SMART_CARD_KEY_NOT_EXIST_ERROR(-2146893802, getSdkMessage().libKeysNotExistErrorMessage),
    SMART_CARD_PIN_CODE_NOT_CORRECT_ERROR(-2146435030, getSdkMessage().libPinCodeNotCorrectErrorMessage),
    SMART_CARD_NO_ACCESS_ERROR(-2146434965, getSdkMessage().libNoAccessToSmartCardErrorMessage),
    SMART_CARD_NOT_FOUND_ERROR(-2146435060, getSdkMessage().libNeedSmartCardErrorMessage),
    KEY_ALREADY_EXISTS_ERROR(-2146893809, getSdkMessage().libKeyAlreadyExistsErrorMessage),
    NO_SUCH_CERT_IN_CONTAINER_ERROR(-2146435028, getSdkMessage().libNoCertInContainerErrorMessage),
    JNI_FUN_INTERNAL_ERROR(-2146893792, getSdkMessage().jniFunInternalError),
    SIGNATURE_KEY_ACCESS_ERROR(-2146893798, getSdkMessage().signatureKeyAccessError),
    UNKNOWN_ERROR(null, getSdkMessage().libUnknownErrorMessage);

    companion object {
        fun getDssLibResponseStatusByCode(code: Int?): DssLibResponseStatus {
            // Returns the first constant whose code equals the given one. For example, -2146893802
            // gives SMART_CARD_KEY_NOT_EXIST_ERROR, and 5 gives UNKNOWN_ERROR. A null code also
            // matches UNKNOWN_ERROR directly.
            return values().firstOrNull { it.code == code } ?: UNKNOWN_ERROR
        }
    }
}
