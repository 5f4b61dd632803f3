/*
 * Fetches operation history and pending server operations through one SDK Policy object,
 * converting each callback into success or error lambdas that carry domain models. History is a
 * single paged request for one account. Server operations walk an account list one index at a
 * time: every callback ends in reRequest, which either asks for the next index or stops the chain.
 * At the end it calls onCompleted and then reports the errors collected across all accounts.
 * Errors pile up in the list the caller passes in, so a reused list still holds older entries.
 * Every failure is also written to LogManager and Logcat.
 */
package com.example.zaltevio.data.repos

import android.util.Log
import com.ixtator.sdk.interfaces.SdkPolicyOperationHistoryCallback
import com.ixtator.sdk.interfaces.SdkPolicyOperationsInfoCallback
import com.ixtator.sdk.policy.Policy
import com.ixtator.sdk.policy.models.OperationHistory
import com.ixtator.sdk.sign.models.OperationsInfo
import com.example.zaltevio.R
import com.example.zaltevio.app.logs.LogManager
import com.example.zaltevio.app.logs.LogModel
import com.example.zaltevio.app.logs.Section
import com.example.zaltevio.data.converts.OperationConverts
import com.example.zaltevio.domain.models.CommonError
import com.example.zaltevio.domain.models.documents.OperationModel
import com.example.zaltevio.domain.models.settings.AccountModel
import com.example.zaltevio.domain.repos.OperationRepository
import com.example.zaltevio.presentation.base.ContextResource
import java.net.SocketTimeoutException
import javax.inject.Inject

