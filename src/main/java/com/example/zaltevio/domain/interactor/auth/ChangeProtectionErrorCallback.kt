/*
 * Wraps onError as a function object; invoking it just calls onError.
 */
package com.example.zaltevio.domain.interactor.auth

class ChangeProtectionErrorCallback(
    val onError: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onError()
    }
}
