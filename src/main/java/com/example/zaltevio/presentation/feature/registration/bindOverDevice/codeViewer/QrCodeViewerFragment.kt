/*
 * Shows a QR screen for binding another device, working in one of two modes picked by which
 * argument is present. In account mode it encodes the account's name, server URL, uid and kid as
 * JSON into a QR bitmap, and a confirm dialog starts a scan with that kid. In kid mode it starts
 * scanning as soon as the UI is set up. The view model runs the scan and submit steps and posts
 * progress, error and success events, which the fragment renders. A cancelled kid-mode scan sets a
 * flag that onResume turns into a back navigation.
 */
package com.example.zaltevio.presentation.feature.registration.bindOverDevice.codeViewer

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.example.zaltevio.R
import com.example.zaltevio.app.utils.dpToPx
import com.example.zaltevio.app.utils.mapToJson
import com.example.zaltevio.app.utils.viewBinding
import com.example.zaltevio.databinding.FragmentQrCodeViewerBinding
import com.example.zaltevio.di.DI
import com.example.zaltevio.domain.models.settings.AccountModel
import com.example.zaltevio.presentation.base.BaseFragmentWithoutBlockProgress
import com.example.zaltevio.presentation.base.dialog.showErrorDialog
import com.example.zaltevio.presentation.base.dialog.showSuccessDialog
import com.example.zaltevio.presentation.feature.registration.bindOverDevice.DeviceBindInfoDialog2
import com.example.zaltevio.presentation.feature.registration.bindOverDevice.codeGenerator.QRTextGenerator

class QrCodeViewerFragment :
    BaseFragmentWithoutBlockProgress<QrCodeViewerViewModel>(R.layout.fragment_qr_code_viewer) {

    companion object {
        const val DATA_FOR_GENERATE_QR = "DATA_FOR_GENERATE_QR"
        const val KID_TAG = "KID_TAG"
        /**
         * Account mode: only DATA_FOR_GENERATE_QR is set, so argKid stays null and initUi draws
         * the QR code.
         */
        fun getInstance(accountModel: AccountModel): QrCodeViewerFragment {
            return QrCodeViewerFragment().apply {
                arguments = bundleOf(DATA_FOR_GENERATE_QR to accountModel)
            }
        }
        /**
         * Kid mode: only KID_TAG is set, so initUi skips the QR and starts scanning at once.
         */
        fun getInstance(kid: String): QrCodeViewerFragment {
            return QrCodeViewerFragment().apply {
                arguments = bundleOf(KID_TAG to kid)
            }
        }
    }

    override val viewModel: QrCodeViewerViewModel by lazy { DI.app.qrCodeViewerViewModel() }

    private val binding by viewBinding(FragmentQrCodeViewerBinding::bind)

    private val argKid by lazy { arguments?.getString(KID_TAG) }
    /**
     * API 33+ uses the typed getParcelable. Older versions use the untyped call plus a safe cast,
     * so a value of another type gives null rather than an exception.
     */
    private val argAccountModel by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(DATA_FOR_GENERATE_QR, AccountModel::class.java)
            } else {
                it.getParcelable<Parcelable>(DATA_FOR_GENERATE_QR) as? AccountModel
            }
        }
    }

    /**
     * Key order in the result is up to mapToJson, since a HashMap keeps no order.
     */
    private fun createJsonContent(accountModel: AccountModel): String {

        val map = hashMapOf(
            "name" to accountModel.name,

            "service_url" to accountModel.serverUrl,

            "uid" to accountModel.uid,

            "kid" to accountModel.kid
        )
        return mapToJson(map)
    }

    /**
     * Set only by the kid-mode scan's onCancel callback and read in onResume.
     */
    private var isNeedCloseFragment: Boolean = false
    override fun initUi(savedInstanceState: Bundle?) {
        binding.back.setOnClickListener {
            viewModel.onBackPressed()
        }

        // The two modes show opposite panels: registrationInfo for kid mode and scanCodeView for
        // account mode.
        binding.registrationInfo.isVisible = argKid != null

        binding.scanCodeView.isVisible = argKid == null

        // The elvis branch runs only when argKid is null, because the let block returns Unit. If
        // neither argument is present, neither path runs.
        argKid?.let { kid ->
            viewModel.scanQR(kid) {
                isNeedCloseFragment = true
            }
        } ?: argAccountModel?.let { account ->
            val text = createJsonContent(account)

            // 256 dp is converted to pixels, so the QR keeps the same physical size on any screen
            // density.
            val qrCodeGenerator = QRTextGenerator(text, requireContext().dpToPx(256f))
            // WHITE is set before getBitmap is called, so the assignment is in place when the
            // bitmap is built.
            qrCodeGenerator.WHITE = ContextCompat.getColor(requireContext(), R.color.support_color_1)

            binding.qrCode.setImageBitmap(qrCodeGenerator.getBitmap())

            binding.continueButton.setOnClickListener {
                // This is null when the fragment has no activity or window; the value is passed to
                // the dialog as it is.
                val width = activity?.window?.decorView?.width
                DeviceBindInfoDialog2(width).apply {
                    // No onClose is passed here, so cancelling this scan only hides the progress
                    // and leaves the fragment open.
                    onConfirmButtonClicked = {
                        viewModel.scanQR(account.kid)
                    }
                }.show(childFragmentManager, QrCodeViewerFragment::class.java.simpleName)
            }
        }
    }

    override fun initViewModel() {
        subscribe(viewModel.showErrorModel) {
            showErrorDialog(activity?.supportFragmentManager, it.operation, it.description)
        }

        subscribe(viewModel.showProgress) {
            binding.loader.visibility = if (it) View.VISIBLE else View.GONE
        }

        // Hiding scanCodeView stops a repeat scan. Dismissing the dialog goes back two screens
        // through onEndNewBinding.
        subscribe(viewModel.showSuccess) {
            binding.scanCodeView.isVisible = false

            showSuccessDialog(activity?.supportFragmentManager, it) {
                viewModel.onEndNewBinding()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Checked on resume so the back navigation runs once the fragment is visible again after
        // the scanner returns.
        if (isNeedCloseFragment) {
            viewModel.goBackFragment()
        }
    }
}
