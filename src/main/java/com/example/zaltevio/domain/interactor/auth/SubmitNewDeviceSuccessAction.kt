/*
 * Forwards a successful new-device submission to onSuccess and does no other work.
 */
package com.example.zaltevio.domain.interactor.auth

internal class SubmitNewDeviceSuccessAction(
  private val onSuccess: () -> Unit,
) : () -> Unit {
  override fun invoke() {
    onSuccess()
  }
}
