/*
 * Deferred save step that runs after checkExistedUser succeeds. It stores the captured user with
 * byKid and the protection title, then returns the user's kid through onSuccess.
 */
package com.example.zaltevio.domain.interactor.auth

import com.ixtator.sdk.auth.models.DssUser
import com.ixtator.sdk.utils.Constants

internal class KinitUserSaveAction(
  private val authInteractor: AuthInteractor,
  private val user: DssUser,
  private val byKid: String,
  private val protection: Constants.KeyProtectionType,
  private val onSuccess: (String) -> Unit,
) : () -> Unit {
  override fun invoke() {
    authInteractor.saveNewUser(user, byKid, protection.title)
    onSuccess(user.kid)
  }
}
