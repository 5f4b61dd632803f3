/*
 * Wraps the SDK's Policy, Cert and SigningKey objects behind CertificateRepository, turning each
 * callback-based SDK operation into calls to the caller's onSuccess and onError lambdas. Each
 * public method passes its arguments, plus the injected ContextResource, to one SDK call. Failures
 * are usually written to LogManager first and then reported either as a CommonError or as a plain
 * string. Three private factories build the shared callbacks: one for operations without a result
 * that report a string, one for operations that return a Certificate, and one for the archive
 * operations.
 */
package com.example.zaltevio.data.repos

import android.content.Context
import com.ixtator.sdk.cert.Cert
import com.ixtator.sdk.cert.models.Certificate
import com.ixtator.sdk.cert.models.ProviderInfo
import com.ixtator.sdk.interfaces.SdkCallback
import com.ixtator.sdk.interfaces.SdkCertificateCallback
import com.ixtator.sdk.interfaces.SdkCertificateListCallback
import com.ixtator.sdk.interfaces.SdkListExternalKeysCallback
import com.ixtator.sdk.interfaces.SdkPolicyCaParamsCallback
import com.ixtator.sdk.interfaces.SdkPolicyParamsDssCallback
import com.ixtator.sdk.policy.Policy
import com.ixtator.sdk.policy.models.CaParams
import com.ixtator.sdk.policy.models.ParamsDss
import com.ixtator.sdk.sign.SigningKey
import com.ixtator.sdk.sign.SigningKeyInfo
import com.example.zaltevio.R
import com.example.zaltevio.app.logs.LogManager
import com.example.zaltevio.app.logs.LogModel
import com.example.zaltevio.app.logs.Section
import com.example.zaltevio.app.utils.ErrorMessage
import com.example.zaltevio.data.db.AppDatabase
import com.example.zaltevio.data.db.dao.CertDao
import com.example.zaltevio.domain.models.CommonError
import com.example.zaltevio.domain.repos.CertificateRepository
import com.example.zaltevio.presentation.base.ContextResource
import javax.inject.Inject

/**
 * Results reach the caller only through the lambdas. Only getCertDao and
 * checkIfAccessibleOnThisDevice return a value directly, so a caller must not assume either lambda
 * has run when any other method returns.
 */
