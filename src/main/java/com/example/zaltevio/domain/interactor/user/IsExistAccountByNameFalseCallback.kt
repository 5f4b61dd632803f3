/*
 * Wraps a Boolean callback; each suspend invoke call passes it false, nothing else.
 */
package com.example.zaltevio.domain.interactor.user

import kotlinx.coroutines.CoroutineScope

class IsExistAccountByNameFalseCallback(private val onSuccess: (Boolean) -> Unit) {
    suspend operator fun invoke(scope: CoroutineScope) {
        onSuccess(false)
    }
}
