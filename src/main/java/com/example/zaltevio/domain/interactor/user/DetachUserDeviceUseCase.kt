/*
 * Contract for detaching the device tied to kid, reporting either success or an error message.
 */
package com.example.zaltevio.domain.interactor.user

interface DetachUserDeviceUseCase {
    fun detachUserDevice(kid: String, onSuccess: () -> Unit, onError: (String) -> Unit)
}
