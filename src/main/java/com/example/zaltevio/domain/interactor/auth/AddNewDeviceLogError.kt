/*
 * Handles a failed add-device server call: the CommonError is first written to the log under
 * Section.SDK, then turned into a message for onError.
 */
package com.example.zaltevio.domain.interactor.auth

import com.example.zaltevio.R
import com.example.zaltevio.app.logs.LogModel
import com.example.zaltevio.app.logs.Section
import com.example.zaltevio.app.utils.ErrorMessage
import com.example.zaltevio.domain.models.CommonError

class AddNewDeviceLogError(
    private val interactor: AuthInteractor,
    private val onError: onError
): (CommonError)->Unit {
    override fun invoke(it: CommonError) {
        interactor.logManager.writeLog(
            LogModel(
                parentMethod = "addNewDevice",
                method = "addNewDevice",
                section = Section.SDK,
                code = it.code,
                message = it.description,
                error = it.error
            )
        )
        // A description matching NO_LICENSE_FOR_APP_AUTH is replaced by the localized
        // invalid_authentication_scheme string; any other description, even an empty one, is
        // passed on unchanged.
        val message =
            if (ErrorMessage.NO_LICENSE_FOR_APP_AUTH.equalsMessage(it.description)) {
                interactor.context.run { getString(R.string.invalid_authentication_scheme) }
            } else {
                it.description
            }

        onError(message)
    }

}
