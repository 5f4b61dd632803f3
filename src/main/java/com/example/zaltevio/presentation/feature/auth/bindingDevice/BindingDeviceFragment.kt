/*
 * Offers the ways to bind a device: over a QR code, over a server or over another device, plus a
 * help link and an optional back toolbar. newInstance stores a back flag and an optional
 * AccountModel in the arguments. initUi reads them and passes the account into each binding call
 * on BindingDeviceViewModel. Passing an account hides the device option and sets the update title.
 * Errors and warnings from the view model's LiveData become dialogs on the activity's fragment
 * manager.
 */
package com.example.zaltevio.presentation.feature.auth.bindingDevice

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.example.zaltevio.R
import com.example.zaltevio.app.utils.viewBinding
import com.example.zaltevio.databinding.FragmentBindingDeviceBinding
import com.example.zaltevio.di.DI
import com.example.zaltevio.domain.models.settings.AccountModel
import com.example.zaltevio.presentation.base.BaseFragmentWithAppToolbar
import com.example.zaltevio.presentation.base.dialog.showErrorDialog
import com.example.zaltevio.presentation.base.dialog.showYellowWarningAlert
import com.example.zaltevio.presentation.feature.registration.bindOverDevice.DeviceBindInfoDialog

class BindingDeviceFragment :
    BaseFragmentWithAppToolbar<BindingDeviceViewModel>(R.layout.fragment_binding_device) {

    companion object {
        const val CAN_GO_BACK = "CAN_GO_BACK"
        const val UPDATE_ACCOUNT = "UPDATE_ACCOUNT"
        /**
         * canGoBack is always stored. The account is put only when it is non-null, so when it is
         * absent initUi reads it back as null.
         */
        fun newInstance(canGoBack: Boolean, updateAccount: AccountModel? = null): BindingDeviceFragment {
            return BindingDeviceFragment().apply {
                arguments = bundleOf(CAN_GO_BACK to canGoBack).apply {
                    updateAccount?.let { putParcelable(UPDATE_ACCOUNT, it) }
                }
            }
        }
    }

    private val binding by viewBinding(FragmentBindingDeviceBinding::bind)

    override val viewModel: BindingDeviceViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            // Ignores the requested class and always returns the view model built by DI, cast
            // unchecked to T.
            override fun <T : ViewModel> create(aClass: Class<T>) =
                DI.app.bindingDeviceViewModel() as T
        })[BindingDeviceViewModel::class.java]
    }

    override fun initViewModel() {

        subscribe(viewModel.showErrorModel) {
            showErrorDialog(activity?.supportFragmentManager, it.operation, it.description)
        }
        subscribe(viewModel.showCancelPinAlert) {
            showYellowWarningAlert(activity?.supportFragmentManager, it)
        }
        // Uses the same dialog as showErrorModel, but passes a callback that leaves through
        // viewModel.onBackPressed.
        subscribe(viewModel.showBindingError) {
            showErrorDialog(activity?.supportFragmentManager, it.operation, it.description) {
                viewModel.onBackPressed()
            }
        }
    }

    override fun initUi(savedInstanceState: Bundle?) {
        currentActivity?.checkPostPermission()
        currentActivity?.hideNavigateBar()
        // With missing arguments this defaults to false, which hides the toolbar.
        val canGoBack = arguments?.getBoolean(CAN_GO_BACK) ?: false
        val updateAccount = arguments?.let {
            // API 33 added the typed getParcelable. Older versions use the untyped call with a
            // safe cast, which yields null on a type mismatch.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(UPDATE_ACCOUNT, AccountModel::class.java)
            }else {
                it.getParcelable<Parcelable>(UPDATE_ACCOUNT) as? AccountModel
            }
       }
        binding.overQrCode.setOnClickListener {
            viewModel.gotoBindOverQr(updateAccount)
        }
        binding.overServer.setOnClickListener {
            viewModel.gotoBindOverServer(it.context, updateAccount)
        }
        binding.overDevice.apply {
            visibility = if(updateAccount!=null) View.GONE else View.VISIBLE
            setOnClickListener {
                // The dialog receives the width and height of the activity's decor view, which are
                // null if the activity or its window is absent.
                DeviceBindInfoDialog(activity?.window?.decorView?.width, activity?.window?.decorView?.height).apply {
                    onConfirmButtonClicked = { viewModel.goToBindOverDevice() }
                }.show(childFragmentManager, "DeviceBindInfoFragment")
            }
        }
        binding.useHelp
            .apply {
                // Wrapping the string in u tags makes the help text render underlined.
                text = Html.fromHtml("<u>${getString(R.string.use_help)}</u>", Html.FROM_HTML_MODE_LEGACY)
                setOnClickListener {
                    viewModel.goToHelpFragment()
                }
            }
        binding.appToolbar.apply {
            visibility = if (canGoBack) View.VISIBLE else View.GONE
            onBackIconClick = {
                viewModel.onBackPressed()
            }
        }
        if(updateAccount!=null) binding.title.setText(R.string.title_update)
    }
}
