/*
 * Shows a confirmation dialog where the user picks an account before a certificate install goes
 * ahead, and the user cannot dismiss it by tapping outside. The caller passes a callback inside a
 * serializable model through the fragment arguments. The view model loads the accounts, and its
 * live data fills the account spinner and enables or disables the confirm button. On confirm, the
 * chosen account's kid and uid go to the callback and the dialog closes.
 */
package com.example.zaltevio.presentation.feature.setting.cert.installCert

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager

import com.example.zaltevio.databinding.FragmentCertInstallationConfirmBinding
import com.example.zaltevio.di.DI
import com.example.zaltevio.presentation.base.baseView.fillData
import com.example.zaltevio.presentation.base.dialog.BaseDialogFragment

import java.io.Serializable

import kotlin.LazyThreadSafetyMode

class CertInstallationConfirmDialog : BaseDialogFragment() {

    companion object {
        const val CERT_INSTALLATION_CONFIRM_DIALOG_MODEL = "CERT_INSTALLATION_CONFIRM_DIALOG_MODEL"

        fun showDialogWithParams(fragmentManager: FragmentManager?, dialogModel: CertInstallConfirmDialogModel): CertInstallationConfirmDialog {
            val fragment = CertInstallationConfirmDialog()
            // dialogModel reads the model back from the arguments under this same key.
            fragment.arguments = bundleOf(CERT_INSTALLATION_CONFIRM_DIALOG_MODEL to dialogModel)
            return fragment.apply {
                showDialog(CertInstallationConfirmDialog::class.java.name, fragmentManager)
            }
        }
    }

    override val marginRoot: Float
        get() = 16f

    val viewModel: CertInstallationConfirmViewModel by lazy {
        DI.app.certInstallationConfirmViewModel()
    }

    val binding: FragmentCertInstallationConfirmBinding by lazy(LazyThreadSafetyMode.NONE) {
        FragmentCertInstallationConfirmBinding.inflate(layoutInflater)
    }

    /**
     * This is null when there are no arguments or the stored value is not this model type.
     */
    val dialogModel: CertInstallConfirmDialogModel? by lazy {
        arguments?.let {
            // On API 33 and above, the typed getSerializable overload is used; older versions use
            // the untyped call with a safe cast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(CERT_INSTALLATION_CONFIRM_DIALOG_MODEL, CertInstallConfirmDialogModel::class.java)
            } else {
                it.getSerializable(CERT_INSTALLATION_CONFIRM_DIALOG_MODEL) as? CertInstallConfirmDialogModel
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding.run {
            cancelButton.setOnClickListener {
                dismiss()
            }
            confirmButton.setOnClickListener {
                // Nothing happens until the view model reports a checked account. After that, the
                // dialog is dismissed even if no callback model was supplied.
                viewModel.checkedAccount?.let { viewAccount ->
                    dialogModel?.onConfirmButtonClicked?.invoke(
                        viewAccount.kid,
                        viewAccount.uid
                    )
                    dismiss()
                }
            }
            return root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCancelable(false)
        observeLiveData()
        // Loading starts after the observers are attached, and the result arrives through
        // accountState.
        viewModel.getAccountListDB()
    }

    fun observeLiveData() {
        with(binding) {
            viewModel.accountState.observe(viewLifecycleOwner) { state ->
                val spinner = accountInfo.spinner
                // The listener is cleared first so the old one is not left attached while the
                // spinner is refilled.
                spinner.onItemSelectedListener = null
                // && binds tighter than ||. With three accounts the result is true, and with one
                // account at position -1 it is true. With one account at position 0 it is false,
                // and with no accounts it is false.
                val needSelect =
                    with(state) {
                        accounts.size > 1 || selectedAccountPosition == -1 && accounts.isNotEmpty()
                    }
                spinner.fillData(
                    data = state.accounts.map { it.accountName },
                    selectedPosition = state.selectedAccountPosition,
                    isEnabled = needSelect
                ) { position ->
                    viewModel.onAccountChanged(position)
                }

                // An empty account list marks the account section as unavailable.
                accountInfo.isNotAvailable(state.accounts.isEmpty())
                accountInfo.setSpinnerEnabled(needSelect)
            }
            // The confirm button's enabled state follows canContinue.
            viewModel.canContinue.observe(viewLifecycleOwner) { canContinue ->
                binding.confirmButton.isEnabled = canContinue
            }
        }
    }

    /**
     * The default callback does nothing, so confirming without a caller-supplied callback only
     * closes the dialog.
     */
    data class CertInstallConfirmDialogModel(
        var onConfirmButtonClicked: (String, String) -> Unit = { _, _ ->
        }
    ) : Serializable

}
