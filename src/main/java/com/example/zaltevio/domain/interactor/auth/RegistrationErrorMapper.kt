/*
 * Wraps a registration error string in a CommonError with code -1 before passing it to onError.
 */
package com.example.zaltevio.domain.interactor.auth

import com.example.zaltevio.domain.models.CommonError

internal class RegistrationErrorMapper(
  private val onError: (CommonError) -> Unit,
) : (String) -> Unit {
  override fun invoke(error: String) {
    onError(CommonError(-1, error))
  }
}
