/*
 * Passes the given uid straight to onSuccess; the body never suspends.
 */
package com.example.zaltevio.domain.interactor.auth

suspend fun getUidByKidCoroutine(
    onSuccess: (String) -> Unit,
    uid: String
) {
    onSuccess(uid)
}
