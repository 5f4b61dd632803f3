/*
 * Declares two device steps: adding a device from a user name, uid and server URL, and submitting
 * a new kid alongside the current one.
 */
package com.example.zaltevio.domain.interactor.auth

import com.example.zaltevio.domain.models.settings.AccountModel

interface NewDeviceUseCase {
    fun addNewDevice(
        userName: String,
        uid: String,
        serverUrl: String,
        onSuccess: (AccountModel) -> Unit,
        onNeedRepeat: (String) -> Unit,
        onError: (String) -> Unit
    )
    /**
     * Unlike adding a device, submitting one reports only completion, with no data on success.
     */
    fun submitNewDevice(
        currentKid: String,
        newKid: String,
        onSuccess: () -> Unit,
        onCancel: () -> Unit,
        onError: (String) -> Unit
    )
}
