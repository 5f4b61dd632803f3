/*
 * Wraps detachActiveUserDevice in a suspend block, passing the account's uid, or an empty string
 * when no account is given.
 */
package com.example.zaltevio.domain.interactor.user

import com.example.zaltevio.data.db.entity.AccountEntity
import kotlinx.coroutines.CoroutineScope

fun UserInteractor.detachActiveUserDeviceAction(
    kid: String,
    account: AccountEntity?,
    onSuccess: () -> Unit,
    onError: (String) -> Unit
): suspend CoroutineScope.() -> Unit = {
    detachActiveUserDevice(kid, account?.uid ?: "", onSuccess, onError)
}
