/*
 * Picks from the SDK users one that has no stored account with the same kid and passes it to
 * onSuccess. If none exists, it writes a DB log entry and calls onError.
 */
package com.example.zaltevio.domain.interactor.auth

import com.ixtator.sdk.auth.models.DssUser
import com.example.zaltevio.app.logs.LogModel
import com.example.zaltevio.app.logs.Section
import com.example.zaltevio.domain.models.settings.AccountModel

class FindUserNoInDbCallback(
    private val users: List<DssUser>,
    private val onSuccess: (DssUser) -> Unit,
    private val interactor: AuthInteractor,
    private val onError: () -> Unit
) : (List<AccountModel>) -> Unit {
    override fun invoke(accountsDB: List<AccountModel>) {
        var noDbUser: DssUser? = null
        // The scan never stops early, so when several users are unbound the last one wins. For
        // example, with users A, B and C and only B stored, C is chosen. An empty users list also
        // ends in onError.
        users.forEach {
            val isBounded = accountsDB.firstOrNull { userInDb -> userInDb.kid == it.kid }
            if (isBounded == null) {
                noDbUser = it
            }
        }
        if (noDbUser != null) {
            onSuccess(noDbUser!!)
        } else {
            interactor.logManager.writeLog(
                LogModel(
                    parentMethod = "findUserNoInDB",
                    method = "getAccountsDB",
                    section = Section.DB
                )
            )
            onError()
        }
    }
}
