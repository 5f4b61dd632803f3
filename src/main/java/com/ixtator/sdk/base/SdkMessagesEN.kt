/*
 * Supplies the English text for the SDK's error, failure and cancellation messages by implementing
 * SdkMessages with one read-only string property per message. Each property is a getter that
 * returns a fixed literal, so the class keeps no state and every instance yields the same text.
 * Callers read the text through the SdkMessages type; getSdkMessage in StringResourceUtils returns
 * whatever SdkMessageUtils.getInstance provides, and nothing in this class chooses itself as that
 * instance. Adding a message means declaring it in SdkMessages and overriding it here with its
 * wording.
 */
package com.ixtator.sdk.base

/**
 * The class is internal, so it is visible only inside this module, and it has no fields, so
 * sharing one instance or creating many gives identical results.
 */
internal class SdkMessagesEN: SdkMessages{

    /**
     * Each member uses a get() with an expression body instead of an initializer, so no backing
     * field is stored and the same string constant is returned on every read.
     */
    override val cannotChangePassword: String get() = "Cannot change password"
    override val keysExpired: String get() = "Keys are expired"
    /**
     * The one-minute lock appears only in this wording; this class enforces no timer, so if the
     * lockout period is changed elsewhere, this text must be edited by hand to match.
     */
    override val keysBlockedForErrorAttempts: String get() = "Keys are locked for too many error attempts for 1 minute"
    override val errorEncryptingWithPassword: String get() = "Error decrypting with password"
    override val errorEncryptingWithDefaultPassword: String get() = "Error decrypting with default password"
    override val savingOnPasswordFailed: String get() = "Saving on password failed"
    /**
     * The text mentions the entered kid but does not include its value; a caller that wants the
     * actual value shown has to append it.
     */
    override val noDeviceFound: String get() = "Can not find appropriate device for entered kid"
    override val userKeyGenCanceled: String get() = "Verify was cancelled"
    override val errorLoadingKeys: String get() = "Keys not loaded from memory"
    /**
     * Two separate QR failures are worded here: a code rejected as a whole, and a parameter that
     * is not valid Base64.
     */
    override val wrongQr: String get() = "Wrong qr code"
    override val qrNotInBase64: String get() = "Parameter not in Base64"
    override val verifyCancelled: String get() = "The user canceled the creation of the signing key"
    /**
     * These three messages cover the kinit, verification and newdev structures not being present
     * in memory, each reported on its own.
     */
    override val kinitNotLoaded: String get() = "Kinit struct not loaded in memory"
    override val verificationStructDidNotLoaded: String get() = "Verification struct not loaded in memory"
    override val newDevStructNotLoadedInRam: String get() = "Newdev struct not loaded in memory"
    override val sessionIsNotOpened: String get() = "Session not opened"
    /**
     * Unlike sessionIsNotOpened, this message applies only to silent mode when no password is
     * available to open the session.
     */
    override val cannotStartSilentSessionWithoutPassword: String get() = "Cannot open session without password in silent mode"
    override val cannotOpenKinitSession: String get() = "Kinit key blob not decrypted"
    override val transactionStructNotLoaded: String get() = "Proper Transaction struct not loaded"
    override val transactionStructNotContainsOperation: String get() = "Transaction struct not contains operation"
    override val signMtInvalidParameters: String get() = "Operation have invalidate parameters."
    override val jniFunInternalError: String get() = "Internal error"
    /**
     * The text ends with a colon and no trailing space and carries no code itself, so any caller
     * that joins a hex code after it decides the spacing.
     */
    override val jniLibHexCodePatternMessage: String get() = "Error code:"
    /**
     * Embedded \n escapes split this message into three lines when a widget renders line breaks.
     */
    override val jniHmacAuthFailedMessage: String get() = "There was an error calculating the authentication header.\nRestart the application and retry the request again.\nIf the error occurs again, contact the Administrator."
    /**
     * The DSS parameter and certificate-list parsing messages follow; parseCertListNoActiveDssUser
     * reports the case where parsing found no stored or active vectors, as distinct from a failed
     * parse.
     */
    override val paramsDssDeserialization: String get() = "Error getting information about the list of keys and certificates"
    override val parseCertListNoActiveDssUser: String get() = "No stored or active authentication vectors"
    override val parseCertListFailed: String get() = "DSS params deserialization error"
    override val libNotAuthenticatedErrorMessage: String get() = "Смарт-карте не был предоставлен PIN-код"
    override val libNeedSmartCardErrorMessage: String get() = "Операция требует смарт-карты, но ее нет в устройстве"
    /**
     * The lib* messages from here to libUnknownErrorMessage form the set tied to library and
     * smart-card results, with libUnknownErrorMessage as the generic text for an unmatched case.
     */
    override val libNoAccessToSmartCardErrorMessage: String get() = "Invalid PIN"
    override val libKeysNotExistErrorMessage: String get() = "Keyset not exists"
    override val libKeyAlreadyExistsErrorMessage: String get() = "Keyset already exists"
    override val libPinCodeNotCorrectErrorMessage: String get() = "PIN-код не соответствует требованиям сложности"
    override val noHaveUserKeyErrorMessage: String get() = "Signing key not found"
    override val libNoCertInContainerErrorMessage: String get() = "В контейнере ключа отсутствует сертификат"
    override val libUnknownErrorMessage: String get() = "Error occurred"
    /**
     * The \n escape puts "Operation aborted" on a second line.
     */
    override val cannotFindNFCToken: String get() = "Cannot find NFC token.\nOperation aborted"
    /**
     * Create, archive and restore of a key and PIN change or reset each have their own failure
     * text so a caller can name which key operation failed.
     */
    override val createKeyFailed: String get() = "Key creation failed"
    override val archiveKeyFailed: String get() = "Key archiving ended is failed"
    override val restoreKeyFailed: String get() = "Downloading an archive copy of the key ended is failed"
    override val pinChangeFailed: String get() = "PIN-code change is failed"
    override val pinForgetingFailed: String get() = "PIN-code forgetting is failed"
    /**
     * From here the entries mostly come in pairs per server call: one message for an empty
     * response body and one for a failed deserialization of that body.
     */
    override val userDevicesResponseBodyIsEmpty: String get() = "User devices response body is empty"
    override val userDevicesStructHasNoDevices: String get() = "User devices struct has no devices"
    override val userDevicesDeserialization: String get() = "User devices deserizalization error"
    override val registerNewDeviceResponseBodyIsEmpty: String get() = "Register new device response body is empty"
    /**
     * Cancellation texts are kept apart per flow, such as MO and MT signing, device status check,
     * new device confirmation, password and fingerprint entry and key listing, so the message can
     * name the step the user abandoned.
     */
    override val signMoOperationCancelled: String get() = "Sign MO cancelled by user"
    override val signMtOperationCancelled: String get() = "Sign MT cancelled by user"
    override val splitPdfFileFailed: String get() = "Pdf file split error"
    override val saveDocToTmp: String get() = "Can not save file to tmp"
    override val signMoOperationResponseBodyIsEmpty: String get() = "Sign MO operation response body is empty"
    /**
     * Expiry of an MT operation has its own message, separate from the user cancelling it above.
     */
    override val signMtOperationExpired: String get() = "MT operation is expired"
    override val paramsDssResponseBodyIsEmpty: String get() = "Dss params response body is empty"
    override val certListResponseBodyIsEmpty: String get() = "Get certificate list response body is empty"
    override val certificatesDeserialization: String get() = "Certificate list deserialization error"
    override val certificateMapDeserialization: String get() = "Certificate map deserialization error"
    override val certResponseBodyIsEmpty: String get() = "Get certificate response body is empty"
    override val certificateDeserialization: String get() = "Certificate deserialization error"
    override val checkRequestResponseBodyIsEmpty: String get() = "Check status device response body is empty"
    override val checkStatusCancelledByUser: String get() = "Check status device cancelled by user"
    /**
     * Reports a key status that was received but is not one the check accepts, as distinct from an
     * empty or undeserializable response.
     */
    override val incorrectStatusOfDevice: String get() = "Incorrect key status"
    override val checkRequestResponseDeserialization: String get() = "Deserialization Device struct error in Check state scenario"
    override val deviceDeserialization: String get() = "Deserizalization Device struct error"
    override val confirmNewDeviceCancelled: String get() = "Confirm new device cancelled by user"
    override val rejectDeviceResponseBodyIsEmpty: String get() = "Reject device response body is empty"
    override val documentInfoResponseBodyEmpty: String get() = "Get document info response body is empty"
    override val documentInfoResponseDeserialization: String get() = "DownloadDocInfo deserialization error"
    override val documentResponceBodyEmpty: String get() = "Download document response body is empty"
    override val uploadDocumentResponseBodyEmpty: String get() = "Upload document response body is empty"
    override val uploadDocumentResponseDeserialization: String get() = "UploadDocInfo deserialization error"
    override val deleteDocumentError: String get() = "Could not delete document"
    override val fileListFailed: String get() = "Error getting the list of documents"
    /**
     * Saving a document has three separate outcomes: not enough memory, a general failure and a
     * document that already exists, plus a separate message for failing to record its information.
     */
    override val saveFileMemoryNotAvailable: String get() = "Not enough memory to save the file"
    override val saveFileFailed: String get() = "The document could not be saved"
    override val saveFileErrorFileExist: String get() = "The document already exists"
    override val saveFileInfoJsonFailed: String get() = "Error record information about the document"
    override val enteringPasswordWasCancelled: String get() = "Entering password was cancelled by user"
    override val biometricCancelled: String get() = "Entering fingerprint cancelled by user"
    override val enteringNewPasswordWasCancelled: String get() = "Entering new password was cancelled by user"
    /**
     * Used when neither of the two identifiers was supplied, so the text names both.
     */
    override val noCertIdNeitherRequestIdEntered: String get() = "No cert id neither request id entered"
    override val userRegisterResponseBodyIsEmpty: String get() = "User registration response body is empty"
    /**
     * The base URL and certificate object checks below describe invalid input rather than a server
     * response.
     */
    override val invalidBaseUrl: String get() = "Invalid base Url format."
    override val installCertResponseBodyIsEmpty: String get() = "Install certificate response body is empty"
    override val invalidCertType: String get() = "Invalid certificate object type."
    override val invalidCertState: String get() = "Invalid state of the certificate object."
    override val listExternalKeysOperationCancelled: String get() = "List external keys cancelled by user"
    override val listExternalKeysIsEmpty: String get() = "An empty list of certificates or keys"
    /**
     * Text for the user refusing the use of SDK methods, kept apart from the other cancellation
     * messages.
     */
    override val notSafeUsageCancelledByUser: String get() = "Denied usage sdk methods"
    /**
     * Both biometric availability cases are separated: no hardware at all, and hardware present
     * with no enrolled fingerprints.
     */
    override val noHardwareFound: String get() = "No biometric hardware found"
    override val noFingerprintsFound: String get() = "System has no enrolled fingerprints"
    /**
     * Two similar texts describe a missing signing key on the device, and a third covers a key
     * that exists but could not be accessed.
     */
    override val noSignKeyFoundOnDevice: String get() = "No signature key found on the device"
    override val signingKeyInfoNotFoundError: String get() = "Signing key not found on device"
    override val signatureKeyAccessError: String get() = "Access to signing key failed"
    override val caParamsResponseBodyIsEmpty: String get() = "Ca params response body is empty"
    override val caParamsDeserialization: String get() = "Ca params deserialization error"
    override val certificateInstallationFailed: String get() = "Certificate installation failed"
    override val documentPreviewResponseBodyEmpty: String get() = "Get document preview response body is empty"
    override val documentRawResponseBodyEmpty: String get() = "Get document raw response body is empty"
    override val operationHistoryDeserialization: String get() = "Operation history deserialization error"
    override val operationHistoryResponseBodyIsEmpty: String get() = "Operation history response body is empty"
    override val operationListDeserialization: String get() = "Operation list deserialization error"
    override val operationListResponseBodyIsEmpty: String get() = "Get operation list response body is empty"
    override val parseCertListResponseBodyIsEmpty: String get() = "Parse certificate list response body is empty"
    /**
     * Reports that the server has self registration turned off, which differs from a registration
     * call returning an empty body.
     */
    override val selfRegistrationDisabled: String get() = "Self registration on this server disabled"
    override val signatureResultDeserialization: String get() = "Signature result deserialization error"
    override val tempFileNotFound: String get() = "Temp file not found"
    /**
     * Covers the user closing a form, independent of which flow opened it.
     */
    override val userCanceledUiForm: String get() = "User closed the form."
    override val usingThatProtectionTypePermittedByPolicy: String get() = "Using that protection type permitted by policy"
}
