/*
 * Shows the certificates from the NFC list and installs one after the user confirms it. initUi
 * wires both swipe-refresh layouts and the toolbar back icon to the view model, then starts the
 * first load. initViewModel routes the view model's list, progress, success, toast and error
 * streams into the list, the spinners and the dialogs. Tapping a certificate opens the
 * confirmation dialog. Its callback passes the certificate, with the chosen kid and uid, to
 * installCertificateExternal.
 */
package com.example.zaltevio.presentation.feature.setting.cert.installCert

import android.os.Bundle
import androidx.core.view.isVisible
import com.example.zaltevio.R
import com.example.zaltevio.app.utils.toast
import com.example.zaltevio.app.utils.viewBinding
import com.example.zaltevio.databinding.FragmentInstallCertBinding
import com.example.zaltevio.di.DI
import com.example.zaltevio.presentation.base.BaseFragmentWithAppToolbar
import com.example.zaltevio.presentation.base.initList
import com.example.zaltevio.presentation.base.dialog.showErrorDialog
import com.example.zaltevio.presentation.base.dialog.showSuccessDialog
import com.example.zaltevio.presentation.base.liveData.LiveEvent
import com.example.zaltevio.presentation.feature.setting.cert.certlist.adapters.CertListNfcAdapter
import com.example.zaltevio.presentation.feature.setting.cert.installCert.CertInstallationConfirmDialog.CertInstallConfirmDialogModel
import com.example.zaltevio.presentation.feature.setting.cert.installCert.CertInstallationConfirmDialog.Companion.showDialogWithParams

class InstallCertFragment : BaseFragmentWithAppToolbar<InstallCertViewModel>(R.layout.fragment_install_cert) {
    private val binding by viewBinding(FragmentInstallCertBinding::bind)
    /**
     * The base fragment's progress follows showProgressDialog, while the swipe spinners follow the
     * separate showProgress stream below.
     */
    override val showProgress: LiveEvent<Boolean> get() = viewModel.showProgressDialog
    override val viewModel by lazy { DI.app.installCertViewModel() }

    private val certAdapter =
        CertListNfcAdapter() { certificate ->
            showDialogWithParams(activity?.supportFragmentManager, CertInstallConfirmDialogModel { kid, uid ->
                viewModel.installCertificateExternal(certificate, kid, uid)
            })
        }

    override fun initUi(savedInstanceState: Bundle?) {
        currentActivity?.hideNavigateBar()
        binding.apply {
            appToolbar.onBackIconClick = { viewModel.onBackPressed() }
            certList.initList(certAdapter)
            refresh.setOnRefreshListener { viewModel.getCertListNFC() }
            // The empty-list hint has its own refresh layout, so a pull reloads the list even
            // while the hint is shown.
            emptyListHintSwipeToRefresh.setOnRefreshListener { viewModel.getCertListNFC() }
        }
        viewModel.getCertListNFC()
    }

    override fun initViewModel() {
        // The hint is visible exactly when the list is empty, and the adapter receives the list in
        // either case.
        subscribe(viewModel.certList) { list ->
            binding.emptyListHintSwipeToRefresh.isVisible = list.isEmpty()
            certAdapter.setList(list)
        }
        // Both spinners are driven together, since either layout can start a reload.
        subscribe(viewModel.showProgress) {
            binding.refresh.isRefreshing = it
            binding.emptyListHintSwipeToRefresh.isRefreshing = it
        }
        subscribe(viewModel.showSuccess) { showSuccessDialog(activity?.supportFragmentManager, it) }
        subscribe(viewModel.showToast) { context?.toast(it) }
        subscribe(viewModel.showErrorModel) { errorModel ->
            showErrorDialog(activity?.supportFragmentManager, errorModel.operation, errorModel.description)
        }
        // A non-empty description shows an error dialog whose close callback leaves the screen. An
        // empty one leaves at once, with no dialog.
        subscribe(viewModel.onCloseError) { errorDescription ->
            errorDescription.takeIf { it.isNotEmpty() }?.let {
                showErrorDialog(activity?.supportFragmentManager, it) { viewModel.onBackPressed() }
            } ?: viewModel.onBackPressed()
        }
    }

    /**
     * Stops the list's refresh spinner when the fragment pauses. The empty-hint layout's spinner
     * is left as it is.
     */
    override fun onPause() {
        super.onPause()
        binding.refresh.isRefreshing = false
    }
}
