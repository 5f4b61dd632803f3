/*
 * Handles a failed user initialisation by first writing an SDK-section log entry with the error's
 * code, description and error. It then chooses between cancelling and reporting an error, and
 * cancels only when the code is 8, 2 or 287 and the description matches AUTH_FAIL.
 */
package com.example.zaltevio.domain.interactor.auth

import com.example.zaltevio.app.logs.LogModel
import com.example.zaltevio.app.logs.Section
import com.example.zaltevio.app.utils.ErrorMessage
import com.example.zaltevio.domain.models.CommonError

internal class AuthInitUserFailureHandler(
    private val onCancel: () -> Unit,
    private val onError: (CommonError) -> Unit,
    private val authInteractor: AuthInteractor
) : (CommonError) -> Unit {
    override fun invoke(error: CommonError) {
        authInteractor.logManager.writeLog(
            LogModel(
                parentMethod = "initUser",
                method = "init",
                section = Section.SDK,
                code = error.code,
                message = error.description,
                error = error.error
            )
        )

        // For example, code 2 with the AUTH_FAIL text calls onCancel, while code 2 with other
        // text, or code 47, goes to onError.
        if (intArrayOf(8, 2, 287).contains(error.code) &&
            ErrorMessage.AUTH_FAIL.equalsMessage(error.description)
        ) {
            onCancel()
        } else {
            // The forwarded error is rebuilt from only the code and the description.
            onError(CommonError(error.code, error.description))
        }
    }
}
