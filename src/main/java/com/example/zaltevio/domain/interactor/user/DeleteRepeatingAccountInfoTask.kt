/*
 * Suspending task that asks the interactor's user repository to delete account info keyed by the
 * given entity's kid.
 */
package com.example.zaltevio.domain.interactor.user

import com.example.zaltevio.data.db.entity.AccountEntity

class DeleteRepeatingAccountInfoTask(
    private val interactor: UserInteractor,
    private val accountEntity: AccountEntity
) {
    suspend fun execute() {
        interactor.userRepository.deleteAccountInfo(accountEntity.kid)
    }
}
