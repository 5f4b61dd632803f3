/*
 * Maps numeric history operation codes to a display string resource and a StateInfo outcome, so a
 * history record that holds only an Int code can be shown with a title and a status. Each constant
 * only bundles the three constructor values; there are no methods, so finding the constant for a
 * code is left to other code, for example by comparing operationCode over values(). Declaration
 * order does not follow code order: a first block runs from code 4 up to 385 out of numeric order,
 * a second block restarts at 1 and climbs to 402, and UNDEFINED_CODE with -1 closes the list.
 * Titles repeat across entries, so only operationCode tells entries apart.
 */
package com.example.zaltevio.data.repos

import com.example.zaltevio.R

/**
 * operationCode is the numeric key and title is an Android R.string resource id, an Int that
 * becomes text only when resolved, for example through Context.getString. state is the StateInfo
 * constant fixed for each entry. Resource ids are generated at build time and can change between
 * builds, and ordinals shift when entries move, so operationCode is the value to store or compare.
 * No two entries share an operationCode, so a search by code matches at most one constant whatever
 * the declaration order.
 */
enum class HistoryOperationCodes(val operationCode: Int, val title: Int, val state: StateInfo) {
    /**
     * The entries from here through the expired group are declared before all of the lower codes
     * in the later blocks, so ordinal and code disagree. For example, USER_ACCOUNT_CHANGED has
     * ordinal 0 but code 4, while USER_CREATED with code 1 comes after this whole block.
     * Reordering entries changes ordinal and the order of values(), but not operationCode.
     */
    USER_ACCOUNT_CHANGED(4, R.string.changing_user_account_information, StateInfo.DONE_STATE),
    USER_ENTER_CONFIRMATION(18, R.string.login_to_your_personal, StateInfo.DONE_STATE),
    REQUEST_CREATED(21, R.string.create_a_certificate_request, StateInfo.DONE_STATE),
    /**
     * Declared after code 21, so values() yields REQUEST_CREATED before CERTIFICATE_CREATED even
     * though 20 is lower than 21.
     */
    CERTIFICATE_CREATED(20, R.string.create_a_certificate, StateInfo.DONE_STATE),
    /**
     * Success and failure pairs here use an even code for success and the next odd code for
     * failure: 34/35 for signing, 36/37 for encryption and 38/39 for decryption. Only state marks
     * which side of the pair an entry is on.
     */
    DOCUMENT_SIGN_SUCCESS(34, R.string.document_signature, StateInfo.DONE_STATE),
    DOCUMENT_SIGN_FAIL(35, R.string.document_signing_error, StateInfo.ERROR_STATE),
    DOCUMENT_ENCRYPTED(36, R.string.document_encryption, StateInfo.DONE_STATE),
    DOCUMENT_ENCRYPTION_FAIL(37, R.string.document_encryption_error, StateInfo.ERROR_STATE),
    DOCUMENT_DECRYPTED(38, R.string.document_decryption, StateInfo.DONE_STATE),
    DOCUMENT_DECRYPTION_FAIL(39, R.string.document_decryption_error, StateInfo.ERROR_STATE),
    /**
     * Removing one certificate (46) and removing all certificates (47) are separate codes, and
     * both are recorded with DONE_STATE.
     */
    CERTIFICATE_DELETED(46, R.string.removing_a_certificate, StateInfo.DONE_STATE),
    CERTIFICATE_DELETED_ALL(47, R.string.removing_all_certificates, StateInfo.DONE_STATE),
    CERTIFICATE_REVOKE(48, R.string.certificate_revocation, StateInfo.DONE_STATE),
    CERTIFICATE_INSTALLED(58, R.string.certificate_installation, StateInfo.DONE_STATE),
    /**
     * The failure counterpart, CRYPT_GEN_KEY_FAIL with code 220, is declared in the later block.
     * As a result, the success and failure entries for one action can sit far apart in declaration
     * order.
     */
    CRYPT_GEN_KEY_SUCCESS(219, R.string.creating_a_private_key, StateInfo.DONE_STATE),
    /**
     * Codes 238, 240, 234 and 246 are declared out of numeric order. Their failed counterparts are
     * each one higher (239, 241, 235 and 247) and appear among the device entries of the later
     * block.
     */
    DEVICE_VERIFIED(238, R.string.account_verification_with_dss, StateInfo.DONE_STATE),
    ADD_NEW_DEVICE_REQUEST(240, R.string.request_to_add_device_dss,StateInfo.DONE_STATE),
    ASSIGN_MY_DSS_SDK_DEVICE(234, R.string.purpose_of_the_dss, StateInfo.DONE_STATE),
    VERIFY_DEVICE_BY_CERTIFICATE(246, R.string.confirmation_of_the_dss,StateInfo.DONE_STATE),
    /**
     * Only six entries carry CONFIRMED_STATE: the executed signing, certificate request,
     * decryption, private key access, deletion and revocation entries (268, 270, 272, 278, 280,
     * 282). Each executed code equals its created code plus 20, and its failure is executed plus
     * 1; for signing that is 248 → 268 → 269. The PIN-change, status-change, hold and unhold
     * executed entries (274, 276, 284, 286) sit in the later block with DONE_STATE.
     */
    SIGN_DOCUMENT_OPERATION_EXECUTED(268, R.string.performing_a_signature_operation, StateInfo.CONFIRMED_STATE),
    SIGN_DOCUMENT_OPERATION_EXECUTE_FAILED(269, R.string.signature_operation_failed, StateInfo.ERROR_STATE),
    CERTIFICATE_REQUEST_OPERATION_EXECUTED(270, R.string.performing_a_certificate_creation, StateInfo.CONFIRMED_STATE),
    CERTIFICATE_REQUEST_OPERATION_EXECUTE_FAILED(271, R.string.error_performing_certificate_creation, StateInfo.ERROR_STATE),
    DECRYPT_OPERATION_EXECUTED(272, R.string.performing_a_decryption_operation, StateInfo.CONFIRMED_STATE),
    DECRYPT_OPERATION_EXECUTE_FAILED(273, R.string.error_performing_decryption_operation, StateInfo.ERROR_STATE),
    PRIVATE_KEY_ACCESS_OPERATION_EXECUTED(278, R.string.performing_the_operation_of, StateInfo.CONFIRMED_STATE),
    PRIVATE_KEY_ACCESS_OPERATION_EXECUTE_FAILED(279, R.string.error_performing_an_operation, StateInfo.ERROR_STATE),
    DELETE_CERTIFICATE_OPERATION_EXECUTED(280, R.string.performing_a_certificate_removal, StateInfo.CONFIRMED_STATE),
    DELETE_CERTIFICATE_OPERATION_EXECUTE_FAILED(281, R.string.certificate_deletion_operation_failed, StateInfo.ERROR_STATE),
    REVOKE_CERTIFICATE_OPERATION_EXECUTED(282, R.string.performing_a_certificate_revocation, StateInfo.CONFIRMED_STATE),
    REVOKE_CERTIFICATE_OPERATION_EXECUTE_FAILED(283, R.string.certificate_revocation_operation_failed, StateInfo.ERROR_STATE),
    /**
     * The matching failure, CERTIFICATE_EXPORTED_TO_PFX_FAILED with code 347, is declared much
     * later next to the unsigned-request entries.
     */
    CERTIFICATE_EXPORTED_TO_PFX(346, R.string.export_certificate_to_pfx, StateInfo.DONE_STATE),
    /**
     * The declined, cancelled, expired and confirmed families keep one slot per operation.
     * Cancelled = declined + 12, expired = cancelled + 13 and confirmed = expired + 13; for
     * signing that gives 350, 362, 375, 388, and for revocation 356, 368, 381, 394. Codes in the
     * gaps, such as 351 or 354, have no constant here.
     */
    ISSUE_OPERATION_DECLINED(349, R.string.login_operation_rejected, StateInfo.REJECT_STATE),
    SIGN_DOCUMENT_OPERATION_DECLINED(350, R.string.document_signing_operation_rejected, StateInfo.REJECT_STATE),
    DECRYPT_DOCUMENT_OPERATION_DECLINED(352, R.string.decrypt_document_operation_rejected, StateInfo.REJECT_STATE),
    CREATE_REQUEST_OPERATION_DECLINED(353, R.string.create_request_operation_rejected, StateInfo.REJECT_STATE),
    REVOKE_CERTIFICATE_OPERATION_DECLINED(356, R.string.certificate_revocation_operation_rejected, StateInfo.REJECT_STATE),
    PRIVATE_KEY_ACCESS_OPERATION_DECLINED(360, R.string.access_private_key_operation, StateInfo.REJECT_STATE),
    /**
     * Deletion has cancelled (371), expired (384) and confirmed (397) entries but no declined
     * entry, so a code of 359 (declined slot = 371 − 12) finds no constant in this enum.
     */
    ISSUE_OPERATION_CANCELLED(361, R.string.login_operation_canceled,StateInfo.CANCELED_STATE),
    SIGN_DOCUMENT_OPERATION_CANCELLED(362, R.string.document_signing_operation_canceled,StateInfo.CANCELED_STATE),
    DECRYPT_DOCUMENT_OPERATION_CANCELLED(364, R.string.decrypt_document_operation_canceled,StateInfo.CANCELED_STATE),
    CREATE_REQUEST_OPERATION_CANCELLED(365, R.string.create_query_operation_canceled,StateInfo.CANCELED_STATE),
    REVOKE_CERTIFICATE_OPERATION_CANCELLED(368, R.string.certificate_revocation_operation_canceled , StateInfo.CANCELED_STATE),
    DELETE_CERTIFICATE_OPERATION_CANCELLED(371, R.string.delete_certificate_operation_canceled,StateInfo.CANCELED_STATE),
    PRIVATE_KEY_ACCESS_OPERATION_CANCELLED(372, R.string.private_key_access_operation_close, StateInfo.CANCELED_STATE),
    /**
     * Expired operations get OPERATION_EXPIRED_STATE rather than ERROR_STATE or CANCELED_STATE, so
     * a status display can tell a timeout apart from a failure or a user cancel.
     */
    ISSUE_OPERATION_EXPIRED(374, R.string.login_operation_expired, StateInfo.OPERATION_EXPIRED_STATE),
    SIGN_DOCUMENT_OPERATION_EXPIRED(375, R.string.document_signing_operation_has, StateInfo.OPERATION_EXPIRED_STATE),
    DECRYPT_DOCUMENT_OPERATION_EXPIRED(377, R.string.decrypt_document_operation_expired, StateInfo.OPERATION_EXPIRED_STATE),
    CREATE_REQUEST_OPERATION_EXPIRED(378, R.string.create_request_operation_timed, StateInfo.OPERATION_EXPIRED_STATE),
    REVOKE_CERTIFICATE_OPERATION_EXPIRED(381, R.string.certificate_revocation_operation_expired, StateInfo.OPERATION_EXPIRED_STATE),
    DELETE_CERTIFICATE_OPERATION_EXPIRED(384, R.string.delete_certificate_operation_has, StateInfo.OPERATION_EXPIRED_STATE),
    PRIVATE_KEY_ACCESS_OPERATION_EXPIRED(385, R.string.private_key_access_operation_expired, StateInfo.OPERATION_EXPIRED_STATE),


