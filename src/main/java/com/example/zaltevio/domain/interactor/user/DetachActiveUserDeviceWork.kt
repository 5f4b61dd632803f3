/*
 * Detaches the device from the active account for a uid by loading that account from the user
 * repository and then calling removeAuth on the main dispatcher once for each other listed
 * account. The success and error callbacks of those calls share errorCounter and detachFailed, so
 * the outcome is reported once, by whichever callback brings the counter to zero. When the active
 * account is the only one listed, it instead deletes the account for deletedKId if the repository
 * finds one, and then calls activeSelfDelete for the active kid.
 */
package com.example.zaltevio.domain.interactor.user

import android.util.Log
import com.example.zaltevio.R
import com.example.zaltevio.app.logs.LogModel
import com.example.zaltevio.app.logs.Section
import com.example.zaltevio.domain.models.settings.AccountModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DetachActiveUserDeviceWork(
    private val interactor: UserInteractor,
    private val uId: String,
    private val accounts: List<AccountModel>,
    private val deletedKId: String,
    private val onError: (String) -> Unit,
    private val onSuccess: () -> Unit
) {
    suspend fun run() {
        val accountDb = interactor.userRepository.getActiveAccountDbByUid(uId)
        // With no active account, the failure is logged and onError receives an empty string, so
        // the caller gets no message text.
        if (accountDb == null) {
            withContext(Dispatchers.Main) {
                interactor.logManager.writeLog(
                    LogModel(
                        parentMethod = "detachActiveUserDevice",
                        method = "getKidForDetachUser",
                        section = Section.DB,
                        message = interactor.context.getString(R.string.error_set_active_user)
                    )
                )
                onError("")
            }
            return
        }
        // Records whether the active account was passed in, which decides if activeSelfDelete runs
        // after the others are detached.
        val activeUserIsPresent = accounts.any { it.kid == accountDb.kid }
        // With kids A, B and C and active B, this leaves A and C, so errorCounter starts at 2.
        val accountList = accounts.filter { it.kid != accountDb.kid }
        // Pending removeAuth callbacks; the outcome is decided once the last one finishes.
        var errorCounter = accountList.size
        var detachFailed = false

        // Shares the counter with the success callback, so the error text is sent once the last
        // call finishes if any call failed.
        val errorDetachDeviceFun = {
            detachFailed = true
            errorCounter--

            if (errorCounter == 0) {
                // With two calls where the first fails, this fires only if the second also fails;
                // if the second succeeds, the success callback reports the error instead.
                onError(interactor.context.getString(R.string.error_remove_device_by_account))
            }
        }

        // Reached when only the active account was listed, so no removeAuth calls are made.
        if (accountList.isEmpty() && activeUserIsPresent) {
            val account = interactor.userRepository.getUpdateAccountByDb(deletedKId)
            withContext(Dispatchers.Main) {
                if (account != null) {
                    // activeSelfDelete runs in the completion callback, so it starts only after
                    // deleteOneAccount has finished.
                    interactor.deleteOneAccount(account.kid, accountDb.kid) {
                        interactor.activeSelfDelete(accountDb.kid, onSuccess, onError)
                    }
                } else {
                    interactor.activeSelfDelete(accountDb.kid, onSuccess, onError)
                }
            }
            return
        }

        // Completion is counted per call inside the callbacks, not after this loop.
        accountList.forEach { account ->
            withContext(Dispatchers.Main) {
                interactor.authRepository.removeAuth(
                    kid = accountDb.kid,
                    byKid = account.kid,
                    onSuccess = {
                        errorCounter--

                        if (errorCounter == 0) {
                            // A failure in any earlier call takes precedence even though this call
                            // succeeded.
                            if (detachFailed) {
                                onError(interactor.context.getString(R.string.error_remove_device_by_account))
                            } else if (activeUserIsPresent) {
                                // The active account is removed only after all other
                                // authorizations are gone.
                                interactor.activeSelfDelete(accountDb.kid, onSuccess, onError)
                            } else {
                                onSuccess()
                            }
                        }
                    },
                    onError = { error ->
                        interactor.logManager.writeLog(
                            LogModel(
                                parentMethod = "detachActiveUserDevice",
                                method = "removeAuth",
                                section = Section.SDK,
                                message = error.description,
                                code = error.code,
                                error = error.error
                            )
                        )
                        Log.e("removeAuth", error.description,error.error)
                        errorDetachDeviceFun()
                    }
                )
            }
        }
    }
}
