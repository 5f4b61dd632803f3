/*
 * Wraps the SDK's Sign client behind SignRepository and runs three flows: a server operation
 * signed and then finished through a deferred approval request, a local multi-document signing,
 * and a plain server operation signing. Each flow passes an SDK callback object. Its failure
 * handler turns the SDK's numeric code, message and exception into a SignError, writes an
 * SDK-section log entry, then calls onError, while success handlers forward to onSuccess. One Sign
 * instance is shared by all calls, and the injected ContextResource supplies localized text only
 * in the shared error mapping.
 */
package com.example.zaltevio.data.repos

import android.content.Context
import com.ixtator.sdk.docs.models.UploadDocInfo
import com.ixtator.sdk.interfaces.SdkMoOperationWithSuspendCallback
import com.ixtator.sdk.interfaces.SdkMtOperationCallback
import com.ixtator.sdk.interfaces.SdkMtOperationWithSuspendCallback
import com.ixtator.sdk.sign.ConfirmStateEnum
import com.ixtator.sdk.sign.Sign
import com.ixtator.sdk.sign.models.ApproveRequestMO
import com.ixtator.sdk.sign.models.ApproveRequestMT
import com.ixtator.sdk.sign.models.Document
import com.ixtator.sdk.sign.models.SignatureResult
import com.example.zaltevio.R
import com.example.zaltevio.app.logs.LogManager
import com.example.zaltevio.app.logs.LogModel
import com.example.zaltevio.app.logs.Section
import com.example.zaltevio.app.utils.ErrorMessage
import com.example.zaltevio.data.converts.OperationConverts
import com.example.zaltevio.domain.models.documents.OperationModel
import com.example.zaltevio.domain.repos.SignRepository
import com.example.zaltevio.presentation.base.ContextResource
import com.example.zaltevio.presentation.feature.documents.entity.SignError
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject

