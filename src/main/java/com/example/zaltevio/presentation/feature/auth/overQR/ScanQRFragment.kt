/*
 * Runs the QR-code step of account activation: the view model starts a scan once the view is
 * created, and this fragment reacts to the events it publishes. On success it initialises the user
 * with the account values from its arguments bundle. When an activation code is required, it
 * reveals a numeric code input and resubmits with that code. A binding error restarts the scan,
 * and the steps dialog triggers a protection change. State passes only through the arguments
 * written by newInstance and the view model's observable streams, which are subscribed in
 * initViewModel.
 */
package com.example.zaltevio.presentation.feature.auth.overQR

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixtator.sdk.utils.Constants
import com.example.zaltevio.R
import com.example.zaltevio.app.utils.hideKeyboard
import com.example.zaltevio.app.utils.viewBinding
import com.example.zaltevio.databinding.EmptyLayoutBinding
import com.example.zaltevio.di.DI
import com.example.zaltevio.presentation.base.BaseFragmentWithAppToolbar
import com.example.zaltevio.presentation.base.baseView.BaseInputWithInfoView
import com.example.zaltevio.presentation.base.dialog.showErrorDialog
import com.example.zaltevio.presentation.base.dialog.showYellowWarningAlert
import com.example.zaltevio.presentation.feature.auth.StepsUpdateDialog

class ScanQRFragment : BaseFragmentWithAppToolbar<ScanQRViewModel>(R.layout.empty_layout) {

    val binding by viewBinding(EmptyLayoutBinding::bind)

    /**
     * The factory ignores the requested class and always returns the instance from DI, so the
     * unchecked cast only holds because get asks for ScanQRViewModel.
     */
    override val viewModel: ScanQRViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(aClass: Class<T>): T {
                    return DI.app.scanQRViewModel() as T
                }
            }
        ).get(ScanQRViewModel::class.java)
    }

    // ── lifecycle ─────────────────────────────────────────────────────────────

    override fun initUi(savedInstanceState: Bundle?) {
        // The back icon goes through the view model instead of popping the back stack directly, so
        // navigation stays in one place.
        binding.appToolbar.onBackIconClick = { viewModel.onBackPressed() }
    }

    override fun initViewModel() {
        // These are read once and captured by every lambda below; the protection type falls back
        // to a non-null string because initUser and changeProtection take it as a String.
        val accountName    = arguments?.getString(ACCOUNT_NAME)
        val accountUid     = arguments?.getString(ACCOUNT_UID)
        val userUuid       = arguments?.getString(BY_KID)
        val keyProtection  = arguments?.getString(PROTECTION_TYPE) ?: ""

        subscribe(viewModel.showErrorModel) { model ->
            showErrorDialog(activity?.supportFragmentManager, model.operation, model.description) {
                viewModel.onBackPressed()
            }
        }

        subscribe(viewModel.showSuccess) {
            // newInstance always puts a non-null account name, so this guard only skips the event
            // when the fragment was created without those arguments.
            if (accountName == null) return@subscribe
            // The first attempt sends no activation code; the view model answers with
            // needActivationCode if it needs one.
            viewModel.initUser(
                nameDssUser   = accountName,
                accountUid         = accountUid,
                byKid      = userUuid,
                protectionType = keyProtection,
                activationCode      = null,
            )
        }

        subscribe(viewModel.needActivationCode) { message ->
            if (accountName == null) return@subscribe
            // A blank message just asks for a code, while a non-blank one reports a problem, for
            // example a rejected code, which is shown before the retry.
            if (message.isNotBlank()) {
                showErrorDialog(activity?.supportFragmentManager, message)
            }
            // The field is cleared so a retry never resubmits the previously entered code.
            binding.codeView.editText.setText("")
            binding.codeView.setInputMode(BaseInputWithInfoView.InputTypeCodeEnum.NUMBER_PASSWORD)
            binding.activationGroup.visibility = View.VISIBLE
            // The click listener is replaced each time this event fires, so the button keeps
            // exactly one handler, using the latest captured values.
            binding.codeEnter.setOnClickListener { btn ->
                hideKeyboard(btn)
                viewModel.initUser(
                    nameDssUser   = accountName,
                    accountUid         = accountUid,
                    byKid      = userUuid,
                    protectionType = keyProtection,
                    activationCode      = binding.codeView.text,
                )
            }
        }

        subscribe(viewModel.showBindingError) { model ->
            showErrorDialog(activity?.supportFragmentManager, model.operation, model.description) {
                // Dismissing a binding error starts a fresh scan instead of leaving the screen.
                viewModel.scanQR()
            }
        }

        subscribe(viewModel.showCancelPinAlert) { message ->
            showYellowWarningAlert(activity?.supportFragmentManager, message)
        }

        subscribe(viewModel.successBinding) {
            // Once binding succeeds, control returns to the account details screen.
            viewModel.goBackToAccountDetails()
        }

        subscribe(viewModel.showNeedStepsAlert) {
            StepsUpdateDialog().apply {
                // The protection change only runs after the user confirms, using the protection
                // type read from the arguments.
                onConfirmButtonClicked = {
                    viewModel.changeProtection(keyProtection)
                }
            }.show(childFragmentManager, "DeviceBindInfoFragment")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.scanQR()
    }

    // ── companion ─────────────────────────────────────────────────────────────

    companion object {
        /**
         * These keys link newInstance to initViewModel; renaming one side alone makes the read
         * return null.
         */
        const val ACCOUNT_NAME    = "ACCOUNT_NAME"
        const val ACCOUNT_UID     = "ACCOUNT_UID"
        const val SERVER_URL      = "SERVER_URL"
        const val BY_KID          = "BY_KID"
        const val PROTECTION_TYPE = "PROTECTION_TYPE"

        /**
         * The protection type is stored as its title string, which initViewModel reads back with
         * getString. Omitted optional values are stored as null entries, so they also read back as
         * null.
         */
        fun newInstance(
            accountName: String,
            accountUid: String? = null,
            serverUrl: String? = null,
            byKid: String? = null,
            protectionType: Constants.KeyProtectionType? = null,
        ): ScanQRFragment {
            return ScanQRFragment().apply {
                arguments = bundleOf(
                    ACCOUNT_NAME    to accountName,
                    ACCOUNT_UID     to accountUid,
                    SERVER_URL      to serverUrl,
                    BY_KID          to byKid,
                    PROTECTION_TYPE to protectionType?.title,
                )
            }
        }
    }
}