    /**
     * From here the codes ascend from 1 to 402, grouped by blank lines. A code listed in neither
     * block, such as 3, 7 or 8, has no constant.
     */
    USER_CREATED(1, R.string.new_user_registration, StateInfo.DONE_STATE),
    USER_CREATED_BY_ADMIN(2, R.string.creation_of_a_new, StateInfo.DONE_STATE),
    /**
     * Code 5 is the failure counterpart of USER_ACCOUNT_CHANGED (4) from the first block.
     */
    USER_ACCOUNT_CHANGE_FAIL(5, R.string.error_when_changing_user, StateInfo.ERROR_STATE),
    USER_PASSWORD_CHANGED(6, R.string.user_password_change, StateInfo.DONE_STATE),
    USER_PASSWORD_RESET(9, R.string.generation_of_a_new, StateInfo.DONE_STATE),

    /**
     * Code 22 is the failure counterpart of REQUEST_CREATED (21) in the first block.
     */
    REQUEST_CREATE_FAIL(22, R.string.error_creating_certificate_request, StateInfo.ERROR_STATE),
    REQUEST_DELETED(23, R.string.deleting_a_certificate_request, StateInfo.DONE_STATE),
    REQUEST_DELETED_ALL(24, R.string.deleting_all_certificate_requests, StateInfo.DONE_STATE),
    CERT_REQUESTS_REQUESTED(25, R.string.request_a_list_of_request, StateInfo.DONE_STATE),
    CERT_REQUEST_REQUESTED(26, R.string.certificate_request_request, StateInfo.DONE_STATE),
    CERTIFICATES_REQUESTED(27, R.string.request_a_list_of, StateInfo.DONE_STATE),
    CERTIFICATE_REQUESTED(28, R.string.certificate_request, StateInfo.DONE_STATE),
    REVOKE_REQUESTS_REQUESTED(29, R.string.feedback_request_request, StateInfo.DONE_STATE),
    CERT_REQUEST_CONTENT_REQUESTED(30, R.string.request_a_printable_certificate_request, StateInfo.DONE_STATE),
    CERTIFICATE_CONTENT_REQUESTED(31, R.string.request_a_printable_certificate, StateInfo.DONE_STATE),
    REVOKE_REQUEST_CONTENT_REQUESTED(32, R.string.request_a_printable_feedback, StateInfo.DONE_STATE),
    SERVICE_POLICY_REQUESTED(33, R.string.signing_service_policy_request, StateInfo.DONE_STATE),
    /**
     * When an approver turns down a request (41, 43, 45), the entry uses REJECT_STATE, while a
     * processing failure elsewhere uses ERROR_STATE. The accepted counterparts, 42 and 44, use
     * DONE_STATE.
     */
    CERT_REQUEST_DECLINED(41, R.string.rejecting_a_certificate_request, StateInfo.REJECT_STATE),
    REG_REQUEST_ACCEPTED(42, R.string.the_request_for_user, StateInfo.DONE_STATE),
    REG_REQUEST_DECLINED(43, R.string.the_request_to_register, StateInfo.REJECT_STATE),
    REVOKE_REQUEST_ACCEPTED(44, R.string.recall_request_confirmation, StateInfo.DONE_STATE),
    REVOKE_REQUEST_DECLINED(45, R.string.decline_a_revocation_request, StateInfo.REJECT_STATE),
    CERTIFICATE_HOLD(49, R.string.certificate_suspension, StateInfo.DONE_STATE),
    CERTIFICATE_UNHOLD(50, R.string.certificate_renewal, StateInfo.DONE_STATE),
    /**
     * In this run the failure code is the success code plus 1 with an odd success code: 51/52,
     * 53/54 and 55/56.
     */
    CERTIFICATE_PIN_CHANGED(51, R.string.change_the_certificate_pin, StateInfo.DONE_STATE),
    CERTIFICATE_PIN_CHANGE_FAIL(52, R.string.error_when_changing_certificate, StateInfo.ERROR_STATE),
    CERTIFICATE_SET_DEFAULT(53, R.string.assigning_a_default_certificate, StateInfo.DONE_STATE),
    CERTIFICATE_SET_DEFAULT_FAIL(54, R.string.error_assigning_default_certificate, StateInfo.ERROR_STATE),
    CERTIFICATE_RESET_DEFAULT(55, R.string.removing_the_default_certificate, StateInfo.DONE_STATE),
    CERTIFICATE_RESET_DEFAULT_FAIL(56, R.string.default_certificate_removal_error, StateInfo.ERROR_STATE),

