/*
 * Declares an operation on a key identifier whose three callbacks carry no data.
 */
package com.example.zaltevio.domain.interactor.auth

interface ChangeProtectionUseCase {
    fun changeProtection(
        kid: String,
        onSuccess: () -> Unit,
        onError: () -> Unit,
        onCancel: () -> Unit
    )
}
