package com.example.zaltevio.domain.interactor.user

import kotlinx.coroutines.CoroutineScope

// блок корутины, сообщающий об ошибке с пустым текстом
internal fun reportBlockedAccountsError(onError: (String) -> Unit): suspend CoroutineScope.() -> Unit = {
    onError("")
}
