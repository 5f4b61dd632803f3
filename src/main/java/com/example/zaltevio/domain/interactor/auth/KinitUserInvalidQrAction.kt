/*
 * Sends the localized invalid-QR message to onError after a mismatched account has been deleted.
 */
package com.example.zaltevio.domain.interactor.auth

import com.example.zaltevio.R

internal class KinitUserInvalidQrAction(
  private val onError: (String) -> Unit,
  private val authInteractor: AuthInteractor,
) : () -> Unit {
  override fun invoke() {
    onError(authInteractor.context.getString(R.string.error_update_invalid_qr))
  }
}
