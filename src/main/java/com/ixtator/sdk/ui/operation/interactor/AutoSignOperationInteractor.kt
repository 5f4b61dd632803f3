/*
 * Polls the pending operations for one key and client, auto-signs each single matching operation,
 * and polls again until the server stays empty long enough or an error stops the run. autoSign
 * asks Policy for operations. An empty answer schedules a retry on the main looper after 500 ms,
 * and a valid operation goes to Sign.autoSignMt, whose confirmation starts the polling again.
 * requestCount and confirmSignCount are shared by these recursive calls, so one instance serves
 * one run. stopAutoSign sets a flag that is read only when autoSign starts.
 */
package com.ixtator.sdk.ui.operation.interactor

import android.content.Context
import android.os.Handler
import com.ixtator.sdk.interfaces.SdkPolicyOperationsInfoCallback
import com.ixtator.sdk.policy.Policy
import com.ixtator.sdk.sign.ConfirmStateEnum
import com.ixtator.sdk.sign.Sign
import com.ixtator.sdk.sign.models.AutoSignStateEnum
import com.ixtator.sdk.sign.models.OperationsInfo
import com.ixtator.sdk.utils.logger.SdkLog

internal class AutoSignOperationInteractor {

    private val sign = Sign()
    private val policy = Policy()
    /**
     * This is checked only on entry to autoSign, so a retry that is already posted still fires but
     * returns at once. Nothing in this class clears it, so later autoSign calls on the same
     * instance do nothing.
     */
    private var isAutoSignFastClose = false
    /**
     * Counts the empty polls left before onComplited. It is decremented before the zero check, so
     * starting from 10 the tenth empty answer in a row ends the run, after about five seconds of
     * 500 ms delays plus request time.
     */
    private var requestCount = 10
    /**
     * It is incremented before it is reported, so the first confirmed signature passes 2 to
     * onConfirmSign and the second passes 3.
     */
    private var confirmSignCount = 1
    fun autoSign(
        context: Context,
        kid: String,
        clientId: String,
        onComplited: () -> Unit,
        onError: (error: String) -> Unit,
        onConfirmSign: (uint: Int) -> Unit
    ) {
        SdkLog.i("autoSign")

        if (isAutoSignFastClose) return

        policy.getOperations(
            context,
            kid,
            null,
            null,
            clientId,
            object : SdkPolicyOperationsInfoCallback {
                override fun onOperationFailed(
                    code: Int,
                    error: String?,
                    exception: Throwable?
                ) {
                    SdkLog.i("onOperationFailed getOperations + $error")
                    // A null message reaches onError as an empty string, and no retry is scheduled
                    // after a failed request.
                    onError(error.orEmpty())
                }

                override fun onOperationSuccessful(operationsInfo: OperationsInfo) {

                    SdkLog.i("getOperations + $requestCount")

                    if (operationsInfo.operations.isEmpty()) {
                        SdkLog.i("operations.isEmpty()")
                        // The retry is posted on the main thread whatever thread delivered this
                        // callback, so autoSign starts again from there.
                        val handler = Handler(context.mainLooper)
                        handler.postDelayed(
                            {
                                if (--requestCount == 0) {
                                    SdkLog.i("onComplited()")
                                    onComplited()
                                } else {
                                    SdkLog.i("autoSign + $requestCount")
                                    autoSign(
                                        context,
                                        kid,
                                        clientId,
                                        onComplited,
                                        onError,
                                        onConfirmSign
                                    )
                                }
                            }, 500
                        )

                    } else {
                        SdkLog.i("operations is not Empty")
                        // Only a response with exactly one operation, enabled for auto-sign and
                        // belonging to the requested clientId, gets signed. Any other response
                        // ends the run with onError.
                        if (operationsInfo.operations.isEmpty() || operationsInfo.operations.size > 1 || operationsInfo.operations[0].autoSignState != AutoSignStateEnum.ENABLED || operationsInfo.operations[0].appSystemInfo.clientId != clientId) {
                            onError("Что-то пошло не так")
                            SdkLog.i("Что то не то")
                            return
                        }
                        val newOperation = operationsInfo.operations.first()

                        SdkLog.i("signMT for newOperation")
                        sign.autoSignMt(context, kid, newOperation) {
                            SdkLog.i("onOperationSuccessful + $it")
                            if (it == ConfirmStateEnum.CONFIRMED) {
                                onConfirmSign(++confirmSignCount)
                                // A confirmation restores the full empty-poll budget, so the run
                                // ends only after ten empty answers in a row that follow the last
                                // signature.
                                requestCount = 10
                                SdkLog.i("onConfirmSign + $confirmSignCount")
                                // The check above made this clientId equal to the one passed in,
                                // so polling continues for the same client.
                                autoSign(
                                    context,
                                    kid,
                                    newOperation.appSystemInfo.clientId,
                                    onComplited,
                                    onError,
                                    onConfirmSign
                                )
                            } else {
                                SdkLog.i("\"ConfirmStateEnum != CONFIRM\"")
                                // Any state other than CONFIRMED ends the run without another
                                // poll.
                                onError("Не удалось подписать файл")
                            }
                        }
                    }
                }
            },
        )
    }

    /**
     * This takes effect at the next entry to autoSign. A request or signature already in flight
     * still delivers its callbacks.
     */
    fun stopAutoSign() {
        isAutoSignFastClose = true
    }
}
