/*
 * Wraps a text message in a CommonError with code -1 and passes it to onError.
 */
package com.example.zaltevio.domain.interactor.auth

import com.example.zaltevio.domain.models.CommonError

internal class AuthInitUserMessageMapper(
  private val onError: (CommonError) -> Unit,
) : (String) -> Unit {
  override fun invoke(message: String) {
    onError(CommonError(-1, message))
  }
}