class OperationRepositoryImpl @Inject constructor(
    private val context: ContextResource,
    private val logManager: LogManager
) : OperationRepository {
    /**
     * A single Policy instance serves both the history and the operations requests of this
     * repository.
     */
    private val policy = Policy()
    /**
     * Page size sent with every history request. The bookmark argument picks the page and is
     * passed through unchanged, including null.
     */
    private val COUNT_BY_PAGE = 30

    override fun getHistory(
        user: AccountModel,
        bookmark: Int?,
        isCheck: Boolean,
        onSuccess: (List<OperationModel>) -> Unit,
        onError: (List<CommonError>) -> Unit
    ) {
        // Relies on the default empty error list, so each getHistory call starts with no errors
        // left over from earlier calls.
        getHistoryByUser(user, bookmark, isCheck, { onSuccess(it) }) { onError(it) }
    }

    fun getHistoryByUser(
        user: AccountModel,
        bookmark: Int?,
        isCheck: Boolean,
        onSuccess: (List<OperationModel>) -> Unit,
        commonErrors: ArrayList<CommonError> = arrayListOf(),
        onError: (List<CommonError>) -> Unit
    ) {
        policy.getHistoryOperations(
            context,
            user.kid,
            COUNT_BY_PAGE,
            bookmark,
            if (isCheck) arrayListOf() else getAllRequestHistoryCodes(),
            object : SdkPolicyOperationHistoryCallback {
                override fun onOperationFailed(code: Int, message: String?, error: Throwable?) {
                    logManager.writeLog(
                        LogModel(
                            parentMethod = "getHistoryByUser",
                            method = "getHistoryOperations",
                            section = Section.SDK,
                            user = user.name,
                            message = message ?: "",
                            code = code,
                            error = error
                        )
                    )
                    Log.e("getHistoryOperations", message, error)
                    // A timeout becomes code 158, with the server URL as its description so the
                    // error shows which server failed. Any other failure becomes code -1, using
                    // the message or an empty string.
                    if(error is SocketTimeoutException){
                        commonErrors.add(CommonError(code = 158, description = user.serverUrl))
                    }else{
                        commonErrors.add(CommonError(code = -1, description = message ?: ""))
                    }

                    if (commonErrors.isNotEmpty()) {
                        onError(commonErrors)
                    } else {
                        onSuccess(listOf())
                    }
                }

                override fun onOperationSuccessful(operationHistory: OperationHistory) {
                    // Keep only the first record for each date
                    onSuccess(operationHistory.records.distinctBy {
                        it.date
                    }.map {
                        // Each record that survives the date filter is converted with the
                        // requesting account attached. For example, records dated A, A and B give
                        // two models.
                        OperationConverts.operationHistoryToOperationModel(it, user)
                    })
                }
            }
        )
    }

    override fun getServerOperationsByUsers(
        index: Int,
        users: List<AccountModel>,
        commonErrors: ArrayList<CommonError>,
        onCompleted: () -> Unit,
        onNext: (List<OperationModel>) -> Unit,
        onError: (List<CommonError>) -> Unit
    ) {
        // index must be a valid position in users. An empty list or an out-of-range index throws
        // before any request is made.
        val user = users[index]

        policy.getOperations(
            context,
            user.kid,
            null,
            null,
            object : SdkPolicyOperationsInfoCallback {

                override fun onOperationFailed(code: Int, message: String?, error: Throwable?) {
                    Log.e("getOperations", message, error)
                    logManager.writeLog(
                        LogModel(
                            parentMethod = "getServerOperationsByUsers",
                            method = "getOperations",
                            section = Section.SDK,
                            user = user.name,
                            message = message ?: "",
                            code = code,
                            error = error
                        )
                    )
                    // Code 159 gets a localized deleted-device text that names the account. Code
                    // 158 or any timeout is stored as 158, combining the message with the server
                    // URL. All other codes keep their own code and message.
                    if (code == 159) {
                        commonErrors.add(
                            CommonError(
                                code = code,
                                description = context.getString(R.string.error_deleted_device, user.name)
                            )
                        )
                    } else if (code == 158 || error is SocketTimeoutException) {
                        commonErrors.add(
                            CommonError(
                                code = 158,
                                description = "$message ${user.serverUrl}"
                            )
                        )
                    } else {
                        commonErrors.add(
                            CommonError(
                                code = code,
                                description = message ?: ""
                            )
                        )
                    }
                    // A failure does not stop the chain: the next account is still requested, and
                    // the error is reported only after the last account.
                    reRequest(
                        index = index,
                        users = users,
                        commonErrors = commonErrors,
                        onError = onError,
                        repo = this@OperationRepositoryImpl,
                        onCompleted = onCompleted,
                        onNext = onNext,
                        onFinished = onCompleted
                    )
                }

                override fun onOperationSuccessful(opeationsInfo: OperationsInfo) {
                    val mutableList = opeationsInfo.operations.map { operation ->
                        OperationConverts.mapOperationSdkToMpModel(operation, user)
                    }
                    // Only the first model of this account's result gets the account name as its
                    // header. An empty result adds no header.
                    if (mutableList.isNotEmpty())
                        mutableList.first().header = user.accountName
                    // onNext fires once per successful account, before the following account is
                    // requested.
                    onNext(mutableList)
                    reRequest(
                        index = index,
                        users = users,
                        commonErrors = commonErrors,
                        onError = onError,
                        repo = this@OperationRepositoryImpl,
                        onCompleted = onCompleted,
                        onNext = onNext,
                        onFinished = onCompleted
                    )
                }
            })
    }

    // Moves on to the next user, or finishes and reports collected errors after the last one
    private fun reRequest(
        index: Int,
        users: List<AccountModel>,
        commonErrors: ArrayList<CommonError>,
        onError: (List<CommonError>) -> Unit,
        repo: OperationRepositoryImpl,
        onCompleted: () -> Unit,
        onNext: (List<OperationModel>) -> Unit,
        onFinished: () -> Unit
    ) {
        // With 3 users, index 0 leads to a request for index 1. Index 2 gives value 3, which is
        // greater than lastIndex 2, so the chain ends.
        val value = index + 1
        if (value > users.lastIndex) {
            // onFinished receives the same onCompleted lambda, so completion is signalled before
            // any errors. onError follows only when at least one account failed.
            onFinished.invoke()
            if (commonErrors.isNotEmpty()) {
                onError(commonErrors)
            }
        } else {
            // Forwards the same callbacks and the same shared error list, so the errors from every
            // account end up in one list.
            repo.getServerOperationsByUsers(
                value,
                users,
                commonErrors,
                onCompleted,
                onNext,
                onError
            )
        }

    }

}
