/*
 * Reacts to an id after kinit by collecting the local accounts named nameUser in state "Created"
 * and asking authInteractor.findUserNoInDB to pick one. A found user goes to
 * KinitUserDeviceHandler with the uid, byKid and protection captured here. A failure reports an
 * empty message through KinitUserEmptyAction.
 */
package com.example.zaltevio.domain.interactor.auth

import com.ixtator.sdk.auth.Auth
import com.ixtator.sdk.utils.Constants

internal class KinitUserLookupHandler(
  private val authInteractor: AuthInteractor,
  private val nameUser: String,
  private val uid: String?,
  private val byKid: String,
  private val protection: Constants.KeyProtectionType,
  private val onSuccess: (String) -> Unit,
  private val onError: (String) -> Unit,
) : (String) -> Unit {
  override fun invoke(id: String) {
    val findListUsers =
      Auth.getAuthList(authInteractor.context).filter {
        it.name == nameUser && it.state == "Created"
      }
    authInteractor.findUserNoInDB(
      users = findListUsers,
      onSuccess =
        KinitUserDeviceHandler(
          uid,
          authInteractor,
          byKid,
          protection,
          onSuccess,
          onError,
        ),
      onError = KinitUserEmptyAction(onError),
    )
  }
}
