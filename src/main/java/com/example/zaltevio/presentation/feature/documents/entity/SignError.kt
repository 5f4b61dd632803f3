/*
 * Models the failures a signing flow can report, each as its own subtype so callers can branch on
 * the type. Every subtype carries a description, and most take it from the caller. A shared
 * mutable code starts empty and can be set after construction. Some subtypes add context, such as
 * the operation behind a connection failure or a confirmation flag for a wrong device.
 */
package com.example.zaltevio.presentation.feature.documents.entity

import com.example.zaltevio.domain.models.documents.OperationModel

/**
 * Sealed, so a when over SignError can cover every subtype without an else branch.
 */
sealed class SignError(
    val description: String,
    var code: String = ""
) {
    /**
     * Keeps the operation that failed, so the handler has it on hand when it deals with the error.
     */
    class ConnectionError(description: String, val operation: OperationModel) : SignError(description)
    class SdkError(description: String) : SignError(description)
    /**
     * Singletons with an empty description; they are compared by identity, not by text.
     */
    object CancelError : SignError("")
    object OperationExpiredError : SignError("")
    class UserCancelError(description: String) : SignError(description)
    class WrongDeviceError(description: String, val isConfirmed: Boolean) : SignError(description)
    class DatabaseError(description: String) : SignError(description)
    class CrtPinError(description: String) : SignError(description)
    class CertUnavailableError(description: String) : SignError(description)
    class TemplateUnavailableError(description: String) : SignError(description)
    class TimeoutOperationError(description: String) : SignError(description)
    class UserBlocked (description: String) : SignError(description)
    class UserDeleted (description: String) : SignError(description)
    class UserWrongPinEnterError (description: String) : SignError(description)
    class AuthenticationOffError (description: String) : SignError(description)
    class KeyNotFound (description: String) : SignError(description)
    /**
     * The description defaults to empty, so Empty() can be built with no argument.
     */
    class Empty (description: String = ""): SignError(description)
}
