/*
 * Runs the certificate list screen. A list adapter forwards row actions to CertListViewModel,
 * initUi wires the refresh, add and install controls and starts the first load, and initViewModel
 * mirrors the view model's streams into views and dialogs. Adding a certificate goes from the view
 * model's openCertInstallationDialog event to the installation dialog, then the system file
 * picker, onActivityResult, a confirmation dialog and finally viewModel.addCert. Success events
 * and matching push notifications both trigger a reload of the list.
 */
package com.example.zaltevio.presentation.feature.setting.cert.certlist

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.example.zaltevio.R
import com.example.zaltevio.app.utils.toast
import com.example.zaltevio.app.utils.viewBinding
import com.example.zaltevio.databinding.FragmentCertListBinding
import com.example.zaltevio.di.DI
import com.example.zaltevio.domain.models.settings.CertificateModel
import com.example.zaltevio.domain.models.settings.cert.ClientKeyContainerType
import com.example.zaltevio.presentation.base.BaseFragmentWithoutBlockProgress
import com.example.zaltevio.presentation.base.IBasePushFragment
import com.example.zaltevio.presentation.base.baseView.NavigationBar
import com.example.zaltevio.presentation.base.dialog.ChangeKeyCarrierBottomDialog
import com.example.zaltevio.presentation.base.dialog.showErrorDialog
import com.example.zaltevio.presentation.base.dialog.showInstallationDialog
import com.example.zaltevio.presentation.base.dialog.showSuccessDialog
import com.example.zaltevio.presentation.base.dialog.SuccessBindingAccountDialog
import com.example.zaltevio.presentation.base.getFileName
import com.example.zaltevio.presentation.base.initList
import com.example.zaltevio.presentation.base.liveData.LiveEvent
import com.example.zaltevio.presentation.feature.setting.cert.certlist.adapters.CertListAdapter
import com.example.zaltevio.presentation.feature.setting.settingsList.SettingTabView

class CertListFragment : BaseFragmentWithoutBlockProgress<CertListViewModel>(R.layout.fragment_cert_list), IBasePushFragment {

    companion object {
        /**
         * Request code passed to the picker; onActivityResult ignores results carrying any other
         * code.
         */
        const val SET_NEW_CERT_CODE = 1
    }

    val binding by viewBinding(FragmentCertListBinding::bind)

    // Error codes for which no error dialog is shown
    private val noShowErrorCodes = setOf(
        231,
        287,
        11
    )

