/*
 * Loads the user's accounts from the database and tracks which one is chosen for installing a
 * certificate. getAccountListDB must run first, because its success callback fills accounts and
 * calls initState. initState then publishes accountState and canContinue. onAccountChanged reads
 * the published state back, so it depends on that first load.
 */
package com.example.zaltevio.presentation.feature.setting.cert.installCert

import androidx.lifecycle.MutableLiveData
import com.example.zaltevio.R
import com.example.zaltevio.app.utils.moveItemToFirstPosition
import com.example.zaltevio.domain.interactor.preference.PreferenceInteractor
import com.example.zaltevio.domain.interactor.user.UserInteractor
import com.example.zaltevio.domain.models.settings.AccountModel
import com.example.zaltevio.presentation.base.BaseViewModel
import com.example.zaltevio.presentation.base.ContextResource
import com.example.zaltevio.presentation.base.ShowErrorModel
import com.example.zaltevio.presentation.base.setData
import javax.inject.Inject

class CertInstallationConfirmViewModel
@Inject constructor(
    private val userInteractor: UserInteractor,
    private val context: ContextResource,
    prefs: PreferenceInteractor
) : BaseViewModel() {

    // Read once at construction, and used only when more than one account exists.
    private val defaultKid = prefs.getUserKid()

    data class AccountState(
        val accounts: List<AccountModel>,
        val selectedAccountPosition: Int
    )

    val accountState = MutableLiveData<AccountState>()

    // Throws if called before initState has published a state.
    fun getCurrentAccountState() = accountState.value!!

    val canContinue = MutableLiveData<Boolean>()

    val checkedAccount get() = selectedAccount

    private val accounts = ArrayList<AccountModel>()

    private var selectedAccount: AccountModel? = null

    fun getAccountListDB() {
        // Each successful load appends to accounts without clearing it. An error shows a message
        // and publishes no state.
        userInteractor.getAccountsDB(
            onSuccess = { list ->
                accounts.addAll(list)
                initState()
            },
            onError = {
                showError(ShowErrorModel(description = context.getString(R.string.error_get_user_list)))
            }
        )
    }

    private fun initState() {
        // A single account is chosen whatever its kid. Otherwise, for example with accounts of kid
        // 1 and kid 2 and a default kid of 2, the kid-2 account is chosen. With no match, or no
        // accounts, the selection is null.
        selectedAccount = when (accounts.size) {
            1 -> accounts.first()
            else -> accounts.firstOrNull { it.kid == defaultKid }
        }
        // The position is 0 when an account is selected and -1 when none is.
        accountState setData AccountState(accounts.moveItemToFirstPosition(selectedAccount), if (selectedAccount == null) -1 else 0)
        // Continuing is allowed whenever any account loaded, even with no selection.
        canContinue setData accounts.isEmpty().not()
    }

    fun onAccountChanged(position: Int) {
        // An out-of-range position sets selectedAccount to null, and the elvis return below then
        // skips the state update.
        selectedAccount = getCurrentAccountState().accounts.getOrNull(position)
        accountState.value = getCurrentAccountState().copy(
            accounts = getCurrentAccountState().accounts.moveItemToFirstPosition(selectedAccount ?: return), selectedAccountPosition = 0
        )
    }

    override fun onBackPressed() {}
}
