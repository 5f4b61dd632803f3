/*
 * Backs the documents screen: it keeps two operation lists, one for operations awaiting signature
 * and one for paged signing history, and exposes them, counters and alerts as LiveData and
 * LiveEvent. All loading, uploading and signing is delegated to DocsInteractor through callbacks,
 * and their results are written back into cached lists and LiveData. On creation the accounts
 * load, and those passing the client-side-signature filter feed the sign-parameter dialog. Local
 * signing runs in this order: a saved dialog choice, picked files, upload, operation creation,
 * then signing. Server operations are signed directly or from a push. Either way, results remove
 * the operation from the pending list and may emit one deeplink callback.
 */
package com.example.zaltevio.presentation.feature.documents.viewmodels

import android.content.Intent
import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import com.example.zaltevio.R
import com.example.zaltevio.app.utils.clearAndAddAll
import com.example.zaltevio.app.utils.mapDataIntentToUris
import com.example.zaltevio.data.converts.JsonConverter
import com.example.zaltevio.data.entity.SelectedData
import com.example.zaltevio.domain.interactor.docs.DocsInteractor
import com.example.zaltevio.domain.models.CommonError
import com.example.zaltevio.domain.models.ErrorCodes
import com.example.zaltevio.domain.models.documents.OperationModel
import com.example.zaltevio.domain.models.documents.ProcessedDocumentModel
import com.example.zaltevio.domain.models.documents.SignParameters
import com.example.zaltevio.domain.models.settings.AccountModel
import com.example.zaltevio.presentation.base.BaseViewModel
import com.example.zaltevio.presentation.base.ContextResource
import com.example.zaltevio.presentation.base.setData
import com.example.zaltevio.presentation.base.ShowErrorModel
import com.example.zaltevio.presentation.base.baseView.DocumentTopMenu
import com.example.zaltevio.presentation.base.liveData.LiveEvent
import com.example.zaltevio.presentation.feature.documents.entity.SignError
import com.example.zaltevio.presentation.feature.documents.entity.SignResultForDeeplinkCallback
import com.example.zaltevio.presentation.feature.push.notification.cancelNotification

import javax.inject.Inject

