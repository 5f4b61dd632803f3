/*
 * Backs MainActivity by forwarding tab and push navigation to the shared navigator. It also runs
 * two timers. setCollapsedTime and checkCollapsedTime pair up around a stay in the background to
 * decide whether the PIN screen is shown. checkAccountBlockedTimers reads blocked accounts, writes
 * back the expired ones cleared and starts a sync. It then schedules itself for the next expiry.
 * blockTimerJob ensures only one such schedule is pending.
 */
package com.example.zaltevio.presentation.feature.main.viewmodel

import androidx.fragment.app.FragmentManager
import com.example.zaltevio.app.sync.SyncManager
import com.example.zaltevio.data.converts.UserConverts
import com.example.zaltevio.data.pushes.ZalteVioPush
import com.example.zaltevio.domain.interactor.preference.PreferenceInteractor
import com.example.zaltevio.domain.interactor.user.UserInteractor
import com.example.zaltevio.presentation.base.BaseViewModel
import com.example.zaltevio.presentation.feature.auth.pinCode.PinCodeKeys
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The view model of MainActivity: gives the navigator its fragment manager, switches the bottom
 * tabs, locks the app with the PIN after a long stay in the background, and lifts the temporary
 * block of accounts when its time is over.
 */
class MainViewModel @Inject constructor(
    private val preferenceInteractor: PreferenceInteractor,
    private val appCoroutineScope: CoroutineScope,
    private val userInteractor: UserInteractor,
    private val syncManager: SyncManager,
) : BaseViewModel() {

    /**
     * Milliseconds when the app was last sent to the background; 0 means no stay is recorded.
     */
    private var collapsedTime = 0L

    private var blockTimerJob: Job? = null

    fun afterInit(fragmentManager: FragmentManager) {
        // Must run before any navigation call, since the navigator needs the fragment manager to
        // swap screens.
        navigator.initFragmentManager(fragmentManager)
    }

    fun navigateByPush(push: ZalteVioPush) {
        navigator.createChainFromPush(push)
    }

    fun showSplashScreen() {
        navigator.goToSplashScreen()
    }

    fun setDocsFragment() {
        navigator.goToDocsScreen()
    }

    fun setCertListFragment() {
        navigator.replaceCertListFragment()
    }

    fun setHelpFragment() {
        navigator.replaceHelpFragment()
    }

    fun setSettingsFragment() {
        navigator.goToMainSettingsScreen()
    }

    fun setDebugFragment() {
        navigator.replaceDebugFragment()
    }

    fun setCollapsedTime() {
        collapsedTime = System.currentTimeMillis()
    }

    /**
     * After more than LOCK_TIMEOUT_MS in the background the PIN is asked again, if there is a PIN
     * and an active account (without one the app is not past the first screens).
     */
    fun checkCollapsedTime() {
        val collapsed = collapsedTime
        collapsedTime = 0L
        // The stored time is reset before the checks, so one stay triggers at most one lock.
        // Example: collapsed at 1 000 000 and resumed at 1 299 999 gives 299 999 ms, under the
        // timeout, so nothing happens; resumed at 1 300 000 gives 300 000 ms and goes on to the
        // PIN check.
        if (collapsed == 0L || System.currentTimeMillis() - collapsed < LOCK_TIMEOUT_MS) return
        // Without a PIN there is nothing to ask, so the app stays unlocked.
        if (preferenceInteractor.isPinCodeEmpty()) return
        // Errors are ignored, so a failed account read leaves the app unlocked.
        userInteractor.getOnlyActiveAccount(
            onSuccess = { accounts ->
                if (accounts.isNotEmpty()) navigator.goToPinCodeScreen(PinCodeKeys.AUTHORIZATION)
            },
            onError = {}
        )
    }

    /**
     * Accounts the server blocked for a while (ERROR_STATE_BLOCKED, blockTimer in seconds) are
     * freed when their time is over and checked again by a sync; for the others a check is planned
     * for the earliest end.
     */
    fun checkAccountBlockedTimers() {
        // Work happens in the callback; any previous timer is cancelled there, so at most one
        // scheduled recheck exists.
        userInteractor.getBlockedAccounts(
            onSuccess = { accounts ->
                blockTimerJob?.cancel()
                val now = Date().time / 1000
                val expired = accounts.filter { it.blockTimer <= now }
                if (expired.isNotEmpty()) {
                    // The expired accounts are written back with errorState empty and blockTimer
                    // 0, and the sync starts only after that write succeeds.
                    userInteractor.insertAccountsDB(
                        expired.map {
                            UserConverts.accountModelToEntity(it.copy(errorState = "", blockTimer = 0))
                        },
                        onSuccess = { syncManager.runSync() },
                        onError = {}
                    )
                }
                val nextEnd = accounts.filter { it.blockTimer > now }.minOfOrNull { it.blockTimer }
                    ?: return@getBlockedAccounts
                blockTimerJob = appCoroutineScope.launch {
                    // now and nextEnd are in seconds. Example: now 1000 and nextEnd 1090 give a
                    // delay of 90 000 ms.
                    delay((nextEnd - now) * 1000)
                    // The recheck runs on the main thread and reloads the accounts. Accounts
                    // blocked in the meantime are therefore also covered, and the chain repeats
                    // until none remain. The job lives in the injected scope, not one tied to this
                    // view model; only the next call cancels it.
                    withContext(Dispatchers.Main) { checkAccountBlockedTimers() }
                }
            },
            onError = {}
        )
    }

    companion object {
        /**
         * 5 × 60 × 1000 = 300 000 ms, five minutes.
         */
        const val LOCK_TIMEOUT_MS = 5 * 60 * 1000L
    }
}
