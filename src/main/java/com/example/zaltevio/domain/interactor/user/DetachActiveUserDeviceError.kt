/*
 * Wraps an onError callback as a no-argument function that passes the localized device-removal
 * failure text to it.
 */
package com.example.zaltevio.domain.interactor.user

import com.example.zaltevio.R

class DetachActiveUserDeviceError(
    private val onError: (String) -> Unit,
    private val interactor: UserInteractor
): () -> Unit {
    override fun invoke() {
        onError(interactor.context.getString(R.string.error_remove_device_by_account))
    }
}
