/*
 * Handles failure of the device status request during binding. Error code 107 asks the caller to
 * repeat for kid. Any other error still saves user as a new account, with no device state and no
 * key protection, and then reports it as success.
 */
package com.example.zaltevio.domain.interactor.auth

import com.ixtator.sdk.auth.models.DssUser
import com.ixtator.sdk.utils.Constants
import com.example.zaltevio.data.converts.UserConverts
import com.example.zaltevio.domain.models.CommonError
import com.example.zaltevio.domain.models.settings.AccountModel

class StatusDeviceBindingErrorHandler(
    val onNeedRepeat: (String) -> Unit,
    val kid: String,
    val user: DssUser,
    val interactor: AuthInteractor,
    val onSuccess: (AccountModel) -> Unit
) : (CommonError) -> Unit {
    override fun invoke(error: CommonError) {
        if (error.code == 107) {
            onNeedRepeat(kid)
        } else {
            val accountEntity = UserConverts.accountSdkModelToEntity(
                model = user,
                deviceStateSdkModel = null,
                logsStateTag = "BIND_OVER_DEVICE",
                keyProtectionType = Constants.KeyProtectionType.NO_PROTECTION
            )
            // The model passed to onSuccess is converted from this same saved entity.
            interactor.saveNewUserIntoDB(accountEntity)
            onSuccess.invoke(UserConverts.accountEntityToModel(accountEntity))
        }
    }
}
