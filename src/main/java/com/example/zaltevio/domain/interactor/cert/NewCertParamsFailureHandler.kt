/*
 * Handles an error callback from the CA-parameter request. If userParams is still empty, it
 * reports the message to onError and writes an SDK-section log entry with the code, throwable and
 * user name. Otherwise the error is ignored and the entries already collected go to onSuccess.
 */
package com.example.zaltevio.domain.interactor.cert

import com.example.zaltevio.app.logs.LogModel
import com.example.zaltevio.app.logs.Section
import com.example.zaltevio.domain.models.settings.UserCertParams

class NewCertParamsFailureHandler(
    private val userParams: ArrayList<UserCertParams>,
     private val onError: (String) -> Unit,
    private  val interactor: CertInteractor,
    private val userName:String,
    private val onSuccess: (List<UserCertParams>) -> Unit
) : (Int, String?, Throwable?) -> Unit {
    override fun invoke(code: Int, message: String?, error: Throwable?) {
        if (userParams.isEmpty()) {
            // A null message is both reported and logged as an empty string.
            onError(message.orEmpty())
            interactor.logManager.writeLog(
                LogModel(
                    parentMethod = "getNewCertParams",
                    method = "getCaParams",
                    section = Section.SDK, message = message.orEmpty(),
                    code = code,
                    error = error,
                    user = userName
                )
            )
        } else {
            onSuccess(userParams)
        }
    }
}
