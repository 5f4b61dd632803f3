/*
 * Finds the account matching kid in a fetched list, merges it with the given device info into an
 * entity, stores it through the interactor and returns the converted model.
 */
package com.example.zaltevio.domain.interactor.auth

import com.ixtator.sdk.policy.models.DeviceInfo
import com.example.zaltevio.R
import com.example.zaltevio.data.converts.UserConverts
import com.example.zaltevio.domain.models.CommonError
import com.example.zaltevio.domain.models.settings.AccountModel

class ConfirmUserDevicesHandler(
    val onError: (CommonError) -> Unit,
    val interactor: AuthInteractor,
    val device: DeviceInfo,
    val onSuccess: (AccountModel) -> Unit,
    val kid: String
) : (List<AccountModel>) -> Unit {
    override fun invoke(accounts: List<AccountModel>) {
        val account = accounts.firstOrNull { it.kid == kid }
        if (account == null) {
            val error = interactor.context.getString(R.string.account_state_error)
            // A missing kid yields code -1 with the localized account state message.
            onError(CommonError(-1, error))
        } else {
            val accountEntity = UserConverts.accountModelToEntity(account, device)
            interactor.updateUserInfo(accountEntity)
            // The returned model is rebuilt from the saved entity, so it includes the device
            // merge.
            onSuccess(UserConverts.accountEntityToModel(accountEntity))
        }
    }
}
