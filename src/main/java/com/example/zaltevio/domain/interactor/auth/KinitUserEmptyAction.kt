/*
 * Turns a failure that carries no argument into an onError call with an empty message.
 */
package com.example.zaltevio.domain.interactor.auth

internal class KinitUserEmptyAction(
  private val onError: (String) -> Unit,
) : () -> Unit {
  override fun invoke() {
    onError("")
  }
}
