/*
 * Wraps delivery of an account list to onSuccess in a suspend CoroutineScope block that passes the
 * list on unchanged.
 */
package com.example.zaltevio.domain.interactor.user

import com.example.zaltevio.domain.models.settings.AccountModel
import kotlinx.coroutines.CoroutineScope

fun getAccountsDbSuccessAction(
    onSuccess: (accounts: List<AccountModel>) -> Unit,
    list: List<AccountModel>
): suspend CoroutineScope.() -> Unit = {
    onSuccess(list)
}