    USER_ACCOUNT_STATE_CHANGED(61, R.string.user_account_locked_or_unlocked, StateInfo.DONE_STATE),
    USER_AUTHENTICATION_PASSED(62, R.string.user_successfully_authenticated, StateInfo.DONE_STATE),
    USER_AUTHENTICATION_FAILED(63, R.string.user_authentication_error, StateInfo.ERROR_STATE),
    /**
     * Passed and failed SMS checks share one title resource, so only code and state separate them.
     */
    SMS_VERIFICATION_PASSED(64, R.string.checking_sms_messages, StateInfo.DONE_STATE),
    SMS_VERIFICATION_FAILED(65, R.string.checking_sms_messages, StateInfo.ERROR_STATE),
    USER_PHONE_CHANGED(66, R.string.changed_user_phone_to, StateInfo.DONE_STATE),
    USER_PHONE_CONFIRMATION_FAIL(67, R.string.user_phone_verification_error, StateInfo.ERROR_STATE),
    USER_PHONE_CONFIRMATION_OTP(68, R.string.one_time_password_for_phone, StateInfo.DONE_STATE),
    USER_EMAIL_CONFIRMATION_OTP(77, R.string.one_time_password_to_verify, StateInfo.DONE_STATE),
    USER_EMAIL_CHANGED(78, R.string.changing_the_email_address, StateInfo.DONE_STATE),
    USER_EMAIL_CONFIRMATION_FAIL(79, R.string.error_while_verifying_email, StateInfo.ERROR_STATE),
    /**
     * The constant name is used exactly as written by the enum's name and valueOf. Any stored or
     * parsed constant name would stop matching after a rename, while code 80 stays the same.
     */
    USERE_MAIL_CHANGE_FAIL(80, R.string.error_changing_email_address, StateInfo.ERROR_STATE),
    USER_MOBILE_AUTH_SECRET_KEY_INFO(81, R.string.the_second_part_of, StateInfo.DONE_STATE),

