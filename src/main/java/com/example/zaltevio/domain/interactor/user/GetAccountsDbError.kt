/*
 * Wraps onError in a suspend CoroutineScope block that only calls it.
 */
package com.example.zaltevio.domain.interactor.user

import kotlinx.coroutines.CoroutineScope

fun getAccountsDbErrorAction(onError: () -> Unit): suspend CoroutineScope.() -> Unit = {
    onError()
}
