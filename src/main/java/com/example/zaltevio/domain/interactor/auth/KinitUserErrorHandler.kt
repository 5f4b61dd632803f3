/*
 * Logs a kinit failure for nameUser in the SDK section. It then maps the error to cancelling,
 * asking for an activation code, or an error message. For code 2, the description decides the
 * outcome: two known messages become localized strings, AUTH_FAIL cancels, and any other text
 * passes through.
 */
package com.example.zaltevio.domain.interactor.auth

import com.example.zaltevio.R
import com.example.zaltevio.app.logs.LogModel
import com.example.zaltevio.app.logs.Section
import com.example.zaltevio.app.utils.ErrorMessage
import com.example.zaltevio.domain.models.CommonError

internal class KinitUserErrorHandler(
  private val authInteractor: AuthInteractor,
  private val nameUser: String,
  private val onCancel: () -> Unit,
  private val onNeedActivationCode: () -> Unit,
  private val onError: (String) -> Unit,
) : (CommonError) -> Unit {
  override fun invoke(error: CommonError) {
    authInteractor.logManager.writeLog(
      LogModel(
        parentMethod = "kinitUser",
        method = "kinit",
        user = nameUser,
        section = Section.SDK,
        code = error.code,
        message = error.description,
        error = error.error
      )
    )
    // The branch order matters, because codes 8 and 287 cancel before any description is checked.
    // So code 287 with INVALID_KINIT text still cancels.
    if (error.code in intArrayOf(8, 287)) onCancel()
    else if (error.code == 47) onNeedActivationCode()
    else if (error.code == 2 && ErrorMessage.INVALID_KINIT.equalsMessage(error.description))
      onError(authInteractor.context.getString(R.string.invalid_kinit))
    else if (error.code == 2 && ErrorMessage.INVALID_AUTH_SCHEME.equalsMessage(error.description))
      onError(authInteractor.context.getString(R.string.invalid_authentication_scheme))
    else if (error.code == 2 && ErrorMessage.AUTH_FAIL.equalsMessage(error.description)) onCancel()
    else onError(error.description)
  }
}
