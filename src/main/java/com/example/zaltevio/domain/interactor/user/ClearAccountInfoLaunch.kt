/*
 * A callback with no arguments that starts a job on the interactor's app scope to clear the stored
 * account info for the given account's kid.
 */
package com.example.zaltevio.domain.interactor.user

import com.example.zaltevio.data.db.entity.AccountEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ClearAccountInfoLaunch(
    private val interactor: UserInteractor,
    private val account: AccountEntity
) : () -> Unit {
    override fun invoke() {
        // Invoke returns right away and does not wait for the clear to finish.
        interactor.appCoroutineScope.launch(Dispatchers.IO) {
            interactor.userRepository.clearAccountInfoByKid(account.kid)
        }
    }
}
