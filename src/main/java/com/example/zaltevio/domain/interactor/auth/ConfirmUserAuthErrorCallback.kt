/*
 * Error callback that takes a message, re-syncs the stored state of the auth user with the given
 * kid, then reports the message as a CommonError with code -1.
 */
package com.example.zaltevio.domain.interactor.auth

import com.ixtator.sdk.auth.Auth
import com.example.zaltevio.domain.models.CommonError

class ConfirmUserAuthErrorCallback(
    private val interactor: AuthInteractor,
    private val onError: (CommonError) -> Unit,
    private val kid: String
) : (String) -> Unit {
    override fun invoke(it: String) {
        // If no user in the auth list matches kid, it returns early and onError is never called.
        val foundUser = Auth.getAuthList(interactor.context).firstOrNull { user -> user.kid == kid } ?: return
        interactor.updateUserStateUseCase.updateUserState(foundUser.kid, foundUser.state)
        onError(CommonError(-1, it))
    }
}
