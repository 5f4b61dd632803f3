/*
 * Contract for detaching a device given kid and deleteKid, with callbacks for success and for an
 * error message.
 */
package com.example.zaltevio.domain.interactor.user

interface DetachOneUserDeviceUseCase {
    fun detachOneUserDevice(kid: String, deleteKid: String, onSuccess: () -> Unit, onError: (String) -> Unit)
}
