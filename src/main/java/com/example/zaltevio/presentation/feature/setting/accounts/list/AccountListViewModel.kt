/*
 * Loads the accounts from the database into accounts and starts syncs when asked. As a
 * SyncSubscribe it turns sync start and end into showProgress and reloads the list after every
 * sync, so the screen shows the database state whether the sync failed or not. The fragment's
 * lifecycle drives subScribeSync and unSubScribeSync.
 */
package com.example.zaltevio.presentation.feature.setting.accounts.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.example.zaltevio.R
import com.example.zaltevio.app.sync.SyncError
import com.example.zaltevio.app.sync.SyncManager
import com.example.zaltevio.app.sync.SyncSubscribe
import com.example.zaltevio.domain.interactor.user.UserInteractor
import com.example.zaltevio.domain.models.settings.AccountModel
import com.example.zaltevio.presentation.base.BaseViewModel
import com.example.zaltevio.presentation.base.ContextResource
import com.example.zaltevio.presentation.base.ShowErrorModel
import com.example.zaltevio.presentation.base.setData
import javax.inject.Inject

/**
 * The accounts tab of the settings: the stored accounts, refreshed by a sync with the server.
 */
class AccountListViewModel @Inject constructor(
    private val syncManager: SyncManager,
    private val userInteractor: UserInteractor,
    private val context: ContextResource,
) : BaseViewModel(), SyncSubscribe {

    /**
     * Written only here; the screen sees the read-only accounts.
     */
    private val _accounts = MutableLiveData<List<AccountModel>>()
    val accounts: LiveData<List<AccountModel>> = _accounts

    fun getAccounts() {
        userInteractor.getAccountsDB(
            onSuccess = { setData(_accounts, it) },
            onError = {
                showError(ShowErrorModel(description = context.getString(R.string.account_state_error)))
            }
        )
    }

    fun refresh() {
        // The result arrives later through the sync callbacks below, not from this call.
        syncManager.runSync()
    }

    fun goToAccountDetails(account: AccountModel) {
        navigator.gotoAccountDetails(account.kid)
    }

    fun addAccount() {
        navigator.gotoBindingScreen(false)
    }

    override fun subScribeSync() {
        syncManager.addSubscribe(this)
        // Subscribing shows a sync that is already running, so a screen opened mid-sync starts
        // with the spinner on.
        showProgress(syncManager.runningSyncs)
    }

    override fun unSubScribeSync() {
        // Without this the sync manager would keep calling a screen that is gone.
        syncManager.removeSubscribe(this)
    }

    override fun onStartSync() {
        showProgress(true)
    }

    override fun onEndSuccessSync() {
        showProgress(false)
        // Reloads from the database, since the list is never filled from the sync itself.
        getAccounts()
    }

    override fun onEndErrorSync(error: SyncError) {
        showProgress(false)
        // The list is reloaded after a failed sync too; no error is shown here.
        getAccounts()
    }

    override fun onBackPressed() {}
}
