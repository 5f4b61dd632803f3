package com.example.zaltevio.domain.interactor.user

/**
 * Both callbacks default to no-ops, so callers may omit either one and ignore the outcome.
 */
interface UpdateUserStateUseCase {
    /**
     * userKid
     * userState
     * ui callback onSuccess
     * ui callback onError
     */
    fun updateUserState(userKid: String, userState: String, onSuccess: () -> Unit = {}, onError: () -> Unit = {})
}