    /**
     * Pairs from 84 to 91 put success on the even code and failure on the next odd one.
     */
    AUTHENTICATION_SCHEME_CHANGED(84, R.string.changing_the_authentication_scheme, StateInfo.DONE_STATE),
    AUTHENTICATION_SCHEME_CHANGE_FAIL(85, R.string.authentication_scheme_change_error, StateInfo.ERROR_STATE),
    ADD_EXTERNAL_LOGIN(86, R.string.creating_an_external_login, StateInfo.DONE_STATE),
    ADD_EXTERNAL_LOGIN_FAIL(87, R.string.error_creating_external_login, StateInfo.ERROR_STATE),
    REMOVE_EXTERNAL_LOGIN(88, R.string.removing_an_external_login, StateInfo.DONE_STATE),
    REMOVE_EXTERNAL_LOGIN_FAIL(89, R.string.error_deleting_external_login, StateInfo.ERROR_STATE),
    ENHANCE_SIGNATURE(90, R.string.signature_enhancement, StateInfo.DONE_STATE),
    /**
     * This shares its title with ENHANCE_SIGNATURE, so only the state marks the failure.
     */
    ENHANCE_SIGNATURE_FAIL(91, R.string.signature_enhancement, StateInfo.ERROR_STATE),

    /**
     * Codes 92 to 104 cover one confirmation per kind of action, all with DONE_STATE, and none of
     * them has a failure counterpart.
     */
    SECONDARY_AUTH_LOGIN(92, R.string.login_confirmation, StateInfo.DONE_STATE),
    SECONDARY_AUTH_SIGN(93, R.string.document_signing_confirmation, StateInfo.DONE_STATE),
    SECONDARY_AUTH_SIGN_DOCS(94, R.string.confirmation_of_the_creation, StateInfo.DONE_STATE),
    SECONDARY_AUTH_DECRYPT(95, R.string.document_decryption_confirmation, StateInfo.DONE_STATE),
    SECONDARY_AUTH_CREATE_REQUEST(96, R.string.confirming_the_creation_of, StateInfo.DONE_STATE),
    SECONDARY_AUTH_CHANGE_PIN(97, R.string.confirmation_of_pin_change, StateInfo.DONE_STATE),
    SECONDARY_AUTH_RENEW_CERT(98, R.string.certificate_update_confirmation, StateInfo.DONE_STATE),
    SECONDARY_AUTH_REVOKE_CERT(99, R.string.certificate_revocation_confirmation, StateInfo.DONE_STATE),
    SECONDARY_AUTH_HOLD_CERT(100, R.string.certificate_suspension_confirmation, StateInfo.DONE_STATE),
    SECONDARY_AUTH_UNHOLD_CERT(101, R.string.certificate_renewal_confirmation, StateInfo.DONE_STATE),
    SECONDARY_AUTH_DELETE_CERT(102, R.string.certificate_deletion_confirmation, StateInfo.DONE_STATE),
    SECONDARY_AUTH_DELETE_CERTS(103, R.string.confirm_removal_of_all, StateInfo.DONE_STATE),
    SECONDARY_AUTH_PRIVATE_KEY_ACCESS(104, R.string.confirmation_of_access_to, StateInfo.DONE_STATE),

    CERTIFICATE_SET_FRIENDLY_NAME(105, R.string.assigning_a_friendly_name, StateInfo.DONE_STATE),
    CERTIFICATE_SET_FRIENDLY_NAME_FAIL(106, R.string.certificate_friend_assignment_error, StateInfo.ERROR_STATE),

    /**
     * OPERATION_CONFIRMED (129) and OPERATION_DECLINED (131) form a pair split by state,
     * DONE_STATE against REJECT_STATE. AUTHENTICATION_COMPLETED (130) sits between them.
     */
    SCOPE_CONFIRMATION(119, R.string.token_scope_confirmation, StateInfo.DONE_STATE),
    USER_MOBILE_AUTH_SEND_QR_CODE_BY_EMAIL(121, R.string.sending_a_qr_code, StateInfo.DONE_STATE),
    OPERATION_CONFIRMED(129, R.string.operation_in_the_identification, StateInfo.DONE_STATE),
    AUTHENTICATION_COMPLETED(130, R.string.user_authenticated, StateInfo.DONE_STATE),
    OPERATION_DECLINED(131, R.string.operation_in_the_identification_reject, StateInfo.REJECT_STATE),
    /**
     * The failure codes 143, 146, 149 and 152 belong to revoke (48), hold (49), unhold (50) and
     * delete (46) in the earlier entries, so each success and its failure differ by about a
     * hundred.
     */
    CERTIFICATE_REVOCATION_FAIL(143, R.string.certificate_revocation_error, StateInfo.ERROR_STATE),
    CERTIFICATE_HOLD_FAIL(146, R.string.certificate_suspension_error, StateInfo.ERROR_STATE),
    CERTIFICATE_UNHOLD_FAIL(149, R.string.certificate_renewal_error, StateInfo.ERROR_STATE),
    CERTIFICATE_DELETE_FAIL(152, R.string.certificate_deletion_error, StateInfo.ERROR_STATE),

