/*
 * Runs at most one account sync at a time and reports its course to the subscribers. runSync sets
 * runningSyncs and announces the start, then fetches the accounts with their devices, stores them,
 * removes repeating accounts and ends with success. A failed fetch or store ends the sync with an
 * error instead. Alerts about a detached device or a repeating user reach the subscribers without
 * ending the sync. runningSyncs is cleared only in endSuccess or endError.
 */
package com.example.zaltevio.app.sync

import android.content.Context
import com.example.zaltevio.R
import com.example.zaltevio.app.navigation.Navigator
import com.example.zaltevio.domain.interactor.preference.PreferenceInteractor
import com.example.zaltevio.domain.interactor.user.UserInteractor
import com.example.zaltevio.domain.models.ErrorCodes

/**
 * Brings the stored accounts in line with the server: asks the server about every account, saves
 * the states it reports, removes repeating keys of one user, and tells the subscribers how it
 * ended. One sync runs at a time; runSync during a sync does nothing.
 */
class SyncManager(
    private val context: Context,
    private val userInteractor: UserInteractor,
    private val navigator: Navigator,
    private val prefs: PreferenceInteractor,
    private val serverErrorsHolder: ServerErrorsHolder,
) {

    /**
     * Keeps insertion order, so subscribers are notified in the order they were added; adding the
     * same subscriber twice keeps a single entry.
     */
    private val subscribers = LinkedHashSet<SyncSubscribe>()

    var runningSyncs = false
        private set

    fun addSubscribe(subscribe: SyncSubscribe) {
        subscribers.add(subscribe)
    }

    fun removeSubscribe(subscribe: SyncSubscribe) {
        subscribers.remove(subscribe)
    }

    fun runSync() {
        if (runningSyncs) return
        runningSyncs = true
        notify { it.onStartSync() }
        // A failed fetch reports the code and description of the first server error, or -1 and
        // null when the error list is empty. A failed store reports -1 with the store's message.
        userInteractor.getAccountsWithDevice(
            onSuccess = { accounts ->
                userInteractor.insertAccountsDB(
                    accounts,
                    onSuccess = {
                        userInteractor.deleteRepeatingAccounts(
                            onEndFunction = { endSuccess() },
                            onNeedShowAlert = { (name, _) ->
                                notify {
                                    // name is the first part of the pair the interactor reports
                                    // for a repeating account; it fills the error_exist_user text.
                                    it.callShowErrorEvents(
                                        SyncError(ErrorCodes.USER_REPEATING_CODE, context.getString(R.string.error_exist_user, name))
                                    )
                                }
                            }
                        )
                    },
                    onError = { endError(SyncError(-1, it)) }
                )
            },
            onError = { errors ->
                val first = errors.firstOrNull()
                endError(SyncError(first?.code ?: -1, first?.description))
            },
            onShowError = { error ->
                // The server no longer knows this device for the account (detached or deleted).
                notify { it.callShowErrorEvents(SyncError(20, error.description)) }
            },
            block = {}
        )
    }

    private fun endSuccess() {
        runningSyncs = false
        notify { it.onEndSuccessSync() }
    }

    private fun endError(error: SyncError) {
        runningSyncs = false
        notify { it.onEndErrorSync(error) }
    }

    private fun notify(action: (SyncSubscribe) -> Unit) {
        // Iterates a copy of the set, so a subscriber that adds or removes itself inside its
        // callback does not break the loop.
        subscribers.toList().forEach(action)
    }
}
