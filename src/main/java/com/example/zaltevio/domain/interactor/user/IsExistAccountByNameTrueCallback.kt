/*
 * Wraps a Boolean callback; each suspend invoke call passes it true, nothing else.
 */
package com.example.zaltevio.domain.interactor.user

import kotlinx.coroutines.CoroutineScope

class IsExistAccountByNameTrueCallback(private val onSuccess: (Boolean) -> Unit) {
    suspend operator fun invoke(scope: CoroutineScope) {
        onSuccess(true)
    }
}