    TRANSACTION_TOKEN_CREATED(160, R.string.create_a_transaction_token, StateInfo.DONE_STATE),
    TRANSACTION_TOKEN_CREATION_FAIL(161, R.string.transaction_token_creation_error, StateInfo.ERROR_STATE),
    /**
     * Each authentication method takes four consecutive codes in the order delete failed, deleted,
     * assign failed, assigned: SAML 162 to 165, OTP SMS 166 to 169, OATH 170 to 173 and OTP email
     * 174 to 177. The same layout repeats at 182, 198, 203, 207 and 211.
     */
    SAML_AUTH_METHOD_DELETE_FAIL(162, R.string.error_deleting_saml_authentication, StateInfo.ERROR_STATE),
    SAML_AUTH_METHOD_DELETED(163, R.string.removing_a_saml_authentication, StateInfo.DONE_STATE),
    SAML_AUTH_METHOD_ASSIGNATION_FAIL(164, R.string.saml_authentication_method_assignment, StateInfo.ERROR_STATE),
    SAML_AUTH_METHOD_ASSIGNED(165, R.string.purpose_of_the_saml, StateInfo.DONE_STATE),
    OTP_SMS_AUTH_METHOD_DELETE_FAIL(166, R.string.error_deleting_otp_sms_authentication, StateInfo.ERROR_STATE),
    OTP_SMS_AUTH_METHOD_DELETED(167, R.string.removing_the_otp_sms_authentication, StateInfo.DONE_STATE),
    OTP_SMS_AUTH_METHOD_ASSIGNATION_FAIL(168, R.string.error_assigning_otp_sms_authentication, StateInfo.ERROR_STATE),
    OTP_SMS_AUTH_METHOD_ASSIGNED(169, R.string.assigning_the_otp_sms_authentication, StateInfo.DONE_STATE),
    OATH_AUTH_METHOD_DELETE_FAIL(170, R.string.error_deleting_oath_authentication, StateInfo.ERROR_STATE),
    OATH_AUTH_METHOD_DELETED(171, R.string.removing_an_oath_authentication, StateInfo.DONE_STATE),
    OATH_AUTH_METHOD_ASSIGNATION_FAIL(172, R.string.oath_authentication_method_assignment, StateInfo.ERROR_STATE),
    OATH_AUTH_METHOD_ASSIGNED(173, R.string.purpose_of_the_oath, StateInfo.DONE_STATE),
    OTP_EMAIL_AUTH_METHOD_DELETE_FAIL(174, R.string.error_deleting_otp_email_authentication, StateInfo.ERROR_STATE),
    OTP_EMAIL_AUTH_METHOD_DELETED(175, R.string.removing_the_otp_email_authentication, StateInfo.DONE_STATE),
    OTP_EMAIL_AUTH_METHOD_ASSIGNATION_FAIL(176, R.string.error_assigning_otp_email_authentication, StateInfo.ERROR_STATE),
    OTP_EMAIL_AUTH_METHOD_ASSIGNED(177, R.string.assigning_the_otp_email_authentication, StateInfo.DONE_STATE),

    MOBILE_AUTH_METHOD_DELETE_FAIL(182, R.string.error_removing_mydss, StateInfo.ERROR_STATE),
    MOBILE_AUTH_METHOD_DELETED(183, R.string.removing_mydss_authentication, StateInfo.DONE_STATE),
    MOBILE_AUTH_METHOD_ASSIGNATION_FAIL(184, R.string.mydss_authentication_method, StateInfo.ERROR_STATE),
    MOBILE_AUTH_METHOD_ASSIGNED(185, R.string.purpose_of_the_mydss, StateInfo.DONE_STATE),

