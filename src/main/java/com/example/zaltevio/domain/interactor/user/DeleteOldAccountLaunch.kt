/*
 * A callback taking a string that starts a job on the interactor's app scope to delete the old
 * account, matched by both its byKid and kid.
 */
package com.example.zaltevio.domain.interactor.user

import com.example.zaltevio.data.db.entity.AccountEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeleteOldAccountLaunch(
    private val interactor: UserInteractor,
    private val account: AccountEntity
) : (String) -> Unit {
    override fun invoke(it: String) {
        // The delete runs on the IO dispatcher, and invoke returns without waiting for it.
        interactor.appCoroutineScope.launch(Dispatchers.IO) {
            interactor.userRepository.deleteOldAccountByDb(
                byKid = account.byKid,
                kid = account.kid
            )
        }
    }
}
