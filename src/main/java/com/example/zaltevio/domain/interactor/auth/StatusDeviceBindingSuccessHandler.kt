/*
 * On a successful device list fetch during binding, picks the device whose kid matches the user's,
 * builds an entity with no key protection, saves it as a new user and reports its model.
 */
package com.example.zaltevio.domain.interactor.auth

import com.ixtator.sdk.auth.models.DssUser
import com.ixtator.sdk.policy.models.DeviceInfo
import com.ixtator.sdk.utils.Constants
import com.example.zaltevio.data.converts.UserConverts
import com.example.zaltevio.domain.models.settings.AccountModel

class StatusDeviceBindingSuccessHandler(
    val user: DssUser,
    val interactor: AuthInteractor,
    val onSuccess: (AccountModel) -> Unit
) : (List<DeviceInfo>) -> Unit {

    override fun invoke(devices: List<DeviceInfo>) {
        // If no device matches, device is null and the entity is built without device state, the
        // same as in the error path.
        val device = devices.firstOrNull { device -> device.kid == user.kid }
        val accountEntity = UserConverts.accountSdkModelToEntity(
            model = user,
            deviceStateSdkModel = device,
            logsStateTag = "BIND_OVER_DEVICE",
            keyProtectionType = Constants.KeyProtectionType.NO_PROTECTION
        )
        interactor.saveNewUserIntoDB(accountEntity)
        onSuccess.invoke(UserConverts.accountEntityToModel(accountEntity))
    }
}
