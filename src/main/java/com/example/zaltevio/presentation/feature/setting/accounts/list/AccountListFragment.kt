/*
 * Shows the stored accounts in a RecyclerView fed by AccountListViewModel.accounts. It reloads
 * them from the database on each resume and after each sync. Swipe-to-refresh and onRefresh only
 * start a sync; the spinner follows the view model's showProgress, not the gesture. AccountAdapter
 * binds one row per account, showing its state, error text and expiry warning, and passes taps
 * back to the view model.
 */
package com.example.zaltevio.presentation.feature.setting.accounts.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.example.zaltevio.R
import com.example.zaltevio.app.utils.getDaysBeforeExpiry
import com.example.zaltevio.app.utils.setAccountState
import com.example.zaltevio.app.utils.viewBinding
import com.example.zaltevio.databinding.FragmentAccountListBinding
import com.example.zaltevio.databinding.ItemAccountBinding
import com.example.zaltevio.di.DI
import com.example.zaltevio.domain.models.settings.AccountModel
import com.example.zaltevio.presentation.base.BaseFragmentWithoutBlockProgress
import com.example.zaltevio.presentation.base.dialog.showErrorDialog
import com.example.zaltevio.presentation.base.initList

/**
 * The accounts tab of the settings: tapping an account opens its details, the button starts the
 * binding of a new one, pulling down (or the tabs' reload button, onRefresh) syncs with the server.
 */
class AccountListFragment :
    BaseFragmentWithoutBlockProgress<AccountListViewModel>(R.layout.fragment_account_list) {

    override val viewModel: AccountListViewModel by lazy {
        // ViewModelProvider keeps the instance in this fragment's store, so the DI factory is
        // called only when none is stored yet. The requested class is ignored.
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(aClass: Class<T>): T {
                return DI.app.accountListViewModel() as T
            }
        })[AccountListViewModel::class.java]
    }

    /**
     * Bound from the fragment's view, so it is valid only while that view exists.
     */
    val binding by viewBinding(FragmentAccountListBinding::bind)

    /**
     * A public lambda rather than a method, so the tabs' reload button can be handed it as a
     * value.
     */
    val onRefresh: () -> Unit = { viewModel.refresh() }

    /**
     * Created with the fragment, so the list it holds survives a rebuilt view and is set again
     * when accounts emit.
     */
    private val accountAdapter = AccountAdapter { viewModel.goToAccountDetails(it) }

    override fun initUi(savedInstanceState: Bundle?) {
        binding.accountList.initList(accountAdapter)
        // The listener only starts a sync; the spinner is turned off by showProgress when the sync
        // ends.
        binding.refresh.setOnRefreshListener { viewModel.refresh() }
        binding.newAccount.setOnClickListener { viewModel.addAccount() }
    }

    override fun initViewModel() {
        viewModel.accounts.subscribe { accountAdapter.setList(it) }
        viewModel.showProgress.subscribe { binding.refresh.isRefreshing = it }
        // Only the description is shown; the operation and code of the model are not used here.
        viewModel.showErrorModel.subscribe {
            showErrorDialog(activity?.supportFragmentManager, description = it.description)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up changes made on the details or binding screens.
        viewModel.getAccounts()
    }

    private class AccountAdapter(
        private val onClick: (AccountModel) -> Unit
    ) : RecyclerView.Adapter<AccountAdapter.AccountHolder>() {

        private var accounts: List<AccountModel> = emptyList()

        fun setList(list: List<AccountModel>) {
            accounts = list
            // Replaces the whole list and rebinds every visible row, without item animations.
            notifyDataSetChanged()
        }

        override fun getItemCount() = accounts.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AccountHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_account, parent, false)
        )

        override fun onBindViewHolder(holder: AccountHolder, position: Int) =
            holder.bind(accounts[position])

        inner class AccountHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val binding = ItemAccountBinding.bind(view)

            // Every view is set on each bind, including visibility and click listener, because
            // holders are recycled. A row left untouched would keep another account's text or
            // warning.
            fun bind(account: AccountModel) = with(binding) {
                accountName.text = account.name
                setAccountState(account, accountState)
                // Unknown error states map to null, which hides the error line.
                val errorText = when (account.errorState) {
                    AccountModel.ERROR_STATE_BLOCKED -> R.string.account_cert_blocked
                    AccountModel.ERROR_STATE_UNKNOWN -> R.string.account_cert_error
                    AccountModel.ERROR_STATE_AUTHENTICATION_OFF -> R.string.account_cert_auth_off
                    else -> null
                }
                accountErrorState.isVisible = errorText != null
                // The string is expected to hold a format placeholder that receives the account
                // name.
                errorText?.let { accountErrorState.text = root.context.getString(it).format(account.name) }
                val daysLeft = getDaysBeforeExpiry(account.notBeforeInSeconds, account.notAfterInSeconds)
                // A null day count hides the expiry warning; otherwise the block shows the number
                // of days.
                accountExpiryDateWarningBlock.isVisible = daysLeft != null
                daysLeft?.let { accountExpiryDateWarningBlock.setExpiryDays(it) }
                // The listener is replaced on each bind, so a tap always reports the account
                // currently shown.
                root.setOnClickListener { onClick(account) }
            }
        }
    }
}
