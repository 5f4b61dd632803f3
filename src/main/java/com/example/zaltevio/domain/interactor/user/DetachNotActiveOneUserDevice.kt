/*
 * Wraps detachNotActiveUserDevice, with a kid and its callbacks, in a suspend block run on a
 * CoroutineScope.
 */
package com.example.zaltevio.domain.interactor.user

import kotlinx.coroutines.CoroutineScope

fun UserInteractor.detachNotActiveOneUserDeviceAction(
    kid: String,
    onSuccess: () -> Unit,
    onError: (String) -> Unit
): suspend CoroutineScope.() -> Unit = {
    detachNotActiveUserDevice(kid, onSuccess, onError)
}
