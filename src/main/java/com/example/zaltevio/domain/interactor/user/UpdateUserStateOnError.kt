/*
 * Wraps a no-argument callback so each suspend invoke call runs it once.
 */
package com.example.zaltevio.domain.interactor.user

import kotlinx.coroutines.CoroutineScope

class UpdateUserStateOnError(private val onError: () -> Unit) {
    suspend operator fun invoke(scope: CoroutineScope) {
        onError()
    }
}