    MYDSS_AUTH_METHOD_DELETE_FAIL(198, R.string.error_deleting_authentication_method_for_mp, StateInfo.ERROR_STATE),
    MYDSS_AUTH_METHOD_DELETED(199, R.string.removing_an_authentication_method, StateInfo.DONE_STATE),
    MYDSS_AUTH_METHOD_ASSIGNATION_FAIL(200, R.string.error_assigning_authentication_method, StateInfo.ERROR_STATE),
    MYDSS_AUTH_METHOD_ASSIGNED(201, R.string.assigning_an_authentication_method, StateInfo.DONE_STATE),
    /**
     * The ID-only, certificate and password method groups reuse the same four string resources.
     * Codes 203, 207 and 211 therefore all show the same title, and only operationCode tells which
     * method was affected.
     */
    ID_ONLY_AUTH_METHOD_DELETE_FAIL(203, R.string.error_deleting_authentication_method, StateInfo.ERROR_STATE),
    ID_ONLY_AUTH_METHOD_DELETED(204, R.string.deleting_an_authentication_method, StateInfo.DONE_STATE),
    ID_ONLY_AUTH_METHOD_ASSIGNATION_FAIL(205, R.string.authentication_method_assignment_error, StateInfo.ERROR_STATE),
    ID_ONLY_AUTH_METHOD_ASSIGNED(206, R.string.purpose_of_authentication_method, StateInfo.DONE_STATE),
    CERTIFICATE_AUTH_METHOD_DELETE_FAIL(207, R.string.error_deleting_authentication_method, StateInfo.ERROR_STATE),
    CERTIFICATE_AUTH_METHOD_DELETED(208, R.string.deleting_an_authentication_method, StateInfo.DONE_STATE),
    CERTIFICATE_AUTH_METHOD_ASSIGNATION_FAIL(209, R.string.authentication_method_assignment_error, StateInfo.ERROR_STATE),
    CERTIFICATE_AUTH_METHOD_ASSIGNED(210, R.string.purpose_of_authentication_method, StateInfo.DONE_STATE),
    PASSWORD_AUTH_METHOD_DELETE_FAIL(211, R.string.error_deleting_authentication_method, StateInfo.ERROR_STATE),
    PASSWORD_AUTH_METHOD_DELETED(212, R.string.deleting_an_authentication_method, StateInfo.DONE_STATE),
    PASSWORD_AUTH_METHOD_ASSIGNATION_FAIL(213, R.string.authentication_method_assignment_error, StateInfo.ERROR_STATE),
    PASSWORD_AUTH_METHOD_ASSIGNED(214, R.string.purpose_of_authentication_method, StateInfo.DONE_STATE),
    /**
     * Code 220 is the failure counterpart of CRYPT_GEN_KEY_SUCCESS (219) in the first block.
     */
    CRYPT_GEN_KEY_FAIL(220, R.string.error_when_generating_private, StateInfo.ERROR_STATE),
    REGISTER_BY_KINIT(230, R.string.registration_of_the_dss, StateInfo.DONE_STATE),
    REGISTER_BY_KINIT_FAILED(231, R.string.error_registering_a_dss, StateInfo.ERROR_STATE),
    DEVICE_CONFIRMED(232, R.string.dss_client_mobile_device_confirm, StateInfo.DONE_STATE),
    DEVICE_CONFIRMED_FAILED(233, R.string.mobile_device_verification_error, StateInfo.ERROR_STATE),
    ASSIGN_MYDSS_SDK_DEVICE_FAILED(235, R.string.dss_client_mobile_device, StateInfo.ERROR_STATE),
    DEVICE_VERIFIED_FAILED(239, R.string.error_verifying_account_with, StateInfo.ERROR_STATE),
    ADD_NEW_DEVICE_REQUEST_FAILED(241, R.string.error_adding_new_mobile, StateInfo.ERROR_STATE),
    APPROVE_NEW_DEVICE_REQUEST(242, R.string.request_approval_for_a, StateInfo.DONE_STATE),
    APPROVE_NEW_DEVICE_REQUEST_FAILED(243, R.string.failed_to_approve_new, StateInfo.ERROR_STATE),
    /**
     * A rejection that succeeded is recorded with REJECT_STATE, while a rejection that could not
     * be carried out (245) uses ERROR_STATE.
     */
    REJECT_NEW_DEVICE_REQUEST(244, R.string.request_to_reject_a, StateInfo.REJECT_STATE),
    REJECT_NEW_DEVICE_REQUEST_FAILED(245, R.string.error_rejecting_new_dss, StateInfo.ERROR_STATE),
    VERIFY_DEVICE_BY_CERTIFICATE_FAILED(247, R.string.error_verifying_mobile_device,StateInfo.ERROR_STATE),

    /**
     * Ten operation kinds appear in a fixed order: sign, certificate request, decrypt, change PIN,
     * change status, private key access, delete, revoke, hold, unhold. For each, created = 248 + 2
     * × position and create-failed = created + 1. For example, revoke is position 7, giving 262
     * and 263, and its executed code is 262 + 20 = 282.
     */
    SIGN_DOCUMENT_OPERATION_CREATED(248, R.string.creating_a_document_signing, StateInfo.DONE_STATE),
    SIGN_DOCUMENT_OPERATION_CREATE_FAILED(249, R.string.error_creating_document_signing, StateInfo.ERROR_STATE),
    CERTIFICATE_REQUEST_OPERATION_CREATED(250, R.string.creating_a_create_certificate, StateInfo.DONE_STATE),
    CERTIFICATE_REQUEST_OPERATION_CREATE_FAILED(251, R.string.error_generating_certificate_creation, StateInfo.ERROR_STATE),
    DECRYPT_OPERATION_CREATED(252, R.string.creating_a_document_decryption, StateInfo.DONE_STATE),
    DECRYPT_OPERATION_CREATE_FAILED(253, R.string.error_creating_document_decryption, StateInfo.ERROR_STATE),
    CHANGE_CERTIFICATE_PIN_OPERATION_CREATED(254, R.string.creating_an_operation_to, StateInfo.DONE_STATE),
    CHANGE_CERTIFICATE_PIN_OPERATION_CREATE_FAILED(255, R.string.error_creating_operation_to, StateInfo.ERROR_STATE),
    CHANGE_CERTIFICATE_STATUS_OPERATION_CREATED(256, R.string.creating_a_certificate_properties, StateInfo.DONE_STATE),
    CHANGE_CERTIFICATE_STATUS_OPERATION_CREATE_FAILED(257, R.string.error_creating_certificate_properties, StateInfo.ERROR_STATE),
    PRIVATE_KEY_ACCESS_OPERATION_CREATED(258, R.string.creation_of_an_operation, StateInfo.DONE_STATE),
    /**
     * Shares its title with PRIVATE_KEY_ACCESS_OPERATION_CREATED (258), so only state shows that
     * this entry is the failure.
     */
    PRIVATE_KEY_ACCESS_OPERATION_CREATE_FAILED(259, R.string.creation_of_an_operation, StateInfo.ERROR_STATE),
    DELETE_CERTIFICATE_OPERATION_CREATED(260, R.string.creating_a_certificate_removal, StateInfo.DONE_STATE),
    DELETE_CERTIFICATE_OPERATION_CREATE_FAILED(261, R.string.error_creating_certificate_delete, StateInfo.ERROR_STATE),
    REVOKE_CERTIFICATE_OPERATION_CREATED(262, R.string.create_a_certificate_revocation, StateInfo.DONE_STATE),
    REVOKE_CERTIFICATE_OPERATION_CREATE_FAILED(263, R.string.error_creating_certificate_revocation, StateInfo.ERROR_STATE),
    HOLD_CERTIFICATE_OPERATION_CREATED(264, R.string.create_a_certificate_suspension, StateInfo.DONE_STATE),
    HOLD_CERTIFICATE_OPERATION_CREATE_FAILED(265, R.string.error_creating_certificate_suspend, StateInfo.ERROR_STATE),
    UNHOLD_CERTIFICATE_OPERATION_CREATED(266, R.string.create_a_certificate_renewal, StateInfo.DONE_STATE),
    /**
     * The name is used exactly as written, so valueOf and name need this spelling. Its code, 267,
     * still follows the created + 1 layout of 266.
     */
    UNHOLD_CERTIFICAT_EOPERATION_CREATE_FAILED(267, R.string.error_creating_certificate_renewal, StateInfo.ERROR_STATE),

