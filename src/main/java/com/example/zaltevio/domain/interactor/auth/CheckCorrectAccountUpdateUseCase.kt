/*
 * Declares a check on an AccountModel that signals a pass through onSuccess or a failure with a
 * message string.
 */
package com.example.zaltevio.domain.interactor.auth

import com.example.zaltevio.domain.models.settings.AccountModel

interface CheckCorrectAccountUpdateUseCase {
    fun checkCorrectAccountUpdate(
        accountModel: AccountModel,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    )
}
