/*
 * Chooses the first screen after launch by loading stored accounts and routing through the
 * navigator by account state, pin code state and any push or deep link in the launching intent.
 * showFirstScreen starts the flow: a successful load goes to onSuccessGetAccounts, while a failed
 * load or an empty list falls back to nextStepByPinCodeState. Disable mode is cleared in afterInit
 * and set to true again only on the path where no account is active.
 */
package com.example.zaltevio.presentation.feature.splash

import android.content.Intent
import com.ixtator.sdk.ZalteVioDss
import com.example.zaltevio.app.logs.LogManager
import com.example.zaltevio.app.sync.SyncManager
import com.example.zaltevio.app.utils.accountModelStates
import com.example.zaltevio.app.utils.getPushOrNull
import com.example.zaltevio.app.utils.parseDeepLink
import com.example.zaltevio.data.pushes.ZalteVioPush
import com.example.zaltevio.domain.interactor.preference.PreferenceInteractor
import com.example.zaltevio.domain.interactor.user.UserInteractor
import com.example.zaltevio.domain.models.settings.AccountModel
import com.example.zaltevio.presentation.base.BaseViewModel
import com.example.zaltevio.presentation.feature.auth.pinCode.PinCodeKeys
import javax.inject.Inject

class SplashScreenViewModel @Inject constructor(
    private val syncManager: SyncManager,
    private val userInteractor: UserInteractor,
    private val preferenceInteractor: PreferenceInteractor,
    private val logManager: LogManager,
) : BaseViewModel() {

    /**
     * Sets up file logging and passes the SDK logger to ZalteVioDss before clearing disable mode,
     * so disable mode stays on only if onSuccessGetAccounts sets it again.
     */
    fun afterInit() {
        logManager.createFileLog()
        ZalteVioDss.setExternalLogger(
            logManager.getBaseSdkLog()
        )
        preferenceInteractor.isDisableMode = false
    }

    fun isDssInit(): Boolean {
        return preferenceInteractor.isInitialized
    }

    fun moveWithoutProtection() {
        preferenceInteractor.pinCodeCreated()
        navigator.gotoBindingScreen(true)
    }

    /**
     * There are three cases: a created but empty pin code opens binding directly, a created
     * non-empty pin code asks for it first, and anything else goes through moveWithoutProtection.
     */
    fun nextStepByPinCodeState() {
        if (preferenceInteractor.isPinCodeCreated() && preferenceInteractor.isPinCodeEmpty()) {
            navigator.gotoBindingScreen(true)
        } else if (preferenceInteractor.isPinCodeCreated() && !preferenceInteractor.isPinCodeEmpty()) {
            navigator.goToPinCodeScreen(PinCodeKeys.AUTH_BEFORE_BINDING)
        } else {
            moveWithoutProtection()
        }
    }

    fun notifyInitializationEnded() {
        preferenceInteractor.notifyInitializationEnded()
    }

    override fun onBackPressed() {}

    fun onSuccessGetAccounts(list: List<AccountModel>, intent: Intent?) {
        val push = intent?.getPushOrNull()
        val deepLinkData = intent?.parseDeepLink(logManager)
        if (list.isNotEmpty()) {
            // One account with state "Active" is enough to take this branch.
            val isExistActiveAccount = list.firstOrNull { it.state == "Active" }
            if (isExistActiveAccount != null) {
                // Without a pin code, a deep link wins over a push. With a pin code, only the push
                // is passed to the pin code screen. Sync starts after navigation in every active
                // case.
                if (preferenceInteractor.isPinCodeEmpty() && deepLinkData != null) {
                    navigator.createChainFromPush(deepLinkData)
                } else if (preferenceInteractor.isPinCodeEmpty() && push == null) {
                    navigator.goToDocsScreen()
                } else if (preferenceInteractor.isPinCodeEmpty() && push != null) {
                    navigator.createChainFromPush(push)
                } else {
                    navigator.goToPinCodeScreen(PinCodeKeys.AUTHORIZATION, push)
                }
                syncManager.runSync()
            } else {
                // True when no account has an unknown state without an error
                val isAccountsWithNotRelevantState = list.firstOrNull {
                    it.state !in accountModelStates && it.errorState == ""
                } == null
                // For example, accounts whose states are all in accountModelStates, or unknown
                // states that have a non-empty errorState, lead here. One unknown state with an
                // empty errorState skips navigation entirely.
                if (isAccountsWithNotRelevantState) {
                    preferenceInteractor.isDisableMode = true
                    val accountPush = push is ZalteVioPush.Account || push is ZalteVioPush.AccountList
                    if (accountPush && preferenceInteractor.isPinCodeEmpty()) {
                        // The !! cannot fail here, because accountPush is true only when push is
                        // one of the two account push types.
                        navigator.createChainFromPush(push!!)
                    } else if (accountPush && !preferenceInteractor.isPinCodeEmpty()) {
                        navigator.goToPinCodeScreen(PinCodeKeys.AUTH_BEFORE_GO_TO_SETTINGS, push)
                    } else if (!accountPush && preferenceInteractor.isPinCodeEmpty()) {
                        navigator.goToSettingsScreen()
                    } else if (!accountPush && !preferenceInteractor.isPinCodeEmpty()) {
                        navigator.goToPinCodeScreen(PinCodeKeys.AUTH_BEFORE_GO_TO_SETTINGS)
                    }
                }
            }
        } else {
            nextStepByPinCodeState()
        }
    }

    /**
     * The error callback routes the same way as an empty account list does.
     */
    fun showFirstScreen(intent: Intent?) {
        userInteractor.getAccountsDB(
            { onSuccessGetAccounts(it, intent) },
            { nextStepByPinCodeState() }
        )
    }
}
