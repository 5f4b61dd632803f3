/*
 * Reports a wrong activation code as a CommonError with a localized message and code 47, the code
 * that KinitUserErrorHandler treats as needing an activation code.
 */
package com.example.zaltevio.domain.interactor.auth

import com.example.zaltevio.R
import com.example.zaltevio.domain.models.CommonError

internal class RegistrationIncorrectCodeAction(
  private val onError: (CommonError) -> Unit,
  private val authInteractor: AuthInteractor,
) : () -> Unit {
  override fun invoke() {
    onError(
      CommonError(
        47,
        authInteractor.context.getString(R.string.error_incorrect_activation_code),
      ),
    )
  }
}
