/*
 * Passes the first device whose kid matches to onSuccess, or calls onError with an empty message
 * when none matches or the list is empty.
 */
package com.example.zaltevio.domain.interactor.auth

import com.ixtator.sdk.policy.models.DeviceInfo

class GetUserDeviceInfoCallback(
    private val onSuccess: (DeviceInfo) -> Unit,
    private val interactor: AuthInteractor,
    private val kid: String,
    private val onError: (String) -> Unit
) : (List<DeviceInfo>) -> Unit {
    override fun invoke(devices: List<DeviceInfo>) {
        devices.firstOrNull { it.kid == kid }?.also {
            onSuccess(it)
        } ?: onError("")
    }
}
