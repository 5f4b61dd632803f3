package com.example.zaltevio.domain.interactor.user

import com.example.zaltevio.data.converts.UserConverts
import com.example.zaltevio.data.db.entity.AccountEntity
import com.example.zaltevio.domain.models.CommonError
import com.example.zaltevio.domain.models.settings.AccountModel
import kotlin.jvm.internal.Ref

/**
 * Per-account status handler; userCount counts accounts still pending, shared with deviceInfo and
 * the error callback.
 */
fun UserInteractor.accountsWithDeviceCallback(
    user: AccountModel,
    accountEntities: ArrayList<AccountEntity>,
    userCount: Ref.IntRef,
    onSuccess: (List<AccountEntity>) -> Unit,
    errors: ArrayList<CommonError>,
    onError: (errors: List<CommonError>) -> Unit,
    kid: String,
    accounts: List<AccountModel>,
    onShowError: (error: CommonError) -> Unit
): (String) -> Unit = { status ->
    // Pending and rejected accounts are stored directly; any other status needs device info
    val model = when (status) {
        "ApproveRequired" -> user
        "Rejected" -> user.copy(state = status)
        else -> null
    }
    if (model != null) {
        // Stored with null as the device argument, since no device lookup is done for these
        // statuses.
        accountEntities.add(UserConverts.accountModelToEntity(model, null))
        // Each account must decrement exactly once, here or in the deviceInfo path, or completion
        // never fires.
        userCount.element--
        if (userCount.element == 0) {
            // Success fires first with whatever entities were collected, then errors, so partial
            // results are kept.
            onSuccess(accountEntities)
            if (errors.isNotEmpty()) onError(errors)
        }
    } else {
        // The deviceInfo path must decrement userCount itself and report completion.
        AccountsWithDeviceCallback.invokeDeviceInfo(
            this,
            accounts,
            userCount,
            onSuccess,
            accountEntities,
            errors,
            onError,
            onShowError,
            kid,
            user
        )
    }
}
