/*
 * Callback that, when invoked, starts a coroutine in the interactor's application scope to run the
 * account-info deletion task.
 */
package com.example.zaltevio.domain.interactor.user

import com.example.zaltevio.data.db.entity.AccountEntity

import kotlinx.coroutines.launch

class DeleteRepeatingAccountLauncher(
    private val interactor: UserInteractor,
    private val accountEntity: AccountEntity
) : () -> Unit {

    override fun invoke() {
        // launch returns at once, so invoke does not wait for the deletion or see its failures.
        interactor.appCoroutineScope.launch {
            DeleteRepeatingAccountInfoTask(
                interactor = interactor,
                accountEntity = accountEntity
            ).execute()
        }
    }
}