@Suppress("unused")
class SignRepositoryImpl @Inject constructor(
    private val context: ContextResource,
    private val logManager: LogManager,
) : SignRepository {

    /**
     * One SDK client, created with the repository and reused by every signing call it makes.
     */
    private val sign: Sign = Sign()

    /**
     * Maps a signMO failure to a SignError and is used only by signLocalOperation. Branches are
     * tried top to bottom, so codes win over message text, and message text wins over exception
     * type. For example, code 153 with an invalid-PIN message gives the sign-docs SdkError, and a
     * SocketTimeoutException with code 164 gives ConnectionError, not UserCancelError.
     */
    private fun error(
        code: Int,
        message: String?,
        error: Throwable?,
        operation: OperationModel
    ): SignError {
        return when {
            code == 153 -> {
                SignError.SdkError(context.getString(R.string.sign_docs_error))
            }

            code == 222 -> {
                SignError.CancelError
            }

            code == 221 -> {
                SignError.SdkError(message ?: "")
            }

            ErrorMessage.INVALID_PIN.equalsMessage(message) -> {
                SignError.CrtPinError(context.getString(R.string.status_cert_pin))
            }

            ErrorMessage.USER_NOT_FOUND.equalsMessage(message) -> {
                SignError.UserDeleted(context.getString(R.string.status_device_deleted))
            }

            ErrorMessage.DEVICE_BLOCKED.equalsMessage(message) -> {
                SignError.UserBlocked(context.getString(R.string.status_device_blocked))
            }

            ErrorMessage.CERT_NOT_FOUND_OR_INVALID.equalsMessage(message) ||
                    ErrorMessage.CERT_NOT_FOUND.equalsMessage(message) ||
                    ErrorMessage.INVALID_CERT.equalsMessage(message) -> {
                SignError.CertUnavailableError(context.getString(R.string.status_cert_unavailable))
            }

            // Matches free-form server text by two fixed substrings, so any change in the server's
            // wording makes this case fall through to the generic error.
            message != null && message.contains("Шаблон") && message.contains("не найден.") -> {
                SignError.TemplateUnavailableError(context.getString(R.string.status_template_unavailable))
            }

            error is SocketTimeoutException ||
                    error is ConnectException ||
                    error is UnknownHostException -> {
                // Network failures carry the operation so the caller gets it back together with
                // the error.
                SignError.ConnectionError("", operation)
            }

            // Code 164 counts as a user cancel only when the SDK supplied no exception.
            error == null && code == 164 -> {
                SignError.UserCancelError("")
            }

            else -> {
                // A null message is still interpolated, so the format argument becomes the text "-
                // null".
                SignError.SdkError(context.getString(R.string.error_server, "- $message"))
            }
        }
    }

    /**
     * Signs a server operation, then completes it through the deferred approval the SDK hands
     * back. onSuccess fires only after deferredRequest succeeds, not from signMT's own success
     * callbacks. Uses the stored raw SDK model when present and otherwise converts the domain
     * model.
     */
    override fun immediateConfirmServerOperation(
        context: Context,
        operation: OperationModel,
        onSuccess: () -> Unit,
        onError: (SignError) -> Unit
    ) {
        // Inside this method, context is the Android Context parameter, which shadows the injected
        // ContextResource field.
        sign.signMT(
            context,
            operation.accountId,
            operation.rawOperationModel ?: OperationConverts.operationToSdkModel(operation),
            false,
            false,
            false,
            object : SdkMtOperationWithSuspendCallback {
                override fun onOperationFailed(code: Int, message: String?, error: Throwable?) {
                    // PIN codes 11 and 26 and code 287 map to dedicated errors with empty text,
                    // while every other code keeps the SDK message, or empty text when it is null.
                    val signError = when (code) {
                        11, 26 -> {
                            SignError.UserWrongPinEnterError("")
                        }

                        154 -> {
                            // The flag is true unless the message contains "[Declined]": a null
                            // message gives true, and "Request [Declined]" gives false.
                            SignError.WrongDeviceError(
                                "",
                                !(message?.contains("[Declined]") ?: false)
                            )
                        }

                        287 -> {
                            SignError.UserCancelError("")
                        }

                        else -> {
                            SignError.SdkError(message ?: "")
                        }
                    }

                    // Logged before onError, so the entry exists even if the caller's handler
                    // throws.
                    logManager.writeLog(
                        LogModel(
                            section = Section.SDK,
                            parentMethod = "immediateConfirmServerOperation",
                            method = "signMT",
                            message = message ?: "",
                            code = code,
                            error = error
                        )
                    )
                    onError(signError)
                }

                override fun onOperationSuccessful(confirmState: ConfirmStateEnum?) {

                }

                override fun onPartialOperationSuccessful(
                    confirmState: ConfirmStateEnum?,
                    errorDocs: List<Document>?
                ) {
                }

                override fun onOperationSuspendedConfirm(
                    approveRequestMT: ApproveRequestMT
                ) {
                    // Passes the same account and the approval request received from signMT back
                    // to the SDK. Its failure mapping is narrower than the outer one and treats
                    // only code 154 specially.
                    sign.deferredRequest(
                        context,
                        operation.accountId,
                        approveRequestMT,
                        object : SdkMtOperationCallback {
                            override fun onOperationFailed(
                                code: Int,
                                message: String?,
                                error: Throwable?
                            ) {
                                val signError = if (code == 154) {
                                    SignError.WrongDeviceError(
                                        "",
                                        !(message?.contains("[Declined]") ?: false)
                                    )
                                } else {
                                    SignError.SdkError(message ?: "")
                                }

                                logManager.writeLog(
                                    LogModel(
                                        section = Section.SDK,
                                        parentMethod = "immediateConfirmServerOperation",
                                        method = "deferredRequest",
                                        message = message ?: "",
                                        code = code,
                                        error = error
                                    )
                                )
                                onError(signError)
                            }

                            override fun onOperationSuccessful() {
                                onSuccess()
                            }
                        }
                    )

                }
            })
    }

    /**
     * Signs locally via signMO with the caller's parameters and the operation's documents, and
     * delivers the SDK's SignatureResult unchanged. Failures go through the shared error mapping.
     */
    override fun signLocalOperation(
        context: Context,
        operation: OperationModel,
        parameters: Map<String, String>,
        onSuccess: (SignatureResult) -> Unit,
        onError: (SignError) -> Unit
    ) {
        val docs = ArrayList<UploadDocInfo>()
        // Only each document's id is passed to the SDK, and an operation with no documents yields
        // an empty list.
        operation.docs.mapTo(docs) { UploadDocInfo(it.id) }

        sign.signMO(
            context,
            operation.accountId,
            parameters,
            false,
            true,
            docs,
            false,
            object : SdkMoOperationWithSuspendCallback {
                override fun onOperationFailed(code: Int, message: String?, error: Throwable?) {
                    // Resolves to the class's four-argument error function, not to the callback's
                    // error parameter, which is a Throwable.
                    val signError = error(code, message, error, operation)
                    logManager.writeLog(
                        LogModel(
                            section = Section.SDK,
                            parentMethod = "signLocalOperation",
                            method = "signMO",
                            message = message ?: "",
                            code = code,
                            error = error
                        )
                    )
                    onError(signError)
                }

                override fun onOperationSuccessful(signatureResult: SignatureResult) {
                    onSuccess(signatureResult)
                }

                override fun onOperationSuspendedConfirmMO(approveRequest: ApproveRequestMO) {
                }

                override fun onOperationSuspendedConfirmMT(approveRequest: ApproveRequestMT) {
                }

            }
        )
    }

    /**
     * Signs a server operation and reports the outcome through the confirm state. CONFIRMED gives
     * onSuccess(null) for full success or a summary text for partial success, DECLINED gives
     * CancelError, and anything else, including null, gives a generic server error. It differs
     * from immediateConfirmServerOperation in the second boolean passed to signMT and in having no
     * deferred step.
     */
    override fun signServerOperation(
        context: Context,
        operationModel: OperationModel,
        onSuccess: (resultMessage: String?) -> Unit,
        onError: (SignError) -> Unit
    ) {
        sign.signMT(
            context,
            operationModel.accountId,
            operationModel.rawOperationModel ?: OperationConverts.operationToSdkModel(operationModel),
            false,
            true,
            false,
            object : SdkMtOperationWithSuspendCallback {
                override fun onOperationFailed(code: Int, message: String?, error: Throwable?) {
                    // Codes 222 and 284 both become KeyNotFound here, whereas the shared mapping
                    // treats 222 as CancelError.
                    val signError = when {
                        (code == 11 || code == 26) -> {
                            SignError.UserWrongPinEnterError(message ?: "")
                        }

                        code == 153 -> {
                            SignError.SdkError(context.getString(R.string.sign_docs_error))
                        }

                        code == 225 -> SignError.OperationExpiredError

                        code == 287 -> SignError.UserCancelError(message ?: "")

                        code == 222 || code == 284 -> SignError.KeyNotFound(message ?: "")

                        else -> {
                            SignError.SdkError(message ?: "")
                        }
                    }

                    logManager.writeLog(
                        LogModel(
                            section = Section.SDK,
                            parentMethod = "signServerOperation",
                            method = "signMT",
                            message = message ?: "",
                            code = code,
                            error = error
                        )
                    )
                    // The raw SDK code is attached to the error after logging so callers can read
                    // it as a string, so 225 becomes "225".
                    signError.code = code.toString()
                    onError(signError)
                }

                override fun onOperationSuccessful(confirmState: ConfirmStateEnum?) {
                    when (confirmState) {
                        ConfirmStateEnum.CONFIRMED -> {
                            onSuccess(null)
                        }

                        ConfirmStateEnum.DECLINED -> {
                            onError(SignError.CancelError)
                        }

                        else -> {
                            onError(SignError.SdkError(context.getString(R.string.error_server)))
                        }
                    }
                }

                override fun onPartialOperationSuccessful(
                    confirmState: ConfirmStateEnum?,
                    errorDocs: List<Document>?
                ) {
                    // Logs each failed document's title followed by two spaces inside a list, and
                    // a null list is logged as null.
                    logManager.writeLog(
                        "Частичная подпись, ошибка в документах: ${
                            errorDocs?.map { it.title + "  " }
                        }"
                    )

                    when (confirmState) {
                        ConfirmStateEnum.CONFIRMED -> {
                            // The count falls back to the text "0" when the SDK gives no document
                            // list, so three failed documents show 3 and a null list shows 0.
                            onSuccess("Операция выполненна частично. Ошибки произошли в ${errorDocs?.size ?: "0"} документах.")
                        }

                        ConfirmStateEnum.DECLINED -> {
                            onError(SignError.CancelError)
                        }

                        else -> {
                            onError(SignError.SdkError(context.getString(R.string.error_server)))
                        }
                    }
                }

                override fun onOperationSuspendedConfirm(approveRequest: ApproveRequestMT) {
                }

            })

    }
}