class DocsViewModel @Inject constructor(
    private val docsInteractor: DocsInteractor,
    private val context: ContextResource
) : BaseViewModel() {

    /**
     * Cached pending operations; null means not loaded yet or a reload is in progress, because
     * requestOperations clears it before loading and onNext rebuilds it batch by batch.
     */
    private var newOperations: ArrayList<OperationModel>? = null
    /**
     * Cached history list; replaced on a full history request and on every non-empty page loaded
     * by getNewPageHistory.
     */
    private var historyOperations: ArrayList<OperationModel>? = null
    /**
     * Guards updateNewTab against overlapping reloads; only updateNewTab sets it, and only the
     * pending-list load's onCompleted or onError clears it.
     */
    private var isProcessUpdate: Boolean = false
    /**
     * Incremented on every pending-list load; each load captures its value so that onNext can tell
     * whether it still belongs to the newest load.
     */
    private var newOperationsRequestId = 0
    /**
     * Set when an update arrives while the history tab is active, so the next switch to the
     * pending tab skips the cache and reloads once.
     */
    private var isNeedFastUpdateTabNew: Boolean = false
    /**
     * Selects the branch taken by requestOperations and blocks history pagination while the
     * pending tab is active.
     */
    var actualTabType: DocumentTopMenu.TabType = DocumentTopMenu.TabType.NEW_SIGN

    /**
     * List shown by the list view; history loads write here, and onTabPressed also copies the
     * cached pending list into it.
     */
    private val _operationList = MutableLiveData<ArrayList<OperationModel>>(arrayListOf())
    val operationList: LiveData<ArrayList<OperationModel>> = _operationList

    /**
     * Pending list published by requestOperations and removeNewOperationFromLocalList; it can be
     * the same instance as newOperations.
     */
    private val _operationListNew = MutableLiveData<ArrayList<OperationModel>>(arrayListOf())
    val operationListNew: LiveData<ArrayList<OperationModel>> = _operationListNew

    private val _listAccounts = MutableLiveData<List<AccountModel>>()
    val listAccounts: LiveData<List<AccountModel>> = _listAccounts

    private val _isClientSideSignatureEnabled = MutableLiveData<Boolean>()
    val isClientSideSignatureEnabled: LiveData<Boolean> = _isClientSideSignatureEnabled

    private val _operationNewNumber = MutableLiveData<Int>()
    val operationNewNumber: LiveData<Int> = _operationNewNumber

    private val _progressSign = MutableLiveData<Boolean>()
    val progressSign: LiveData<Boolean> = _progressSign

    /**
     * Recomputed on every emission of the source list, so an empty result makes it false.
     */
    val operationsListIsNotEmpty: LiveData<Boolean> =
        operationList.map { it.isNotEmpty() }
    val operationsListNewIsNotEmpty: LiveData<Boolean> =
        operationListNew.map { it.isNotEmpty() }

    val callbackDeeplink = LiveEvent<String>()
    val goOperationListTop = LiveEvent<Boolean>()
    val showPaginationLoader = LiveEvent<Boolean>()
    val showWarningAlert = LiveEvent<String>()
    val showSuccessAlert = LiveEvent<String>()
    val showRejectAlert = LiveEvent<String>()
    val showNoConnectionAlert = LiveEvent<OperationModel?>()
    val showWarningText = LiveEvent<String>()

    // Default accounts first
    val userNamesByFilterDefault: () -> ArrayList<String> =
        { ArrayList(listAccounts.value.orEmpty().sortedByDescending { it.isDefault }.map { it.name }) }
    /**
     * Accounts that passed filterAccountsByClientSideSignature; getParamsForDialog sends these to
     * the interactor.
     */
    private var filterAccounts = arrayListOf<AccountModel>()

    private var signDocsOperation: OperationModel? = null
    /**
     * Choice from the sign dialog, saved by savaDialogChoice; addDocuments uploads nothing until
     * it is set.
     */
    private var selectedData: SelectedData? = null
    /**
     * Index into listAccounts whose name is used for history requests.
     */
    var checkPosition: Int = 0
    var isAllHistoryNeed: Boolean = false
    /**
     * Paging cursor: the operationId of the last item of the most recent history page.
     */
    private var lastId: Int = 0
    /**
     * Becomes true when a history page comes back empty; requestOperationByAnotherUser resets it
     * to false.
     */
    var isLastPage: Boolean = false

    /**
     * Takes, in order, the callback URL, the result text and the error code.
     */
    private val deeplinkCallbackForm = "%s?mydss_result=%s&error=%s"
    /**
     * getOrElse returns null for an index out of range, so a missing list or a bad checkPosition
     * gives an empty name rather than an exception.
     */
    val accountName: () -> String = { listAccounts.value?.getOrElse(checkPosition) { null }?.name ?: "" }
    /**
     * Replaced as a whole by each addDocuments call and read by uploadDocs.
     */
    private val filesToUpload: ArrayList<Uri> = ArrayList()

    /**
     * Transaction id of the last operation confirmed by push or failed while signing.
     */
    private var openOperationId: String = ""
    /**
     * Set only when a push confirmation matches a pending operation, and cleared after one
     * callback is emitted, so each confirmation yields at most one callback.
     */
    private var deeplinkCallbackUrl: String = ""

    /**
     * Accounts are published first, then filtered; the flag is posted true when at least one
     * account passes the client-side-signature filter.
     */
    init {
        docsInteractor.getAllFilterUser(
            onSuccess = {
                _listAccounts.value = it
                docsInteractor.filterAccountsByClientSideSignature(it) {
                    _isClientSideSignatureEnabled.postValue(it.isNotEmpty())
                    filterAccounts.clearAndAddAll(it)
                }
            },
            onError = {
                showError(ShowErrorModel(description = it.description))
            }
        )
    }

    /**
     * Maps the picker result to URIs and starts the upload only if a dialog choice was saved
     * earlier; otherwise the files stay stored until the next call.
     */
    fun addDocuments(data: Intent) {
        filesToUpload.clearAndAddAll(mapDataIntentToUris(data))
        selectedData?.also {
            createLocalOperation(it.kid, it.signType.params, it.certificateId)
        }
    }

    /**
     * Appends the page to the list currently held by _operationList in place, then returns a new
     * list from sortAndAddHeader; if that LiveData holds null, the page alone is returned
     * unsorted.
     */
    private fun addNewOperationAndSort(operation: List<OperationModel>): ArrayList<OperationModel> {
        return _operationList.value?.let {
            it.addAll(operation)
            ArrayList(docsInteractor.sortAndAddHeader(it))
        } ?: ArrayList(operation)
    }

    /**
     * The operation id is recorded even when no pending operation matches; in that case nothing is
     * signed and the callback URL is not kept.
     */
    fun confirmByPush(operationId: String, deeplinkCallbackUrl: String) {
        openOperationId = operationId
        operationListNew.value
            ?.find { it.transactionId == operationId }
            ?.let {
                this.deeplinkCallbackUrl = deeplinkCallbackUrl
                confirmServerOperation(it)
            }
    }

    /**
     * Rewrites the certid inside the JSON in descriptionCaption to the operation's certificateId
     * and signs a copy. If the JSON does not parse, the first let is skipped, the second let
     * receives null and the copy gets an empty caption.
     */
    fun confirmServerOperation(operation: OperationModel) {
        JsonConverter.jsonToSignFullData(operation.descriptionCaption)?.let {
            it.values.certid = operation.certificateId
            JsonConverter.signDataFullJsonTo(it)
        }.let {
            signServerOperation(operation.copy(descriptionCaption = it ?: ""))
        }
    }

    /**
     * Does nothing without a stored URL. No error maps to SUCCESS with its own result code,
     * CancelError maps to USER_CANCELED with its result code, and any other error maps to
     * ERROR_SIGN carrying the error's code.
     */
    private fun createDeepLinkCallback(error: SignError? = null) {
        if (deeplinkCallbackUrl.isNotEmpty()) {
            var result: SignResultForDeeplinkCallback = SignResultForDeeplinkCallback.SUCCESS
            if (error != null) {
                result = when (error) {
                    is SignError.CancelError -> SignResultForDeeplinkCallback.USER_CANCELED
                    else -> SignResultForDeeplinkCallback.ERROR_SIGN
                }
            }
            val errorCode = (if (result == SignResultForDeeplinkCallback.ERROR_SIGN) {
                error?.code
            } else result.resultCode)
            callbackDeeplink.setData(
                deeplinkCallbackForm.format(
                    deeplinkCallbackUrl,
                    result.resultText,
                    errorCode
                )
            )
            deeplinkCallbackUrl = ""
        }
    }

    /**
     * Shows progress, uploads filesToUpload, then creates the operation from the uploaded
     * documents and signs it right away; progress is turned off by the signing callbacks or by the
     * upload error path.
     */
    private fun createLocalOperation(
        kid: String,
        params: Map<String, String>,
        certId: Int
    ) {
        _progressSign.setData(true)

        docsInteractor.uploadDocs(
            filesToUpload,
            kid,
            certId.toString(),
            onSuccess = { docs ->
                docsInteractor.createOperation(kid, params.toMutableMap(), certId, docs).also {
                    signLocalOperation(it)
                    signDocsOperation = it
                }
            },
            onError = {
                _progressSign.setData(false)
                if (setOf(ErrorCodes.INCORRECT_FILE_NAME, ErrorCodes.INCORRECT_FILE_SIZE).contains(it.code)) {
                    showWarningText.setData(it.description)
                } else {
                    showError(
                        ShowErrorModel(
                            "${context.getString(R.string.download_docs_title)}.",
                            it.description
                        )
                    )
                }
            }
        )
    }

    /**
     * Hides progress and shows no alert for deletion, cancellation, wrong PIN and expiry. After
     * any error except a connection error, the operation lists are reloaded; a connection error
     * keeps the current list and gets a no-connection alert carrying the operation.
     */
    private fun errorOperation(error: SignError, operation: OperationModel) {
        _progressSign.setData(false)
        when (error) {
            is SignError.UserDeleted,
            is SignError.UserCancelError,
            is SignError.UserWrongPinEnterError,
            is SignError.CancelError,
            is SignError.OperationExpiredError -> {
            }
            else -> {
                showAlertBySignError(error, operation)
            }
        }
        if (error !is SignError.ConnectionError) {
            requestOperations()
        }
    }

    /**
     * Loads the history page after lastId, only while the history tab is active. A non-empty page
     * moves the cursor to its last item and is merged and sorted into the shown list; an empty
     * page marks the end.
     */
    fun getNewPageHistory() {
        if (actualTabType == DocumentTopMenu.TabType.NEW_SIGN) return
        showPaginationLoader.value = true
        docsInteractor.syncHistoryGet(
            accountName(), lastId, isAllHistoryNeed,
            onSuccess = {
                if (it.isNotEmpty()) {
                    val getLastId = it.last().operationId
                    lastId = getLastId
                    val updatedList = addNewOperationAndSort(it)
                    historyOperations = updatedList
                    _operationList.postValue(updatedList)
                } else {
                    isLastPage = true
                }
                showPaginationLoader.value = false
            },
            onError = {
                showPaginationLoader.value = false
                onEndError(it)
            })
    }

    /**
     * Progress is shown while the interactor resolves parameters for the filtered accounts; the
     * caller's callback runs before progress is hidden.
     */
    fun getParamsForDialog(onCompleted: (SignParameters) -> Unit) {
        _progressSign.setData(true)
        docsInteractor.getSignParameters(
            filterAccounts,
            onSuccess = {
                onCompleted(it)
                _progressSign.setData(false)
            }, onError = {
                _progressSign.setData(false)
                showError(ShowErrorModel(description = it))
            })
    }

    override fun onBackPressed() {
        // Nothing
    }

    /**
     * Each error opens its own dialog: code 159 goes to showUserDetachedError, code 1002 shows a
     * fixed send-documents message, and any other code shows the error description. The post
     * progress is hidden afterwards.
     */
    private fun onEndError(error: List<CommonError>) {
        val serverErrors = arrayListOf<String>()
        error.forEach {
            when (it.code) {
                159 -> {
                    showUserDetachedError(it.description)
                }
                1002 -> {
                    showError(
                        ShowErrorModel(
                            context.getString(R.string.request_operation_list),
                            context.getString(R.string.error_send_docs)
                        )
                    )
                }
                else -> {
                    showError(
                        ShowErrorModel(
                            context.getString(R.string.request_operation_list),
                            it.description
                        )
                    )
                }
            }
        }
        if (serverErrors.isNotEmpty()) {
            showToast(collectServerError(serverErrors))
        }
        showPostProgress(false)
    }

    /**
     * Scrolls the list to the top and shows the cached list for the tab; a null cache, or a
     * pending deferred update that is consumed here, triggers a fresh request instead.
     */
    fun onTabPressed(tabType: DocumentTopMenu.TabType) {
        actualTabType = tabType
        goOperationListTop.value = true
        val items = when (tabType) {
            DocumentTopMenu.TabType.NEW_SIGN -> {
                if (isNeedFastUpdateTabNew) {
                    isNeedFastUpdateTabNew = false
                    null
                } else newOperations
            }
            DocumentTopMenu.TabType.COMPLETED_SIGN -> historyOperations
        }
        if (items != null) {
            _operationList.value = items
        } else {
            requestOperations()
        }
    }

    /**
     * Removes every entry with the same transactionId from the cached pending list in place, then
     * republishes that list and its size. If the cache is null because a load is running, a reload
     * is started instead.
     */
    private fun removeNewOperationFromLocalList(operation: OperationModel) {
        val requestedList = newOperations
        if (requestedList != null) {
            requestedList.removeAll { operation.transactionId == it.transactionId }
            _operationListNew.value = requestedList
            _operationNewNumber.value = requestedList.size
        } else {
            requestOperations()
        }
    }

    /**
     * Reloads only when the account index or the all-history flag actually changes; the shown list
     * is cleared first and pagination restarts.
     */
    fun requestOperationByAnotherUser(pos: Int, isCheck: Boolean) {
        if (checkPosition != pos || isAllHistoryNeed != isCheck) {
            isAllHistoryNeed = isCheck
            checkPosition = pos
            isLastPage = false
            _operationList.postValue(arrayListOf())
            requestOperations()
        }
    }

    /**
     * For the pending tab, the cache is reset and the request id is bumped. Each accepted batch is
     * appended, and the whole list so far is posted, so batches of 3 and then 2 post counts 3 and
     * then 5. For the history tab, the first page is requested with a null cursor and replaces the
     * cache.
     */
    fun requestOperations() {
        showPostProgress(true)
        when (actualTabType) {
            DocumentTopMenu.TabType.NEW_SIGN -> {
                newOperations = null
                val requestId = ++newOperationsRequestId
                docsInteractor.syncOperationGet(
                    onCompleted = {
                        isProcessUpdate = false
                        showPostProgress(false)
                    },
                    onNext = {
                        // Batches of an older load are ignored once a newer load has started.
                        if (requestId != newOperationsRequestId) return@syncOperationGet
                        when {
                            // The first batch is copied into a new list; an empty earlier batch
                            // also counts as empty, so the next batch replaces it instead of being
                            // appended.
                            newOperations.isNullOrEmpty() -> {
                                newOperations = ArrayList(it)
                            }
                            else -> newOperations?.addAll(it)
                        }
                        _operationListNew.postValue(newOperations ?: arrayListOf())
                        _operationNewNumber.postValue(newOperations?.size ?: 0)
                    },
                    onError = {
                        isProcessUpdate = false
                        _operationListNew.postValue(newOperations ?: arrayListOf())
                        onEndError(it)
                    }
                )
            }
            DocumentTopMenu.TabType.COMPLETED_SIGN -> {
                docsInteractor.syncHistoryGet(
                    accountName(), null, isAllHistoryNeed,
                    onSuccess = { list ->
                        if (list.isNotEmpty()) {
                            val getLastId = list.last().operationId
                            lastId = getLastId
                        }
                        val operations = ArrayList(list)
                        historyOperations = operations
                        _operationList.postValue(operations)
                        showPostProgress(false)
                    }, onError = {
                        _operationList.postValue(arrayListOf())
                        onEndError(it)
                    })
            }
        }
    }

    /**
     * Stores the dialog choice that addDocuments later uses for kid, sign params and certificate
     * id.
     */
    fun savaDialogChoice(selectedData: SelectedData) {
        this.selectedData = selectedData
    }

    /**
     * Routes each error type to one channel: a warning alert, a no-connection alert with the
     * operation taken from the error, inline warning text, or an error dialog. KeyNotFound puts
     * the operation's certificateId into its message, and UserCancelError shows nothing.
     */
    private fun showAlertBySignError(
        signError: SignError,
        operation: OperationModel
    ) {
        when (signError) {
            is SignError.CrtPinError -> {
                showWarningAlert.setData(context.getString(R.string.error_cert_pin))
            }
            is SignError.CertUnavailableError -> {
                showWarningAlert.setData(context.getString(R.string.error_cert_unavailable))
            }
            is SignError.TemplateUnavailableError -> {
                showWarningAlert.setData(context.getString(R.string.error_template_unavailable))
            }
            is SignError.ConnectionError -> {
                showNoConnectionAlert.setData(signError.operation)
            }
            is SignError.UserBlocked -> {
                showWarningAlert.setData(
                    context.getString(
                        R.string.error_detached_device,
                        operation.accountName
                    )
                )
            }
            is SignError.WrongDeviceError -> {
                showWarningAlert.setData(
                    context.getString(R.string.error_operation_completed)
                )
            }
            is SignError.SdkError -> {
                showError(
                    ShowErrorModel(
                        "${context.getString(R.string.type_name_sign_documents)}.",
                        description = signError.description
                    )
                )
            }
            is SignError.TimeoutOperationError -> {
                showWarningText.setData(context.getString(R.string.error_timeout_operation))
            }
            is SignError.KeyNotFound -> {
                showError(
                    ShowErrorModel(
                        context.getString(R.string.error_title_sign_mt),
                        String.format(
                            context.getString(R.string.error_key_not_found),
                            operation.certificateId
                        )
                    )
                )
            }
            is SignError.AuthenticationOffError -> {
                showError(
                    ShowErrorModel(
                        context.getString(R.string.error_title_sign_mt),
                        context.getString(R.string.error_auth_off)
                    )
                )
            }
            is SignError.UserCancelError -> {}
            else -> {
                showError(
                    ShowErrorModel(
                        context.getString(R.string.error_title_sign_mt),
                        signError.description
                    )
                )
            }
        }
    }

    /**
     * On success the share screen opens with the signing result. COMMON_ERROR only shows a dialog
     * and leaves the pending list alone. DEFERRED_SIGN_LOCAL_OPERATION records the id and removes
     * the operation unless the connection failed. SIGN_LOCAL_OPERATION always removes it, and a
     * null type does nothing.
     */
    private fun signLocalOperation(
        operation: OperationModel
    ) {
        docsInteractor.signOperation(context, operation, onSuccess = {
            _progressSign.setData(false)
            navigator.goToShareDocsScreen(operation, it)
        }, onError = { signError, errorType ->
            _progressSign.setData(false)
            when (errorType) {
                DocsInteractor.SaveDocsError.COMMON_ERROR -> {
                    showError(
                        ShowErrorModel(
                            context.getString(R.string.sign_local_operation),
                            signError.description
                        )
                    )
                }
                DocsInteractor.SaveDocsError.DEFERRED_SIGN_LOCAL_OPERATION -> {
                    showAlertBySignError(signError, operation)
                    openOperationId = operation.transactionId
                    if (signError !is SignError.ConnectionError) {
                        removeNewOperationFromLocalList(operation)
                    }
                }
                DocsInteractor.SaveDocsError.SIGN_LOCAL_OPERATION -> {
                    showAlertBySignError(signError, operation)
                    removeNewOperationFromLocalList(operation)
                }
                null -> {}
            }
        })
    }

    /**
     * On success the server message, or an empty one, is shown, the operation leaves the pending
     * list, a success callback is emitted and the account's files are cleaned. On error the
     * deeplink callback is emitted before errorOperation hides progress and may reload the lists.
     */
    fun signServerOperation(operation: OperationModel) {
        _progressSign.setData(true)
        docsInteractor.signServerOperation(operation, context, onSuccess = {
            _progressSign.setData(false)
            showSuccessAlert.setData(it ?: "")
            removeNewOperationFromLocalList(operation)
            createDeepLinkCallback()
            docsInteractor.cleanFiles(operation.accountId)
        }, onError = {
            openOperationId = operation.transactionId
            createDeepLinkCallback(it)
            errorOperation(it, operation)
        })
    }

    fun startDownload(kid: String, description: String, list: List<ProcessedDocumentModel>) {
        navigator.goToDownloadDocsScreen(kid, description, list)
    }

    /**
     * Ignored while an update reload is running. A notifyId of -1 means no notification is
     * cancelled. Off the pending tab, the reload is deferred until that tab is pressed again.
     */
    fun updateNewTab(notifyId: Int) {
        if (isProcessUpdate) return
        if (actualTabType == DocumentTopMenu.TabType.NEW_SIGN) {
            isProcessUpdate = true
            if (notifyId != -1) {
                cancelNotification(context, notifyId)
            }
            requestOperations()
        } else {
            isNeedFastUpdateTabNew = true
        }
    }

    companion object {
        /**
         * Holds the simple class name, DocsViewModel.
         */
        val TAG: String = DocsViewModel::class.java.simpleName
    }
}