    /**
     * These executed entries keep the created + 20 rule, for example 254 → 274 for PIN change, but
     * they use DONE_STATE.
     */
    CHANGE_CERTIFICATE_PIN_OPERATION_EXECUTED(274, R.string.performing_the_operation_of_pin, StateInfo.DONE_STATE),
    CHANGE_CERTIFICATE_PIN_OPERATION_EXECUTE_FAILED(275, R.string.error_performing_the_change_pin, StateInfo.ERROR_STATE),
    CHANGE_CERTIFICATE_STATUS_OPERATION_EXECUTED(276, R.string.performing_a_certificate_properties, StateInfo.DONE_STATE),
    CHANGE_CERTIFICATE_STATUS_OPERATION_EXECUTE_FAILED(277, R.string.error_performing_the_operation, StateInfo.ERROR_STATE),

    HOLD_CERTIFICATE_OPERATION_EXECUTED(284, R.string.performing_a_certificate_suspension, StateInfo.DONE_STATE),
    HOLD_CERTIFICATE_OPERATION_EXECUTE_FAILED(285, R.string.certificate_suspension_operation_failed, StateInfo.ERROR_STATE),
    UNHOLD_CERTIFICATE_OPERATION_EXECUTED(286, R.string.performing_a_certificate_renewal, StateInfo.DONE_STATE),
    UNHOLD_CERTIFICATE_OPERATION_EXECUTE_FAILED(287, R.string.certificate_renewal_operation_failed, StateInfo.ERROR_STATE),
    OPERATION_POLICY_CHANGED(288, R.string.operation_confirmation_policy_changed, StateInfo.DONE_STATE),
    ACCESS_POLICY_CHANGED(289, R.string.operation_access_policy_changed, StateInfo.DONE_STATE),
    NOTIFICATION_POLICY_CHANGED(290, R.string.alert_policy_changed, StateInfo.DONE_STATE),
    USER_EMAIL_CONFIRMATION(291, R.string.email_confirmation, StateInfo.DONE_STATE),
    USER_ACCOUNT_LOCKED(292, R.string.the_account_is_blocked, StateInfo.DONE_STATE),
    MYDSS_KEY_UPDATES(294, R.string.mydss_authentication_key, StateInfo.DONE_STATE),
    /**
     * The HMAC check success and failure share one title resource, so only state marks the
     * failure.
     */
    MYDSS_SDK_VERIFY_HMAC(295, R.string.checking_mydss_client_verification, StateInfo.DONE_STATE),
    MYDSS_SDK_VERIFY_HMAC_FAILED(296, R.string.checking_mydss_client_verification, StateInfo.ERROR_STATE),
    /**
     * Here success takes the odd code and failure the next even one (297/298, 299/300, 301/302,
     * 305/306), the reverse of the pairs at 84 to 91. Parity alone therefore cannot tell success
     * from failure, but state can. Code 303 is a failure with no success entry, and 304 is a
     * success with no failure entry.
     */
    DOCUMENT_UPLOADED(297, R.string.document_loaded, StateInfo.DONE_STATE),
    DOCUMENT_UPLOAD_FAIL(298, R.string.failed_to_load_document, StateInfo.ERROR_STATE),
    DOCUMENT_PATCHED(299, R.string.changed_document_information, StateInfo.DONE_STATE),
    DOCUMENT_PATCH_FAILED(300, R.string.failed_to_change_document, StateInfo.ERROR_STATE),
    DOCUMENT_CONVERTATION_RETREIVED(301, R.string.document_converted_successfully, StateInfo.DONE_STATE),
    DOCUMENT_CONVERTATION_RETREIVE_FAIL(302, R.string.failed_to_complete_the, StateInfo.ERROR_STATE),
    DOCUMENT_CONVERTED_FAIL(303, R.string.failed_to_convert_document, StateInfo.ERROR_STATE),
    DOCUMENT_DELETED(304, R.string.document_deletion_request, StateInfo.DONE_STATE),
    DOCUMENT_CONTENT_RETREIVED(305, R.string.document_request, StateInfo.DONE_STATE),
    DOCUMENT_CONTENT_RETREIVED_FAIL(306, R.string.failed_to_complete_request, StateInfo.ERROR_STATE),

    SNIPPET_RETREIVED_SUCCESS_MESSAGE(308, R.string.obtaining_a_printed_form, StateInfo.DONE_STATE),
    MYDSS_DEVICE_LOCKED(320, R.string.dss_client_mobile_device_block, StateInfo.DONE_STATE),
    MYDSS_DEVICE_UNLOCKED(321, R.string.dss_client_mobile_device_unblock, StateInfo.DONE_STATE),
    MYDSS_DEVICE_DELETE(322, R.string.dss_client_mobile_device_remove, StateInfo.DONE_STATE),
    SET_LOCAL_LOGIN(323, R.string.change_local_login, StateInfo.DONE_STATE),
    SET_LOCAL_LOGIN_FAIL(324, R.string.error_changing_local_login, StateInfo.ERROR_STATE),
    MOBILE_AUTH_DEVICE_REGISTERED(325, R.string.registering_mydss_device, StateInfo.DONE_STATE),

