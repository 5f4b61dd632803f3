/*
 * Continues with a kid string by asking interactor.confirmUser to confirm that user, passing the
 * stored onSuccess and onCommonError callbacks through unchanged.
 */
package com.example.zaltevio.domain.interactor.auth

class AuthWithUserNameConfirm (
    private val interactor: AuthInteractor,
    private val onSuccess: onSuccess,
    private val onError: onCommonError
): (String) -> Unit {
    override fun invoke(kid: String) {
        interactor.confirmUser(
            kid = kid,
            onSuccess = onSuccess,
            onError = onError
        )
    }

}
