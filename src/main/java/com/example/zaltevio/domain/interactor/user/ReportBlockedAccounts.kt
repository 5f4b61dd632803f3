package com.example.zaltevio.domain.interactor.user

import com.example.zaltevio.domain.models.settings.AccountModel
import kotlinx.coroutines.CoroutineScope

// блок корутины, передающий готовый список учеток
internal fun reportBlockedAccounts(
    onSuccess: (List<AccountModel>) -> Unit,
    list: List<AccountModel>
): suspend CoroutineScope.() -> Unit = {
    onSuccess(list)
}
