/*
 * Handles the DssUser found for a kinit request, and its behaviour depends on whether an expected
 * uid was supplied. With a uid, a matching user is saved and its kid is returned, while a
 * mismatched user is deleted and reported as an invalid QR code. Without a uid,
 * authInteractor.checkExistedUser runs first, and the save happens only through
 * KinitUserSaveAction.
 */
package com.example.zaltevio.domain.interactor.auth

import com.ixtator.sdk.auth.models.DssUser
import com.ixtator.sdk.utils.Constants

internal class KinitUserDeviceHandler(
  private val uid: String?,
  private val authInteractor: AuthInteractor,
  private val byKid: String,
  private val protection: Constants.KeyProtectionType,
  private val onSuccess: (String) -> Unit,
  private val onError: (String) -> Unit,
) : (DssUser) -> Unit {
  override fun invoke(user: DssUser) {
    if (uid != null) {
      if (user.uid != uid) {
        // The account belongs to another uid: remove it and report an invalid QR code
        authInteractor.deleteOneAccountUseCase.deleteOneAccount(
          user.kid,
          onSuccess = KinitUserInvalidQrAction(onError, authInteractor),
        )
      } else {
        // What is saved is the protection's title rather than the enum, stored together with
        // byKid.
        authInteractor.saveNewUser(user, byKid, protection.title)
        onSuccess(user.kid)
      }
    } else {
      // Errors from the existence check reach onError unchanged.
      authInteractor.checkExistedUser(
        uid = user.uid,
        kId = user.kid,
        onSuccess = KinitUserSaveAction(authInteractor, user, byKid, protection, onSuccess),
        onError = onError,
      )
    }
  }
}
