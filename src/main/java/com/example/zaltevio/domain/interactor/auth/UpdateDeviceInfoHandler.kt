/*
 * Acts as a list-of-accounts callback that pushes fresh device details for the stored user. It
 * picks the account whose kid equals the kid from prefs and builds RegisterInfo from the token,
 * the app version name and the Android device type. It then asks the repository to update that
 * account's device info, passing fixed handler objects for the outcome.
 */
package com.example.zaltevio.domain.interactor.auth

import com.ixtator.sdk.auth.models.RegisterInfo
import com.example.zaltevio.app.utils.addDeviceId
import com.example.zaltevio.app.utils.compileDeviceName
import com.example.zaltevio.app.utils.getVersionName
import com.example.zaltevio.domain.models.settings.AccountModel

class UpdateDeviceInfoHandler(
    private val token: String,
    private val authInteractor: AuthInteractor
) : (List<AccountModel>) -> Unit {
    override fun invoke(it: List<AccountModel>) {
        val user = it.find { user -> user.kid == authInteractor.prefs.getUserKid() }
        val registerInfo = RegisterInfo(
            token,
            authInteractor.context.getVersionName(),
            RegisterInfo.DeviceType.ANDROID
        ).apply {
            deviceName =
                authInteractor.context.addDeviceId(authInteractor.context.compileDeviceName())
        }
        // If no account matches, no request is sent.
        user?.let { acc ->
            authInteractor.authRepository.updateDeviceInfo(
                acc.kid,
                registerInfo,
                UpdateDeviceInfoNoOpAction,
                UpdateDeviceInfoErrorIgnorer
            )
        }
    }
}
