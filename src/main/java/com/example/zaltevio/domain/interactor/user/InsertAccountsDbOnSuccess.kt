/*
 * Wraps a no-argument callback so each suspend invoke call runs it once.
 */
package com.example.zaltevio.domain.interactor.user

import kotlinx.coroutines.CoroutineScope

class InsertAccountsDbOnSuccess(private val onSuccess: () -> Unit) {
    suspend operator fun invoke(scope: CoroutineScope) {
        onSuccess()
    }
}
