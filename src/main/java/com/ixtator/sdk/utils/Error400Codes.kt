/*
 * Lists named error cases, each tied to a numeric code. getCodeByName turns a name string into one
 * of these constants and falls back to UNKNOWN when nothing matches.
 */
package com.ixtator.sdk.utils

/**
 * The intCode values run from 232 to 275 with one value per constant, so each code is unique here.
 * UNKNOWN's 876 lies outside that range.
 */
enum class Error400Codes(val intCode: Int){
    ACCESS_POLICY_VIOLATION(232),
    CONFIRMATION_POLICY_VIOLATION(233),
    INVALID_SUBJECT_NAME(234),
    INVALID_TEMPLATE(235),
    INVALID_ENROLL(236),
    INVALID_REQUEST(237),
    INVALID_PIN(238),
    INVALID_LICENSE(239),
    INVALID_CERTIFICATE_ID(240),
    CERTIFICATE_NOT_FOUND_ID(241),
    REQUEST_NOT_FOUND_BY_ID(242),
    UNSIGNED_REQUEST_INVALID_STATE(243),
    DUPLICATE_FRIENDLY_NAME(244),
    INVALID_CERT_REQUEST(245),
    PENDING_REQUESTS_EXIST(246),
    CERT_ALREADY_INSTALLED(247),
    DUPLICATE_CERT_FOUND(248),
    KEY_NOT_FOUND(249),
    KEY_TYPE_MISMATCH(250),
    INVALID_CERTIFICATE_STATUS(251),
    CONTENT_REQUIRED(252),
    INVALID_CONTENT(253),
    INVALID_CERTIFICATE(254),
    INVALID_SIGNATURE_TYPE(255),
    INVALID_PROCESSING_TEMPLATE(256),
    INVALID_SIGNATURE_PARAMS(257),
    INVALID_PRESIGNED_HASH_DATA(258),
    INVALID_SIGNED_DOCS_IDS_DATA(259),
    DOC_NOT_FOUND(260),
    KEY_UNAVAILABLE(261),
    INVALID_TSP_ADDRESS(262),
    INVALID_CERT(263),
    ARCHIVE_DISABLED(264),
    INVALID_CERT_TYPE(265),
    ALREADY_ARCHIVED(266),
    CERT_MISMATCH(267),
    NOT_ARCHIVED(268),
    KEY_ALREADY_CONFIRMED(269),
    KINIT_ALREADY_USED(270),
    INVALID_KEY_ID(271),
    REQUESTED_USER_NOT_FOUND(272),
    INVALID_KEY_STATE(273),
    INVALID_PROFILE_HMAC(274),
    INVALID_VERIFICATION_NONCE(275),
    UNKNOWN(876);


    companion object {
        /**
         * The name is uppercased before the case-sensitive valueOf, so "invalid_pin" resolves to
         * INVALID_PIN (238). A name with no matching constant makes valueOf throw, and the catch
         * returns UNKNOWN (876) instead of letting the exception through.
         */
        fun getCodeByName(errorName:String): Error400Codes =
            try {
                valueOf(errorName.uppercase())
            }catch (e: Exception){
                UNKNOWN
            }
    }
}