    /**
     * Each code from 328 to 335, plus 340 and 341, records authentication by one method, all with
     * DONE_STATE. Codes 336 to 339 have no constant.
     */
    AUTHENTICATION_COMPLETED_NONE(328, R.string.the_user_has_been, StateInfo.DONE_STATE),
    AUTHENTICATION_COMPLETED_X509_CERTIFICATE(329, R.string.user_authenticated_by_certificate, StateInfo.DONE_STATE),
    AUTHENTICATION_COMPLETED_PASSWORD(330, R.string.user_authenticated_by_password, StateInfo.DONE_STATE),
    AUTHENTICATION_COMPLETED_EXTERNAL(331, R.string.user_authenticated_by_token, StateInfo.DONE_STATE),
    AUTHENTICATION_COMPLETED_OATH(332, R.string.user_authenticated_using_oath, StateInfo.DONE_STATE),
    AUTHENTICATION_COMPLETED_SIM_AUTH(333, R.string.user_authenticated_via_applet, StateInfo.DONE_STATE),
    AUTHENTICATION_COMPLETED_OTP_VIA_EMAIL(334, R.string.user_authenticated_otp_email, StateInfo.DONE_STATE),
    AUTHENTICATION_COMPLETED_MOBILE_AUTH(335, R.string.user_authenticated_using_the_dss, StateInfo.DONE_STATE),
    AUTHENTICATION_COMPLETED_MYDSS(340, R.string.user_authenticated_with_mobile, StateInfo.DONE_STATE),
    AUTHENTICATION_COMPLETED_OTP_VIA_SMS(341, R.string.user_authenticated_otp_sms, StateInfo.DONE_STATE),

    UNSIGNED_REQUEST_SUBSTITUTED(343, R.string.client_replaced_unsigned_certificate, StateInfo.DONE_STATE),
    UNSIGNED_REQUEST_SUBSTITUTED_FAIL(344, R.string.error_replacing_client_with, StateInfo.ERROR_STATE),
    CERTIFICATE_EXPORTED_TO_PFX_FAILED(347, R.string.error_exporting_certificate_to, StateInfo.ERROR_STATE),

    /**
     * The confirmed family from 387 to 398 uses DONE_STATE, not CONFIRMED_STATE. It includes codes
     * with no declined, cancelled or expired counterparts here, such as 389 for batch signing and
     * 392 for PIN change.
     */
    ISSUE_OPERATION_CONFIRMED(387, R.string.login_operation_confirmed, StateInfo.DONE_STATE),
    SIGN_DOCUMENT_OPERATION_CONFIRMED(388, R.string.document_signing_operation_confirmed, StateInfo.DONE_STATE),
    SIGN_DOCUMENTS_OPERATION_CONFIRMED(389, R.string.batch_document_signing_operation, StateInfo.DONE_STATE),
    DECRYPT_DOCUMENT_OPERATION_CONFIRMED(390, R.string.decrypt_document_operation_confirmed, StateInfo.DONE_STATE),
    CREATE_REQUEST_OPERATION_CONFIRMED(391, R.string.create_query_operation_confirmed, StateInfo.DONE_STATE),
    CHANGE_PIN_OPERATION_CONFIRMED(392, R.string.change_pin_operation_confirmed, StateInfo.DONE_STATE),
    /**
     * Used as spelled by name and valueOf; its code 393 falls in the confirmed family between 392
     * and 394.
     */
    RENEWCERTIFICATEOPERATIONCONFIRMED(393, R.string.certificate_update_operation_confirmed, StateInfo.DONE_STATE),
    REVOKE_CERTIFICATE_OPERATION_CONFIRMED(394, R.string.certificate_revocation_operation_confirmed, StateInfo.DONE_STATE),
    HOLD_CERTIFICATE_OPERATION_CONFIRMED(395, R.string.certificate_suspension_operation_confirmed, StateInfo.DONE_STATE),
    UNHOLD_CERTIFICATE_OPERATION_CONFIRMED(396, R.string.certificate_renewal_operation_confirmed, StateInfo.DONE_STATE),
    DELETE_CERTIFICATE_OPERATION_CONFIRMED(397, R.string.delete_certificate_operation_confirmed, StateInfo.DONE_STATE),
    PRIVATE_KEY_ACCESS_OPERATION_CONFIRMED(398, R.string.private_key_access_operation, StateInfo.DONE_STATE),
    /**
     * Archiving and exporting follow success on the odd code and failure on the next even code:
     * 399/400 and 401/402.
     */
    CERTIFICATE_KEY_ARCHIVED(399, R.string.user_key_archived, StateInfo.DONE_STATE),
    CERTIFICATE_KEY_ARCHIVE_FAILED(400, R.string.user_key_archiving_error, StateInfo.ERROR_STATE),
    ARCHIVED_CERTIFICATE_KEY_EXPORT(401, R.string.archived_user_key_exported, StateInfo.DONE_STATE),
    ARCHIVED_CERTIFICATE_KEY_EXPORT_FAIL(402, R.string.error_exporting_archived_user, StateInfo.ERROR_STATE),

    /**
     * The only entry with a non-positive code and the only one with UNDEFINED_STATE. Because no
     * other constant uses -1, a search by a positive code never selects it. As the last entry
     * declared, it is the last element of values().
     */
    UNDEFINED_CODE(-1, R.string.no_information_debug, StateInfo.UNDEFINED_STATE)
}
