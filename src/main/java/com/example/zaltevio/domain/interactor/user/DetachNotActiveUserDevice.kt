/*
 * Turns detachNotActiveUserDevice, with its kid and callbacks, into a suspend CoroutineScope
 * block.
 */
package com.example.zaltevio.domain.interactor.user

import kotlinx.coroutines.CoroutineScope

fun UserInteractor.detachNotActiveUserDeviceAction(
    kid: String,
    onSuccess: () -> Unit,
    onError: (String) -> Unit
): suspend CoroutineScope.() -> Unit = {
    detachNotActiveUserDevice(kid, onSuccess, onError)
}
