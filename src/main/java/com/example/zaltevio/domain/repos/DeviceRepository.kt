/*
 * Lists the devices connected to a kid, either as raw DeviceInfo or as AccountDeviceModel, both
 * delivered through callbacks that fail with CommonError.
 */
package com.example.zaltevio.domain.repos

import com.ixtator.sdk.policy.models.DeviceInfo
import com.example.zaltevio.domain.models.CommonError
import com.example.zaltevio.domain.models.settings.AccountDeviceModel

interface DeviceRepository {
    fun getConnectedDeviceList(
        kid: String,
        onSuccess: (List<DeviceInfo>) -> Unit,
        onError: (CommonError) -> Unit
    )

    fun getAccountDeviceModelList(
        kid: String,
        onSuccess: (List<AccountDeviceModel>) -> Unit,
        onError: (CommonError) -> Unit
    )
}
