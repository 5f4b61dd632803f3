/*
 * Wraps detachActiveOneUserDevice, with both kids and both callbacks, in a suspend block run on a
 * CoroutineScope.
 */
package com.example.zaltevio.domain.interactor.user

import kotlinx.coroutines.CoroutineScope

fun UserInteractor.detachActiveOneUserDeviceAction(
    kid: String,
    deleteKid: String,
    onSuccess: () -> Unit,
    onError: (String) -> Unit
): suspend CoroutineScope.() -> Unit = {
    detachActiveOneUserDevice(kid, deleteKid, onSuccess, onError)
}