class CertificateRepositoryImpl @Inject constructor(
    private val context: ContextResource,
    private val database: AppDatabase,
    private val logManager: LogManager,
) : CertificateRepository {

    /**
     * The three SDK objects are created once per repository instance and reused by every method
     * below.
     */
    private val policy = Policy()
    private val cert = Cert()
    private val signingKey = SigningKey()

    /**
     * Returns the DAO straight from the injected database without touching the SDK, so no logging
     * or error mapping applies to it.
     */
    override fun getCertDao(): CertDao {
        return database.certDao()
    }

    override fun checkClientSideSignatureEnabled(
        servicesUrl: String,
        onSuccess: (Boolean) -> Unit,
        onError: (CommonError) -> Unit
    ) {
        // This method and checkClientSignEnrollmentEnabled both call getParamsDSS for the given
        // URL and differ only in which flag of ParamsDss they pass on. Each call makes its own
        // getParamsDSS request, and no result is kept here.
        policy.getParamsDSS(servicesUrl, object : SdkPolicyParamsDssCallback {

            override fun onOperationFailed(
                code: Int,
                errorMessage: String?,
                throwable: Throwable?
            ) {
                // A null SDK message becomes an empty string, so the CommonError text is never
                // null. The throwable is dropped and nothing is logged.
                onError(
                    CommonError(
                        code,
                        errorMessage.orEmpty()
                    )
                )
            }

            override fun onOperationSuccessful(params: ParamsDss) {
                onSuccess(params.isClientSideSignatureEnabled)
            }
        })
    }

    override fun checkClientSignEnrollmentEnabled(
        servicesUrl: String,
        onSuccess: (Boolean) -> Unit,
        onError: (CommonError) -> Unit
    ) {
        policy.getParamsDSS(servicesUrl, object : SdkPolicyParamsDssCallback {

            override fun onOperationFailed(
                code: Int,
                errorMessage: String?,
                throwable: Throwable?
            ) {
                onError(
                    CommonError(
                        code,
                        errorMessage.orEmpty()
                    )
                )
            }

            override fun onOperationSuccessful(params: ParamsDss) {
                // Follows the same flow as the method above; only the forwarded flag differs.
                onSuccess(params.isClientSignEnrollmentEnabled)
            }
        })

    }

    override fun checkIfAccessibleOnThisDevice(
        context: Context,
        kid: String,
        cid: Int,
        rid: Int
    ): Boolean {
        // Only cid and rid reach the SDK; the kid argument is not forwarded. The Context parameter
        // shadows the injected context field, so the caller's Context is the one passed on.
        return try {
            cert.checkIfAccessibleOnThisDevice(context, cid, rid)
        } catch (ex: Exception) {
            // Any exception from the SDK check is swallowed and reported as false, so the caller
            // cannot tell "not accessible" from "check failed".
            false
        }
    }

    override fun deleteCert(
        cid: String?,
        rid: String?,
        kid: String,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        // cid and rid are nullable and passed to the SDK as given. The log entry stores the first
        // non-null of the two, and if both are null it stores the text "null", because toString is
        // called on a null value.
        cert.deleteCert(
            context,
            kid,
            cid,
            rid,
            createChangesFunCertSdkCallback(onSuccess, onError) { code, errorMessage, ex ->
                logManager.writeLog(
                    LogModel(
                        parentMethod = "deleteCert",
                        method = "cert.deleteCert",
                        section = Section.SDK,
                        user = kid,
                        cert = (cid ?: rid).toString(),
                        message = errorMessage.orEmpty(),
                        code = code,
                        error = ex
                    )
                )
                // Returning the SDK message unchanged makes the fallback in
                // createChangesFunCertSdkCallback act as if no override were given: a null message
                // still ends up as the generic error string. The only added effect is the log
                // entry.
                errorMessage
            }
        )
    }

    override fun forgetKeyPin(cid: Int, onSuccess: () -> Unit, onError: (String) -> Unit) {
        // Failures are not logged. onError receives the SDK message, or the generic error string
        // if that message is null.
        cert.forgetKeyPin(
            context, cid, createChangesFunCertSdkCallback(onSuccess, onError)
        )
    }

    override fun getCaParams(
        kid: String,
        onSuccess: (CaParams) -> Unit,
        onError: (Int, String?, Throwable?) -> Unit
    ) {
        // The SDK failure is passed through untouched, including a null message and the throwable,
        // so mapping and logging are left to the caller.
        policy.getCaParams(context, kid, object : SdkPolicyCaParamsCallback {

            override fun onOperationFailed(
                code: Int,
                errorMessage: String?,
                throwable: Throwable?
            ) {
                onError(code, errorMessage, throwable)
            }

            override fun onOperationSuccessful(caParams: CaParams) {
                onSuccess(caParams)
            }
        })
    }

    override fun getCertByClientKey(
        kid: String,
        caId: Int,
        templateId: String,
        params: Map<String, String>,
        isClientKey: Boolean,
        onSuccess: (Certificate) -> Unit,
        onError: (CommonError) -> Unit
    ) {
        // The logged method name mirrors the branch below. The entry is written before onError
        // runs, because createSdkCallback calls logBlock first.
        val logBlock: (Int, String?, Throwable?) -> Unit = { code, errorMessage, ex ->
            logManager.writeLog(
                LogModel(
                    parentMethod = "getCertByClientKey",
                    method = if (isClientKey) "getClientCert" else "getCert",
                    section = Section.SDK,
                    user = kid,
                    message = errorMessage.orEmpty(),
                    code = code,
                    error = ex
                )
            )
        }
        // A single callback serves both branches, so success and error handling are the same
        // whether or not the key is a client key.
        val sdkCallback = createSdkCallback(onSuccess, onError, logBlock)

        if (isClientKey) {
            cert.getClientCert(context, kid, caId, templateId, params, sdkCallback)
        } else {
            cert.getCert(context, kid, caId, templateId, params, sdkCallback)
        }

    }

    override fun getCertListByServer(
        kid: String,
        onSuccess: (List<Certificate>) -> Unit,
        onError: (Int, String?, Throwable?) -> Unit
    ) {
        cert.getCertList(context, kid, object : SdkCertificateListCallback {

            override fun onOperationFailed(
                code: Int,
                errorMessage: String?,
                throwable: Throwable?
            ) {
                // The failure is logged before it is forwarded. This entry carries only the
                // message, not the code or throwable, while onError still receives all three raw
                // values.
                logManager.writeLog(
                    LogModel(
                        parentMethod = "getCertListByServer",
                        method = "getCertList",
                        section = Section.DB,
                        message = errorMessage.orEmpty()
                    )
                )
                onError(code, errorMessage, throwable)
            }

            override fun onOperationSuccessful(certList: MutableList<Certificate>) {
                // The SDK's mutable list is handed on as a read-only List type; the caller gets
                // the same instance.
                onSuccess(certList)
            }
        })
    }

    override fun getCertListNFC(
        onSuccess: (MutableMap<SigningKeyInfo, Certificate>?) -> Unit,
        onError: (CommonError) -> Unit
    ) {
        // onSuccess accepts a nullable map, but this path only ever passes the non-null map that
        // the SDK callback delivers.
        signingKey.listExternalKeys(
            context,
            object : SdkListExternalKeysCallback {

                override fun onOperationFailed(
                    code: Int,
                    errorMessage: String?,
                    ex: Throwable?
                ) {
                    logManager.writeLog(
                        LogModel(
                            parentMethod = "getCertListNFC",
                            method = "listExternalKeys",
                            section = Section.SDK,
                            message = errorMessage.orEmpty(),
                            code = code,
                            error = ex
                        )
                    )
                    // Unlike most failures here, a null SDK message is replaced by the generic
                    // error string rather than by an empty string.
                    onError(
                        CommonError(
                            code,
                            errorMessage ?: context.getString(R.string.error)
                        )
                    )
                }

                override fun onOperationSuccessful(certList: MutableMap<SigningKeyInfo, Certificate>) {
                    onSuccess(certList)
                }
            })
    }

    override fun installCertificate(
        certificate: Certificate,
        contentInBytes: ByteArray,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        // Uses the default logBlock, so failures are not logged. onError gets the SDK message, or
        // the generic error string if that message is null.
        cert.installCertificate(
            context,
            certificate,
            contentInBytes,
            "",
            createChangesFunCertSdkCallback(onSuccess, onError)
        )
    }

    override fun installCertificateExternal(
        kid: String,
        signingKeyInfo: SigningKeyInfo,
        certificate: Certificate,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        // Reports errors the same way as installCertificate: no log entry, and either the SDK
        // message or the generic fallback.
        cert.installCertificateExternal(
            context,
            kid,
            signingKeyInfo,
            certificate,
            createChangesFunCertSdkCallback(onSuccess, onError)
        )
    }

    override fun resumeCert(accountId: String, cid: Int, onSuccess: () -> Unit, onError: (String) -> Unit) {
        // cid is converted to its decimal string both for the SDK call and for the log entry.
        cert.resumeCert(
            context,
            accountId, cid.toString(),
            createChangesFunCertSdkCallback(onSuccess, onError) { code, errorMessage, ex ->
                logManager.writeLog(
                    LogModel(
                        parentMethod = "resumeCert",
                        method = "cert.resumeCert",
                        section = Section.SDK,
                        user = accountId,
                        cert = cid.toString(),
                        message = errorMessage.orEmpty(),
                        code = code,
                        error = ex
                    )
                )

                // takeIf yields the no-connection text only when code is 2 and null otherwise, and
                // null lets the SDK message through. Examples: code 2 with message "timeout" gives
                // the no-connection text; code 5 with "timeout" gives "timeout"; code 5 with a
                // null message gives the generic error string.
                return@createChangesFunCertSdkCallback context.getString(R.string.error_no_connection_with_uc)
                    .takeIf { code == 2 }
            }
        )
    }

    override fun revokeCert(
        accountId: String,
        cId: Int,
        onSuccess: () -> Unit,
        onError: (String) -> Unit,
    ) {
        // The two integer arguments are fixed here and are not exposed to callers.
        cert.revokeCert(
            context,
            accountId,
            cId.toString(),
            2,
            0,
            createChangesFunCertSdkCallback(onSuccess, onError) { code, errorMessage, ex ->
                logManager.writeLog(
                    LogModel(
                        parentMethod = "setCert",
                        method = "convertCertToBase64",
                        section = Section.OTHER,
                        user = accountId,
                        cert = cId.toString(),
                        message = errorMessage.orEmpty(),
                        code = code,
                        error = ex
                    )
                )
                // This block never returns null, so the SDK message never reaches onError. Code 2
                // yields the no-connection text, and every other code yields the revoke-failure
                // text.
                return@createChangesFunCertSdkCallback context.getString(
                    if (code == 2) R.string.error_no_connection_with_uc
                    else R.string.cert_revoke_error
                )
            }
        )
    }

    override fun setCert(
        kid: String,
        certBase64: String,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        // Builds its own callback because the error text depends on matching the SDK message
        // against ErrorMessage.INVALID_CERT_FORMAT, which the shared factories do not do.
        cert.setCert(context, kid, certBase64, object : SdkCertificateCallback {

            override fun onOperationFailed(
                code: Int,
                errorMessage: String?,
                ex: Throwable?
            ) {
                // Only the invalid-format case produces a readable message. Every other failure
                // reaches onError as an empty string, and its details are kept only in the log.
                val message =
                    if (ErrorMessage.INVALID_CERT_FORMAT.equalsMessage(errorMessage)) {
                        context.getString(R.string.wrong_file_chosen)
                    } else {
                        ""
                    }

                logManager.writeLog(
                    LogModel(
                        parentMethod = "setCert",
                        method = "convertCertToBase64",
                        section = Section.OTHER,
                        user = kid,
                        message = errorMessage.orEmpty(),
                        code = code,
                        error = ex
                    )
                )
                onError(message)
            }

            // The certificate returned by the SDK is discarded; the caller learns only that the
            // operation succeeded.
            override fun onOperationSuccessful(certificate: Certificate) {
                onSuccess()
            }

        })
    }

    override fun setDefaultCert(
        kid: String,
        cid: String,
        isDefault: Boolean,
        onSuccess: () -> Unit,
        onError: (String) -> Unit,
    ) {
        cert.setDefaultCert(
            context,
            kid,
            cid,
            isDefault,
            createChangesFunCertSdkCallback(onSuccess, onError) { code, errorMessage, ex ->
                logManager.writeLog(
                    LogModel(
                        parentMethod = "setDefaultCert",
                        method = "setDefaultCert",
                        section = Section.SDK,
                        user = kid,
                        cert = cid,
                        message = errorMessage.orEmpty(),
                        code = code,
                        error = ex
                    )
                )
                // The empty string is non-null, so the elvis chain in
                // createChangesFunCertSdkCallback stops here. For any code other than 2, onError
                // receives "" and the SDK message is not passed on.
                if (code == 2) {
                    context.getString(R.string.dialog_no_connection_title)
                } else {
                    ""
                }
            }
        )
    }

    override fun setNameCert(
        kid: String,
        cid: Int,
        newName: String,
        onSuccess: () -> Unit,
        onError: (CommonError) -> Unit,
    ) {
        cert.setNameCert(
            context,
            kid,
            cid.toString(),
            newName,
            object : SdkCallback {
                override fun onOperationFailed(
                    code: Int,
                    errorMessage: String?,
                    ex: Throwable?
                ) {
                    logManager.writeLog(
                        LogModel(
                            parentMethod = "renameCert",
                            method = "setNameCert",
                            section = Section.SDK,
                            user = kid,
                            cert = cid.toString(),
                            message = errorMessage.orEmpty(),
                            code = code,
                            error = ex
                        )
                    )
                    // After logging, the message (or an empty string if it is null) goes into
                    // CommonError. The throwable appears in the log but not in the error.
                    onError(CommonError(code, errorMessage.orEmpty()))
                }

                override fun onOperationSuccessful() {
                    onSuccess()
                }
            }
        )
    }

    override fun signRequest(
        pin: String,
        kid: String,
        certificate: Certificate,
        providerInfo: ProviderInfo?,
        onSuccess: (Certificate) -> Unit,
        onError: (CommonError) -> Unit
    ) {
        val logBlock: (Int, String?, Throwable?) -> Unit = { code, errorMessage, ex ->
            logManager.writeLog(
                LogModel(
                    parentMethod = "signRequest",
                    method = "signRequest",
                    section = Section.SDK,
                    user = kid,
                    message = errorMessage.orEmpty(),
                    code = code,
                    error = ex
                )
            )
        }

        val sdkCallback = createSdkCallback(onSuccess, onError, logBlock)
        // pin and kid reach the SDK in the opposite order from this method's parameters, and the
        // Boolean argument is always false.
        cert.signRequest(
            context,
            kid,
            pin,
            certificate,
            providerInfo,
            false,
            sdkCallback
        )
    }

    override fun delete(
        kid: String,
        cid: Int,
        onSuccess: () -> Unit,
        onError: (CommonError) -> Unit
    ) {
        // delete, restoreFromArchive and archive all share archiveCallback and pass fixed flag and
        // string arguments. None of them logs failures.
        cert.deleteArchive(context, kid, cid, false, "", archiveCallback(onSuccess, onError))
    }

    override fun restoreFromArchive(
        kid: String,
        cid: Int,
        onSuccess: () -> Unit,
        onError: (CommonError) -> Unit
    ) {
        cert.restoreFromArchive(context, kid, cid, false, true, "", "", null, archiveCallback(onSuccess, onError))
    }

    override fun archive(
        kid: String,
        cid: Int,
        onSuccess: () -> Unit,
        onError: (CommonError) -> Unit
    ) {
        cert.archive(context, kid, cid, false, "", "", null, archiveCallback(onSuccess, onError))
    }

    override fun changeKeyPin(cid: Int, onSuccess: () -> Unit, onError: (String) -> Unit) {
        cert.changeKeyPin(context, cid, createChangesFunCertSdkCallback(onSuccess, onError))
    }

    // A non-null result of logBlock replaces the SDK error message passed to onError
    private fun createChangesFunCertSdkCallback(
        onSuccess: () -> Unit,
        onError: (String) -> Unit,
        logBlock: (Int, String?, Throwable?) -> String? = { _, _, _ -> null }
    ): SdkCallback {
        // Each operation builds a fresh callback object that captures the caller's lambdas, so
        // callbacks are never shared between calls.
        return object : SdkCallback {
            override fun onOperationFailed(
                code: Int,
                errorMessage: String?,
                ex: Throwable?
            ) {
                // The error text is resolved in this order: the logBlock result, then the SDK
                // message, then the generic error string. Examples: the default logBlock with a
                // null message gives the generic string; setDefaultCert with code 7 gives "",
                // because its block returns a non-null empty string.
                onError(
                    logBlock(code, errorMessage, ex) ?: errorMessage
                        ?: context.getString(R.string.error)
                )
            }

            override fun onOperationSuccessful() {
                onSuccess()
            }
        }
    }

    private fun createSdkCallback(
        onSuccess: (Certificate) -> Unit,
        onError: (CommonError) -> Unit,
        logBlock: (Int, String?, Throwable?) -> Unit
    ): SdkCertificateCallback {
       return object : SdkCertificateCallback {

            override fun onOperationFailed(
                code: Int,
                errorMessage: String?,
                ex: Throwable?
            ) {
                // logBlock runs before onError, so the log entry already exists when the caller
                // reacts.
                logBlock(code, errorMessage, ex)
                // This is the only factory that keeps the throwable in CommonError;
                // archiveCallback and the inline callbacks drop it.
                onError(CommonError(code, errorMessage.orEmpty(), ex))
            }

            override fun onOperationSuccessful(certificate: Certificate) {
                onSuccess(certificate)
            }
        }
    }

    private fun archiveCallback(
        onSuccess: () -> Unit,
        onError: (CommonError) -> Unit
    ): SdkCallback {
        return object : SdkCallback {

            override fun onOperationFailed(code: Int, errorMessage: String?, ex: Throwable?) {
                // Neither logs nor keeps the throwable, and a null message becomes an empty
                // string.
                onError(CommonError(code, errorMessage.orEmpty()))
            }

            override fun onOperationSuccessful() {
                onSuccess()
            }
        }
    }

}
