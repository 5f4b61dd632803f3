/*
 * Declares, as read-only string properties, each user-facing message text the SDK needs, grouped
 * under the section comments above each block. SdkMessageUtils.getInstance returns one
 * implementation of it, SdkMessagesEN or SdkMessagesRU, chosen from the stored locale, so code
 * reads a message through that instance and gets the text in the current language. The interface
 * holds no state and no logic, and all wording lives in the implementations.
 */
package com.ixtator.sdk.base

/**
 * Because the interface is internal, it and its property names are visible only inside this
 * module, so renaming a property touches only module code and the two implementations.
 */
internal interface SdkMessages {
    /**
     * Each property is an abstract non-null String, so every implementation must supply a value
     * for it or the module will not compile.
     */
    val savingOnPasswordFailed: String

    // QR
    val qrNotInBase64: String
    /**
     * A property added anywhere here must be added to SdkMessagesEN and SdkMessagesRU together,
     * since getInstance may return either one.
     */
    val wrongQr: String

    // https
    val invalidBaseUrl: String

    //certList
    val certListResponseBodyIsEmpty: String

    //installCert
    val installCertResponseBodyIsEmpty: String

    //certificate
    val certResponseBodyIsEmpty: String
    val certificateDeserialization: String

    //certParams
    val caParamsResponseBodyIsEmpty: String
    val caParamsDeserialization: String

    //dssParams
    val paramsDssResponseBodyIsEmpty: String
    val paramsDssDeserialization: String

    //userCerts
    val parseCertListNoActiveDssUser: String
    val parseCertListFailed: String
    val parseCertListResponseBodyIsEmpty: String

    //registerNewDevice
    val registerNewDeviceResponseBodyIsEmpty: String

    //rejectDevice
    val rejectDeviceResponseBodyIsEmpty: String

    //userDevices
    val userDevicesResponseBodyIsEmpty: String
    val userDevicesDeserialization: String
    /**
     * Text read from one instance stays in that instance's language; a getInstance call made after
     * updateCustomLocale may return the other language.
     */
    val newDevStructNotLoadedInRam: String
    val noDeviceFound: String

    //signatureResult
    val signatureResultDeserialization: String

    //requestCheck
    val checkRequestResponseBodyIsEmpty: String
    val checkRequestResponseDeserialization: String

    //documentInfo
    val documentInfoResponseBodyEmpty: String
    val documentInfoResponseDeserialization: String

    //uploadDocument
    val uploadDocumentResponseBodyEmpty: String
    val uploadDocumentResponseDeserialization: String

    //file
    val saveFileFailed: String
    val saveFileErrorFileExist: String
    val saveFileMemoryNotAvailable: String
    val saveFileInfoJsonFailed: String

    //status
    val incorrectStatusOfDevice: String

    //documentRaw
    val documentRawResponseBodyEmpty: String

    //documentPreview
    val documentPreviewResponseBodyEmpty: String

    //loadDocument
    val documentResponceBodyEmpty: String

    //certParamsPost
    val userRegisterResponseBodyIsEmpty: String

    //fileList
    val fileListFailed: String

    //saveDocToTmp
    val saveDocToTmp: String

    //signMt
    val signMtInvalidParameters: String
    val signMtOperationCancelled: String
    /**
     * Section comments only group the declarations, and implementations match members by name, so
     * the order and grouping here do not affect them.
     */
    val signMtOperationExpired: String

    //signMo
    val signMoOperationCancelled: String
    val signMoOperationResponseBodyIsEmpty: String

    //userKeys
    val userCanceledUiForm: String
    val notSafeUsageCancelledByUser: String

    //confirmtion
    val confirmNewDeviceCancelled: String

    //keyOperation
    val transactionStructNotLoaded: String
    val keysBlockedForErrorAttempts: String
    val keysExpired: String
    /**
     * The members in this block are separate properties despite sharing one section comment, and
     * each one needs its own text in both languages.
     */
    val userKeyGenCanceled: String
    val pinChangeFailed: String
    val pinForgetingFailed: String
    val transactionStructNotContainsOperation: String
    val noHaveUserKeyErrorMessage: String
    val noSignKeyFoundOnDevice: String
    val biometricCancelled: String
    val usingThatProtectionTypePermittedByPolicy: String
    val kinitNotLoaded: String
    val cannotOpenKinitSession: String
    val cannotStartSilentSessionWithoutPassword: String
    val sessionIsNotOpened: String
    val noFingerprintsFound: String
    val noHardwareFound: String
    val cannotFindNFCToken: String

    //fah
    val selfRegistrationDisabled: String
    val createKeyFailed: String

    //recordPassword
    val enteringNewPasswordWasCancelled: String
    val enteringPasswordWasCancelled: String
    val cannotChangePassword: String
    val deleteDocumentError: String

    //check list of keys
    val listExternalKeysIsEmpty: String
    val listExternalKeysOperationCancelled: String

    //dssUserDevices
    val userDevicesStructHasNoDevices: String

    //cryptoLib errors
    val jniFunInternalError: String
    /**
     * Like every other member, these are plain strings that take no parameters, so any value a
     * message should include has to be joined to it by the caller.
     */
    val jniHmacAuthFailedMessage: String
    val libNotAuthenticatedErrorMessage: String
    val libNoAccessToSmartCardErrorMessage: String
    val libPinCodeNotCorrectErrorMessage: String
    val libKeyAlreadyExistsErrorMessage: String
    val libKeysNotExistErrorMessage: String
    val libNeedSmartCardErrorMessage: String
    val libNoCertInContainerErrorMessage: String
    val libUnknownErrorMessage: String
    val jniLibHexCodePatternMessage: String

    //fileOutOfSdk
    val tempFileNotFound: String

    //smsDispatcher
    val noCertIdNeitherRequestIdEntered: String

    //SignMoActionManager
    val invalidCertState: String

    //pdfFileChunkJob
    val splitPdfFileFailed: String

    //signMoActionManager
    val invalidCertType: String

    //registerUserActionManager
    val verifyCancelled: String

    //SignMtActionManager
    val verificationStructDidNotLoaded: String
    val checkStatusCancelledByUser: String

    //RegisterDeviceTryException
    val archiveKeyFailed: String
    /**
     * Every declaration from here to the closing brace sits under this last section comment.
     */
    val restoreKeyFailed: String
    val errorEncryptingWithDefaultPassword: String
    val errorEncryptingWithPassword: String
    val certificateInstallationFailed: String
    val errorLoadingKeys: String
    val certificateMapDeserialization: String
    val certificatesDeserialization: String
    val operationListResponseBodyIsEmpty: String
    val operationListDeserialization: String
    val operationHistoryResponseBodyIsEmpty: String
    val operationHistoryDeserialization: String
    val deviceDeserialization: String
    val signingKeyInfoNotFoundError: String
    /**
     * The interface ends here; a message appended after this line follows the same rule and needs
     * text in both implementations.
     */
    val signatureKeyAccessError: String
}
