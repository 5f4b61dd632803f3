/*
 * Manages signing operations and their documents for accounts. It builds local sign operations
 * from template maps and signs them through the sign repository. It resolves signed documents
 * through DocsUtils, downloads and uploads document files, and narrows accounts and certificates
 * before signing. It also pulls server operations and history. Results arrive through callbacks:
 * some methods recurse by index so each request finishes before the next starts, carrying
 * accumulator lists along. Others start every request at once and use a captured counter to find
 * the last reply.
 */
package com.example.zaltevio.domain.interactor.docs

import android.content.Context
import android.net.Uri
import android.util.Log
import com.ixtator.sdk.docs.models.DownloadDocInfo
import com.ixtator.sdk.docs.utils.DocsUtils
import com.ixtator.sdk.interfaces.GetDocumentInfoCallback
import com.ixtator.sdk.sign.models.SignatureResult
import com.example.zaltevio.R
import com.example.zaltevio.app.logs.LogManager
import com.example.zaltevio.app.logs.LogModel
import com.example.zaltevio.app.logs.Section
import com.example.zaltevio.app.utils.getFormatDate
import com.example.zaltevio.app.utils.jsonStringToMap
import com.example.zaltevio.app.utils.mapToJson
import com.example.zaltevio.data.converts.DocumentConverts
import com.example.zaltevio.domain.interactor.cert.CertInteractor
import com.example.zaltevio.domain.interactor.preference.IsNeedUseDefaultTemplate
import com.example.zaltevio.domain.interactor.template.CreateUserSignParamsUseCase
import com.example.zaltevio.domain.interactor.user.UserInteractor
import com.example.zaltevio.domain.models.CommonError
import com.example.zaltevio.domain.models.documents.DocumentModel
import com.example.zaltevio.domain.models.documents.OperationModel
import com.example.zaltevio.domain.models.documents.ProcessDocumentItem
import com.example.zaltevio.domain.models.documents.ProcessDocumentItemState
import com.example.zaltevio.domain.models.documents.ProcessedDocumentModel
import com.example.zaltevio.domain.models.documents.SignParameters
import com.example.zaltevio.domain.models.documents.UserSignParams
import com.example.zaltevio.domain.models.settings.AccountModel
import com.example.zaltevio.domain.models.settings.CertificateModel
import com.example.zaltevio.domain.repos.CertificateRepository
import com.example.zaltevio.domain.repos.DocsRepository
import com.example.zaltevio.domain.repos.KeysRepository
import com.example.zaltevio.domain.repos.OperationRepository
import com.example.zaltevio.domain.repos.SignRepository
import com.example.zaltevio.presentation.base.ContextResource
import com.example.zaltevio.presentation.base.DocumentHeaderHelper
import com.example.zaltevio.presentation.feature.documents.entity.SignError
import com.example.zaltevio.presentation.feature.documents.viewmodels.DocsViewModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds no state of its own besides the injected collaborators. The internal members are reachable
 * by helper classes such as FilterCertByStateSuspend and HistoryAccountListHandler, which receive
 * this instance.
 */
