/*
 * Reacts to a kid by collecting matching local accounts and passing them to
 * authInteractor.findUserNoInDB. Its success and error callbacks carry byKid and protectionType
 * onward.
 */
package com.example.zaltevio.domain.interactor.auth

import com.ixtator.sdk.auth.Auth
import com.ixtator.sdk.utils.Constants
import com.example.zaltevio.domain.models.CommonError

internal class AuthInitUserKidHandler(
  private val authInteractor: AuthInteractor,
  private val nameUser: String,
  private val byKid: String,
  private val protectionType: Constants.KeyProtectionType,
  private val onSuccess: (String) -> Unit,
  private val onError: (CommonError) -> Unit,
) : (String) -> Unit {
  override fun invoke(kid: String) {
    // The names and the "Created" state are matched exactly, so the filtered list may be empty.
    val findListUsers =
      Auth.getAuthList(authInteractor.context).filter {
        it.name == nameUser && it.state == "Created"
      }
    // Success goes to InitUserSuccessCallback and failure goes to InitUserErrorCallback.
    authInteractor.findUserNoInDB(
      users = findListUsers,
      onSuccess = InitUserSuccessCallback(authInteractor, byKid, protectionType, onSuccess),
      onError = InitUserErrorCallback(onError, authInteractor),
    )
  }
}