    /**
     * Built lazily through a factory that returns the instance from DI.app whatever modelClass is
     * asked for; ViewModelProvider keeps it per fragment, so later lookups reuse it.
     */
    override val viewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return DI.app.certListViewModel() as T
            }
        }).get(CertListViewModel::class.java)
    }

    /**
     * The lambdas read viewModel only when invoked, so building the adapter at field
     * initialisation does not create the view model. The last callback opens the key-carrier
     * dialog and passes the chosen container type, together with the row's model, to signCert.
     */
    private val certAdapter =
        CertListAdapter(
            { viewModel.goToCertDescription(it) },
            { viewModel.onCertInstallPressed(it) },
            { viewModel.installCertificate(it) }
        ) { certModel ->
            ChangeKeyCarrierBottomDialog.showDialogWithParam(activity?.supportFragmentManager) { signCert(it, certModel) }
        }

    /**
     * Asks for a single openable file of any MIME type; the choice comes back to onActivityResult
     * under SET_NEW_CERT_CODE.
     */
    fun chooseFileForNewCertIntent() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.run {
            addCategory(Intent.CATEGORY_OPENABLE)
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
            type = "*/*"
        }

        startActivityForResult(
            Intent.createChooser(
                intent,
                getString(R.string.file_select)
            ),
            SET_NEW_CERT_CODE,
            null
        )
    }

    override fun initUi(savedInstanceState: Bundle?) {
        with(binding) {
            currentActivity?.showNavigateBar(NavigationBar.NavigationBarTabs.CERTS)
            certList.initList(certAdapter)
            certListTabLayout.tabsView.addTab(
                certListTabLayout.tabsView.newTab().also { it.customView = SettingTabView(requireContext()).also { it.text = getString(R.string.menu_certs) } })
            // Both refresh layouts reload the same way, because initViewModel shows only one of
            // them at a time depending on whether the list is empty.
            certListRefresh.setOnRefreshListener { viewModel.getCertList() }
            certListEmptyHintToRefresh.setOnRefreshListener { viewModel.getCertList() }
            certListAddBtn.setOnClickListener { viewModel.goToCreateCert() }
            certListInstallBtn.setOnClickListener { viewModel.goToInstallCert() }
            certListTabLayout.setOnReloadClick { viewModel.getCertList() }
            viewModel.getCertList()
        }
    }

    override fun initViewModel() {
        with(viewModel) {
            subscribe(isCreateBtnVisible) { binding.certListAddBtn.visibility = if (it) View.VISIBLE else View.GONE }
            // For an empty list the hint becomes VISIBLE and the list INVISIBLE, which keeps its
            // layout space; for a non-empty list the reverse happens and the adapter gets the
            // items.
            subscribe(certList) {
                binding.certListEmptyHintToRefresh.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
                binding.certListRefresh.visibility = if (it.isEmpty()) View.INVISIBLE else View.VISIBLE
                certAdapter.setList(it)
            }
            subscribe(blockProgress) { currentActivity?.setProgressState(it == true) }
            // Both spinners follow the same flag, so whichever layout is showing reflects the
            // loading state.
            subscribe(showProgress) {
                binding.certListRefresh.isRefreshing = it
                binding.certListEmptyHintToRefresh.isRefreshing = it
            }
            // The list is reloaded before the success dialog appears, so it shows the change
            // behind the dialog.
            subscribe(showSuccess) {
                viewModel.getCertList()
                showSuccessDialog(activity?.supportFragmentManager, it)
            }
            subscribe(showToast) { context?.toast(it) }
            // Codes in noShowErrorCodes are dropped silently; for example, code 231 shows nothing,
            // while any other code opens a dialog with the operation and description.
            subscribe(showErrorModel) { if (!noShowErrorCodes.contains(it.code)) showErrorDialog(activity?.supportFragmentManager, it.operation, it.description) }
            subscribe(openCertInstallationDialog) {
                showInstallationDialog(activity?.supportFragmentManager, it.accountName, it.serverUrl) { chooseFileForNewCertIntent() }
            }
        }
    }

    /**
     * The base class reads its progress event from the view model's showProgressDialog.
     */
    override val showProgress: LiveEvent<Boolean> get() = viewModel.showProgressDialog

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SET_NEW_CERT_CODE) {
            // With no returned Intent or Uri nothing happens. Otherwise a confirmation is shown,
            // titled with the file name or an empty string, and the whole Intent goes to addCert
            // only when the second button is pressed.
            data?.data?.let { uri ->
                SuccessBindingAccountDialog.showDialogWithParams(
                    activity?.supportFragmentManager,
                    SuccessBindingAccountDialog.SuccessBindingAccountModel(
                        title = getFileName(uri, requireContext()) ?: "",
                        firstBtnText = getString(R.string.cancel),
                        secondBtnText = getString(R.string.continue_str),
                        isUserCancel = false,
                        description = getString(R.string.cert_set)
                    )
                ).onSecondBtnClicked = {
                    viewModel.addCert(data)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the pull-to-refresh spinner so it is not left running when the screen returns.
        binding.certListRefresh.isRefreshing = false
    }

    fun signCert(clientKeyContainerType: ClientKeyContainerType, certificateModel: CertificateModel) = viewModel.onCertSignPressed(clientKeyContainerType, certificateModel)

    override fun updateIfNeed(notifyId: Int, pushType: String) {
        // Only this push type reloads the list, and notifyId is passed on to the view model.
        if (pushType == "certificates.state.changed") viewModel.updateCertList(notifyId)
    }
}