class DocsInteractor @Inject constructor(
    internal val operationRepository: OperationRepository,
    internal val certRepo: CertificateRepository,
    private val signRepo: SignRepository,
    private val docsRepo: DocsRepository,
    private val userInteractor: UserInteractor,
    internal val keysRepository: KeysRepository,
    private val needUseDefaultTemplateUseCase: IsNeedUseDefaultTemplate,
    private val createUserSignParamsUseCase: CreateUserSignParamsUseCase,
    internal val certInteractor: CertInteractor,
    private val logManager: LogManager,
    private val appCoroutineScope: CoroutineScope,
    internal val context: ContextResource,
) {
    /**
     * Tags which step produced a SignError; signLocalOperation passes SIGN_LOCAL_OPERATION next to
     * the SignError it forwards.
     */
    enum class SaveDocsError {
        SIGN_LOCAL_OPERATION, DEFERRED_SIGN_LOCAL_OPERATION, COMMON_ERROR
    }

    /**
     * Checks serverUrls strictly one after another: each reply, success or error, recurses with
     * the next index, and the walk ends when index equals the list size. At that point the URLs
     * that reported client-side signature are handed over in input order. For example, with ["a",
     * "b"], where "a" is enabled and "b" fails, the result is ["a"]. An empty list completes at
     * once with actualServerUrls unchanged.
     */
    internal fun checkClientSideSignatureByServerUrl(
        index: Int,
        actualServerUrls: ArrayList<String>,
        serverUrls: List<String>,
        onComplete: (List<String>) -> Unit
    ) {
        // The end test is equality, so callers must start at 0 or another index no larger than the
        // list size.
        if (index == serverUrls.size) {
            onComplete(actualServerUrls)
        } else {
            val nextServerUrl = serverUrls[index]
            var nextIndex = index
            certRepo.checkClientSideSignatureEnabled(
                nextServerUrl,
                onSuccess = { clientSideSignatureEnabled ->
                    if (clientSideSignatureEnabled) {
                        // A URL that reports false, or whose check fails, is left out without any
                        // error being reported.
                        actualServerUrls.add(nextServerUrl)
                    }
                    nextIndex += 1
                    checkClientSideSignatureByServerUrl(nextIndex, actualServerUrls, serverUrls, onComplete)
                },
                onError = {
                    nextIndex += 1
                    checkClientSideSignatureByServerUrl(nextIndex, actualServerUrls, serverUrls, onComplete)
                }
            )
        }
    }

    /**
     * Looks up the document refId under account kid and reports one ProcessDocumentItemState. Any
     * lookup failure counts as REMOVED, whatever the error code.
     */
    internal fun checkDocumentState(
        kid: String,
        refId: String,
        onSuccess: (ProcessDocumentItemState) -> Unit
    ) {
        DocsUtils.getDocumentInfo(context, kid, refId, object : GetDocumentInfoCallback {
            override fun onOperationFailed(errorCode: Int, message: String?, cause: Throwable?) {
                onSuccess(ProcessDocumentItemState.REMOVED)
            }

            override fun onOperationSuccessful(newDoc: DownloadDocInfo) {
                // Statuses 0 and 1 both give DECLINED, 2 gives NOT_SIGNED and 3 gives SIGNED. A
                // status outside 0..3 leaves onSuccess uncalled, so a caller that continues only
                // from this callback stops there.
                when (newDoc.status) {
                    0 -> {
                        onSuccess(ProcessDocumentItemState.DECLINED)
                    }
                    1 -> {
                        onSuccess(ProcessDocumentItemState.DECLINED)
                    }
                    2 -> {
                        onSuccess(ProcessDocumentItemState.NOT_SIGNED)
                    }
                    3 -> {
                        onSuccess(ProcessDocumentItemState.SIGNED)
                    }
                }
            }
        })
    }

    /**
     * Deletes every saved document of the account. Both outcomes are only written to the debug
     * log, and nothing reports back to the caller, so callers go on without waiting.
     */
    fun cleanFiles(kid: String) {
        docsRepo.clearAllSavedDocuments(kid, {
            Log.d(
                DocsViewModel.TAG,
                context.getString(R.string.remove_docs_after_sign)
            )
        }, {
            // The error value from the repository is inserted into the
            // error_remove_docs_after_sign format string.
            Log.d(
                DocsViewModel.TAG,
                String.format(
                    context.getString(R.string.error_remove_docs_after_sign),
                    it
                )
            )
        })
    }

    /**
     * Inside this method the context parameter, an Android Context, shadows the ContextResource
     * field of the same name. The callbacks are forwarded unchanged.
     */
    fun confirmNoSignServerOperation(
        operation: OperationModel,
        context: Context,
        onSuccess: () -> Unit,
        onError: (SignError) -> Unit
    ) {
        signRepo.immediateConfirmServerOperation(
            context,
            operation,
            onSuccess = {
                onSuccess()
            },
            onError = {
                onError(it)
            }
        )
    }

    /**
     * getDocsInfo uses this to name a signed document: docId is the signed reference and name
     * comes from the original document. The second constructor value is fixed at 0L.
     */
    internal fun createDocumentModel(
        docId: String,
        name: String,
        directory: String
    ) = DocumentModel(
        docId,
        0L,
        title = name,
        directory = directory
    )

    /**
     * Create local operation
     * @param kid account key id
     * @param template use template params
     * @param certId certificate id
     * @param docs user select docs -> use filePath
     *
     */
    fun createOperation(
        kid: String,
        template: MutableMap<String, String>,
        certId: Int,
        docs: List<String>,
    ): OperationModel {
        // The caller's map is changed in place, so it keeps the certId key after the call. The key
        // is added before serialising so that the JSON parameters carry it, and signLocalOperation
        // later reads them back.
        template["certId"] = certId.toString()
        val jsonTemplate = mapToJson(template)
        // Timestamps are Unix seconds, taken from the millisecond clock divided by 1000.
        val dateNow = Date().time / 1000L
        val dateExpired = Date().time / 1000L
        val newDocs = arrayListOf<DocumentModel>()
        // Each entry of docs becomes a DocumentModel with only its id set to that file path.
        newDocs.addAll(docs.map {
            DocumentModel(
                id = it,
            )
        }.toList())
        // The package name is the package_name resource filled with the current time in seconds,
        // formatted by getFormatDate.
        val packageName = context.getString(R.string.package_name, getFormatDate(Date().time / 1000L))
        return OperationModel(
            type = "SignMO",
            createdAt = dateNow,
            accountId = kid,
            expiresAt = dateExpired,
            packageName = packageName,
            certificateId = certId.toString(),
            parameters = jsonTemplate,
            docs = newDocs
        ).apply {
            // The state is stored as the description string of READY_FOR_SIGN, not as the enum
            // value, and is set after construction.
            state = OperationModel.OperationState.READY_FOR_SIGN.description
        }
    }

    @Suppress("SwallowedException")
    internal fun createPackageCertName(operationCid: String, certList: List<CertificateModel>): String {
        // A cid that does not parse as an Int keeps -1.
        var operationNum = -1
        try {
            operationNum = operationCid.toInt()
        } catch (e: Exception) { /**default value*/
        }
        // Only a parsed 0 selects the delete-all name. Every other value, including -1, looks up
        // the certificate whose cid matches, and a missing certificate puts an empty name into the
        // text. For example, "7" with a certificate of cid 7 named X gives package_cert_name
        // filled with X, while "abc" gives package_cert_name with an empty name.
        return if (operationNum != 0)
            context.getString(R.string.package_cert_name, certList.firstOrNull { it.cid == operationNum }?.name.orEmpty())
        else
            context.getString(R.string.package_cert_name_delete_all)
    }

    fun downloadDocuments(
        kid: String,
        docs: List<ProcessDocumentItem>,
        onSuccess: (List<File>) -> Unit,
        onError: (String) -> Unit
    ) {
        // Files go under <files dir>/<kid>/downloadDocuments. If getFilesDir() gives null, the
        // string template writes the text "null" in place of the path.
        val directory = "${context.getFilesDir()?.path}/$kid/downloadDocuments"
        // Each item becomes a model keyed by its docId, and an item without a name gets an empty
        // title.
        docsRepo.downloadDocuments(
            kid,
            docs.map { DocumentModel(it.docId, title = it.name.orEmpty(), directory = directory) },
            onSuccess = onSuccess,
            onError = {
                onError(it)
            }
        )
    }

    /**
     * Server URLs are deduplicated through a set, so each server is asked once however many
     * accounts share it. The filter then keeps accounts in their original order. For example,
     * A(s1), B(s1) and C(s2), with only s1 enabled, give [A, B].
     */
    fun filterAccountsByClientSideSignature(
        accounts: List<AccountModel>,
        onComplete: (List<AccountModel>) -> Unit
    ) {
        val uniqueServerUrls = accounts
            .map { it.serverUrl }
            .toSet()
        checkClientSideSignatureByServerUrl(
            index = 0,
            actualServerUrls = ArrayList(),
            serverUrls = uniqueServerUrls.toList(),
            onComplete = { actualServerUrls ->
                onComplete(accounts.filter {
                    actualServerUrls.contains(it.serverUrl)
                })
            }
        )
    }

    /**
     * A failure to read active accounts is first logged with section DB, then handed to
     * GetAllFilterUserErrorCallback.
     */
    fun getAllFilterUser(
        onSuccess: (List<AccountModel>) -> Unit,
        onError: (CommonError) -> Unit
    ) {
        userInteractor.getOnlyActiveAccount(onSuccess = {
            onSuccess(it)
        }, onError = {
            logManager.writeLog(LogModel(method = "getOnlyActiveAccounts", section = Section.DB))
            GetAllFilterUserErrorCallback(onError, this).invoke()
        })
    }

    /**
     * count is the number of accounts still to process, and the current index is size − count.
     * Starting with count = size walks forward: for 3 accounts the indexes are 0, 1 and 2, and
     * count then reaches 0. Each account's result or error is accumulated before the next request
     * starts. At 0, onCompleted gets every collected parameter set, and onError follows only if
     * any errors were collected, so both can run.
     */
    internal fun getAllTemplateByKid(
        accountModels: List<AccountModel>,
        userSignParams: ArrayList<UserSignParams>,
        errors: ArrayList<CommonError>,
        count: Int,
        onCompleted: (List<UserSignParams>) -> Unit,
        onError: (List<CommonError>) -> Unit
    ) {
        when (count) {
            0 -> {
                onCompleted(userSignParams)
                if (errors.isNotEmpty())
                    onError(errors)
            }
            else -> {
                if (accountModels.isNotEmpty()) {
                    var countValue = count
                    // Postfix decrement: the index uses the old count, and the recursion receives
                    // the count lowered by one.
                    accountModels.getOrNull(accountModels.size - countValue--)?.let { filterUser ->
                        createUserSignParamsUseCase.createUserSignParams(
                            account = filterUser,
                            onSuccess = {
                                userSignParams += it
                                getAllTemplateByKid(
                                    accountModels,
                                    userSignParams,
                                    errors,
                                    countValue,
                                    onCompleted,
                                    onError
                                )
                            },
                            onError = {
                                errors += it
                                getAllTemplateByKid(
                                    accountModels,
                                    userSignParams,
                                    errors,
                                    countValue,
                                    onCompleted,
                                    onError,
                                )
                            }
                        )
                    } ?: run {
                        // A count larger than the list gives a negative index, so getOrNull
                        // returns null and the walk jumps straight to completion with what was
                        // gathered so far.
                        getAllTemplateByKid(
                            accountModels,
                            userSignParams,
                            errors,
                            0,
                            onCompleted,
                            onError
                        )
                    }
                } else {
                    // With no accounts, completion reports an empty list and ignores the passed
                    // accumulators and errors.
                    onCompleted(listOf())
                }
            }
        }
    }

    fun getDocsInfo(
        kid: String,
        certId: String,
        signatureResult: SignatureResult,
        onSuccess: (List<DocumentModel>) -> Unit,
        onError: (String) -> Unit
    ) {
        val result = arrayListOf<DocumentModel>()
        // count starts at the number of results with a signed reference. Each finished pair lowers
        // it, and the reply that finds it at 1 delivers the whole list.
        var count = signatureResult.results.count { it.refId != null }
        val directoryPath = "${context.getFilesDir()?.path}/$kid/$certId/downloadDocuments"
        // Only results with a signed reference are resolved. For each one, the signed document is
        // fetched first and then its original, whose name is given to the signed document's model.
        val allDocs = signatureResult.results.filter { it.refId != null }
        // Without any signed reference, success is reported immediately with an empty list.
        if (allDocs.isEmpty()) {
            onSuccess(listOf())
        } else {
            // Lookups for all results start without waiting for one another, so result follows the
            // order in which replies finish, not the order of signatureResult.results.
            allDocs.forEach { info ->
                DocsUtils.getDocumentInfo(
                    context, kid,
                    info.refId,
                    object : GetDocumentInfoCallback {
                        override fun onOperationFailed(errorCode: Int, message: String?, cause: Throwable?) {
                            // The SDK message is forwarded, with an empty string when it is null.
                            onError(message.orEmpty())
                        }

                        override fun onOperationSuccessful(newDoc: DownloadDocInfo) {
                            DocsUtils.getDocumentInfo(
                                context, kid,
                                info.originalRefId,
                                object : GetDocumentInfoCallback {
                                    override fun onOperationFailed(
                                        errorCode: Int,
                                        message: String?,
                                        cause: Throwable?
                                    ) {
                                        onError(message.orEmpty())
                                    }

                                    override fun onOperationSuccessful(oldDoc: DownloadDocInfo) {
                                        // Each model uses the signed refId as its id, the original
                                        // document's name as its title, and a directory per
                                        // account and certificate.
                                        result += createDocumentModel(info.refId, oldDoc.name, directoryPath)
                                        if (count == 1) {
                                            onSuccess(result)
                                        } else {
                                            count--
                                        }
                                    }
                                })
                        }
                    }
                )
            }
        }
    }

    fun getFilterCertByHiddenAndActiveState(
        kid: String,
        onSuccess: (List<CertificateModel>) -> Unit,
        onError: (CommonError) -> Unit
    ) {
        // Certificates for kid are filtered by FilterCertByStateSuspend in the injected
        // appCoroutineScope on Dispatchers.IO, so the work is not tied to the caller's lifetime.
        // Lookup errors go through FilterCertByStateOnError.
        certInteractor.getCertsByKid(
            kid,
            onSuccess = { certs ->
                appCoroutineScope.launch(Dispatchers.IO) {
                    FilterCertByStateSuspend(this@DocsInteractor, certs, kid, onSuccess).run()
                }
            },
            onError = FilterCertByStateOnError(onError)
        )
    }

    fun getSignParameters(
        filterAccounts: ArrayList<AccountModel>,
        onSuccess: (signParameters: SignParameters) -> Unit,
        onError: (error: String) -> Unit
    ) {
        // The default-template flag is read once, when the call starts, and used for the whole
        // request.
        val needUseDefaultTemplate = needUseDefaultTemplateUseCase.needUseDefaultTemplate
        // Certificates come only from the first account. All accounts then get their sign
        // parameters in turn, and SignParamsSuccessHandler joins them with those certificates. An
        // empty account list reports an empty error string.
        filterAccounts.firstOrNull()?.let { firstUser ->
            getFilterCertByHiddenAndActiveState(
                kid = firstUser.kid,
                onSuccess = { certsModel ->
                    getAllTemplateByKid(
                        accountModels = filterAccounts,
                        userSignParams = arrayListOf(),
                        errors = arrayListOf(),
                        count = filterAccounts.size,
                        onCompleted = SignParamsSuccessHandler(certsModel, onSuccess, needUseDefaultTemplate),
                        onError = SignParamsUserErrorHandler(onError)
                    )
                },
                onError = SignParamsErrorHandler(onError)
            )
        } ?: onError("")
    }

    /**
     * Processes originalList one index at a time: each item is appended to mapList, and only then
     * does the call recurse with index + 1. When index equals the list size, onCompleted receives
     * the filled list, and getOrNull returning null ends that call.
     */
    fun mapProcessedDocsToItem(
        kid: String,
        originalList: List<ProcessedDocumentModel>,
        mapList: ArrayList<ProcessDocumentItem>,
        index: Int,
        onCompleted: (ArrayList<ProcessDocumentItem>) -> Unit
    ) {
        if (index == originalList.size) {
            onCompleted(mapList)
        }
        originalList.getOrNull(index)?.let {
            // An item with an original reference but no signed one is taken as NOT_SIGNED without
            // a lookup. For example, originalRefId "o1" with refId "" gives an item ("o1",
            // originalContentInfo, NOT_SIGNED).
            if (it.originalRefId.isNotEmpty() && it.refId.isEmpty()) {
                mapList.add(
                    ProcessDocumentItem(
                        it.originalRefId,
                        it.originalContentInfo,
                        ProcessDocumentItemState.NOT_SIGNED
                    )
                )
                mapProcessedDocsToItem(kid, originalList, mapList, index + 1, onCompleted)
            } else {
                // Unchanged content gives the original reference and content, content changed by
                // signing the signed one; both with the state looked up by the signed reference.
                if (it.contentInfo == it.originalContentInfo) {
                    checkDocumentState(kid, it.refId, onSuccess = { state ->
                        mapList.add(
                            ProcessDocumentItem(
                                it.originalRefId,
                                it.originalContentInfo,
                                state
                            )
                        )
                        mapProcessedDocsToItem(kid, originalList, mapList, index + 1, onCompleted)
                    })
                } else {
                    checkDocumentState(kid, it.refId, onSuccess = { state ->
                        mapList.add(
                            ProcessDocumentItem(
                                it.refId,
                                it.contentInfo,
                                state
                            )
                        )
                        mapProcessedDocsToItem(kid, originalList, mapList, index + 1, onCompleted)
                    })
                }
            }

        }
    }

    /**
     * Unlike downloadDocuments, the models are passed as given, so each keeps its own directory.
     */
    fun saveAllDocuments(
        kid: String,
        docs: List<DocumentModel>,
        onSuccess: (List<File>) -> Unit,
        onError: (String) -> Unit
    ) {
        docsRepo.downloadDocuments(
            kid = kid,
            docs = docs,
            onSuccess = onSuccess,
            onError = {
                onError(it)
            }
        )
    }

    private fun signLocalOperation(
        operation: OperationModel,
        context: Context,
        onSuccess: (SignatureResult) -> Unit,
        onError: (SignError, SaveDocsError?) -> Unit
    ) {
        // The JSON parameters written by createOperation are turned back into a map for the
        // repository. On success the account's saved files are cleared, without waiting, before
        // the result is forwarded.
        signRepo.signLocalOperation(context, operation, jsonStringToMap(operation.parameters), onSuccess = {
            cleanFiles(operation.accountId)
            onSuccess(it)
        }, onError = {
            onError(it, SaveDocsError.SIGN_LOCAL_OPERATION)
        })
    }

    fun signOperation(
        context: Context,
        operation: OperationModel,
        onSuccess: (SignatureResult) -> Unit,
        onError: (SignError, SaveDocsError?) -> Unit
    ) {
        val models = operation.docs.map {
            DocumentConverts.documentModelToSDKModel(it)
        }
        // The operation is changed in place: documentCount is set from its document list before
        // signing.
        operation.documentCount = operation.docs.size
        signLocalOperation(
            operation,
            context,
            onSuccess,
            onError
        )
    }

    fun signServerOperation(
        operation: OperationModel,
        context: Context,
        onSuccess: (String?) -> Unit,
        onError: (SignError) -> Unit
    ) {
        // Passes the operation and callbacks straight to the repository; success yields a nullable
        // String.
        signRepo.signServerOperation(
            context,
            operation,
            onSuccess,
            onError
        )
    }

    fun sortAndAddHeader(operations: List<OperationModel>): List<OperationModel> {
        // sortedByDescending is stable, so operations with equal createdAt keep their input order
        // before headers are filled in.
        return DocumentHeaderHelper(context).fillHeaders(operations.sortedByDescending { it.createdAt })
    }

    fun syncHistoryGet(
        userName: String,
        bookmark: Int? = null,
        isCheck: Boolean = false,
        onSuccess: (List<OperationModel>) -> Unit,
        onError: (errors: List<CommonError>) -> Unit,
    ) {
        // HistoryAccountListHandler receives the active accounts along with userName, bookmark and
        // isCheck. A failure to read accounts is logged with section DB and reported as one
        // CommonError with code −1.
        userInteractor.getOnlyActiveAccount(onSuccess =
            HistoryAccountListHandler(onError, this, onSuccess, userName, bookmark, isCheck)
        , onError = {
            logManager.writeLog(LogModel(method = "getServerHistories", section = Section.DB))
            onError(arrayListOf(CommonError(-1, context.getString(R.string.error_receiving_operations))))
        })
    }

    fun syncOperationGet(
        onCompleted: () -> Unit,
        onNext: (List<OperationModel>) -> Unit,
        onError: (List<CommonError>) -> Unit
    ) {
        userInteractor.getOnlyActiveAccount(onSuccess = {
            if (it.isNotEmpty()) {
                // Server operations are requested for all active accounts, starting at 0.
                operationRepository.getServerOperationsByUsers(
                    0, it,
                    onCompleted = onCompleted,
                    onNext = onNext,
                    onError = onError,
                )
            } else {
                // With no active accounts, onCompleted runs without contacting the server.
                onCompleted()
            }
        }, onError = {
            logManager.writeLog(LogModel(method = "getServerOperations", section = Section.DB))
            onError(arrayListOf(CommonError(-1, context.getString(R.string.error_receiving_operations))))
        })
    }

    fun uploadDocs(
        files: List<Uri>,
        kid: String,
        certId: String,
        onSuccess: (List<String>) -> Unit,
        onError: (CommonError) -> Unit
    ) {
        val directories = arrayListOf<String>()
        var count = files.size
        // One timestamp string, formatted in the default locale, is shared by every file in this
        // call.
        val format = SimpleDateFormat("dd.MM.yyyy г. HH:mm", Locale.getDefault())
        val date = Calendar.getInstance().time ?: return
        val docInfo = format.format(date)
        // All uploads start without waiting for one another. Returned paths are collected in
        // completion order, and the success that finds count at 1 delivers the list. With an empty
        // list no upload starts and neither callback runs.
        files.forEach {
            docsRepo.uploadDoc(it, kid, certId, docInfo,
                onSuccess = {
                    directories += it
                    if (count == 1) {
                        onSuccess(directories)
                    } else {
                        count--
                    }
                },
                onError = {
                    onError(it)
                    onSuccess(directories)
                }
            )
        }
    }
}
