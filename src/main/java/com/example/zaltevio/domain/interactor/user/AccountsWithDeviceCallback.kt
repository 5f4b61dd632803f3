/*
 * Builds account entities for a set of accounts by asking for each account's device data and
 * joining the answers once every request has finished. AccountsWithDeviceCallback receives the
 * accounts and drops hidden ones. For each remaining account it either asks for device status
 * first, through accountsWithDeviceCallback, or goes straight to invokeDeviceInfo. All branches
 * share one entity list, one error list and one IntRef counter that starts at the number of
 * visible accounts. Each finished account lowers the counter by one, and the callback that brings
 * it to zero calls onSuccess, then onError if errors were gathered.
 */
package com.example.zaltevio.domain.interactor.user

import com.ixtator.sdk.policy.models.DeviceInfo
import com.example.zaltevio.app.utils.getAccountBindDeviceStates
import com.example.zaltevio.data.converts.UserConverts
import com.example.zaltevio.data.db.entity.AccountEntity
import com.example.zaltevio.domain.models.CommonError
import com.example.zaltevio.domain.models.settings.AccountModel
import kotlin.jvm.internal.Ref

/**
 * Returns the status handler for one account. ApproveRequired keeps the model as it is, and
 * Rejected copies it with state set to that status; both are stored with no device. Any other
 * status goes on to the device lookup, which does the decrement itself.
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
        accountEntities.add(UserConverts.accountModelToEntity(model, null))
        // This account is done. With 2 accounts left the counter goes 2 → 1, and only the last
        // completion, 1 → 0, delivers the list and any collected errors.
        userCount.element--
        if (userCount.element == 0) {
            onSuccess(accountEntities)
            if (errors.isNotEmpty()) onError(errors)
        }
    } else {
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

class AccountsWithDeviceCallback(
    private val block: (String) -> Unit,
    private val onSuccess: (List<AccountEntity>) -> Unit,
    private val interactor: UserInteractor,
    private val errors: ArrayList<CommonError>,
    private val onError: (List<CommonError>) -> Unit,
    private val onShowError: (CommonError) -> Unit
) : (List<AccountModel>) -> Unit {
    override fun invoke(dbList: List<AccountModel>) {
        // Hidden accounts are neither stored nor counted, so the counter below only tracks
        // accounts that will report back.
        val list = dbList.filterNot {
            it.state == "STATE_HIDDEN"
        }
        if (list.isEmpty()) {
            // With nothing to fetch, no callback would ever finish the count, so the empty result
            // is delivered here and onError is not called.
            block("getAccounts-emptyList")
            onSuccess(emptyList())
            return
        }
        val userCount = Ref.IntRef()
        userCount.element = list.size
        val accountEntities = arrayListOf<AccountEntity>()
        // перебираем юзеров
        list.forEach {
            block("getAccounts-user-${it.accountName}")
            val kid = it.kid
            // для учеток в состояниях привязки к устройству сначала проверяем статус устройства
            if (it.state in getAccountBindDeviceStates()) {
                block("user-${it.accountName} - start checkStatusDevice")
                // The returned handler receives the device status and decides whether device info
                // is still needed before this account counts as finished.
                val accountStatusCallback = interactor.accountsWithDeviceCallback(
                    it, accountEntities,
                    userCount, onSuccess, errors, onError, kid, list, onShowError
                )
                interactor.checkStatusDevice(kid, accountStatusCallback)
            } else {
                invokeDeviceInfo(
                    interactor,
                    list,
                    userCount,
                    onSuccess,
                    accountEntities,
                    errors,
                    onError,
                    onShowError,
                    kid,
                    it
                )
            }
        }
    }

    private class DeviceInfoCallback(
        private val accounts: List<AccountModel>,
        private val userCount: Ref.IntRef,
        private val onSuccess: (List<AccountEntity>) -> Unit,
        private val accountEntities: ArrayList<AccountEntity>,
        private val errors: ArrayList<CommonError>,
        private val onError: (List<CommonError>) -> Unit,
        private val kid: String
    ) : (List<DeviceInfo>) -> Unit {
        override fun invoke(devices: List<DeviceInfo>) {
            accounts.forEach { user ->
                if (user.kid == kid) {
                    // Every account sharing this kid is stored with the first device whose kid
                    // matches, or with null if none does. The counter drops once per call, however
                    // many accounts match.
                    val currentDevice = devices.firstOrNull { it.kid == kid }
                    accountEntities.add(UserConverts.accountModelToEntity(user, currentDevice))
                }
            }
            userCount.element--
            // если все учетки были проверены, возвращаем список учеток для обработки
            if (userCount.element == 0) {
                onSuccess(accountEntities)
                if (errors.isNotEmpty()) {
                    onError(errors)
                }
            }
        }
    }

    companion object {
        internal fun invokeDeviceInfo(
            interactor: UserInteractor,
            list: List<AccountModel>,
            userCount: Ref.IntRef,
            onSuccess: (List<AccountEntity>) -> Unit,
            accountEntities: ArrayList<AccountEntity>,
            errors: ArrayList<CommonError>,
            onError: (List<CommonError>) -> Unit,
            onShowError: (CommonError) -> Unit,
            kid: String,
            model: AccountModel
        ) {
            // Success and failure both end the account's turn. DeviceInfoCallback stores the
            // entities, while deviceInfoErrorCallback hands on the failure, and each lowers the
            // shared counter.
            interactor.deviceRepository.getConnectedDeviceList(
                kid,
                DeviceInfoCallback(
                    list,
                    userCount,
                    onSuccess,
                    accountEntities,
                    errors,
                    onError,
                    kid
                ),
                interactor.deviceInfoErrorCallback(
                    model,
                    accountEntities,
                    errors,
                    onShowError,
                    userCount,
                    onSuccess,
                    onError
                )
            )
        }
    }
}
