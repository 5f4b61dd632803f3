/*
 * Runs a camera QR scanner screen: it passes each decoded raw string to the view model and turns
 * the view model's streams into dialogs, alerts and progress state. onCreate creates a
 * single-thread executor. onStart either starts the camera at once or asks for permissions first,
 * and a full grant starts the camera from the result callback. The view model's emitted states are
 * handled in initViewModel, where dialog buttons hand control back to the view model to navigate,
 * retry or go back.
 */
package com.example.zaltevio.presentation.feature.registration.bindOverDevice.codeScanner

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.ixtator.sdk.ui.base.fragment.getScreenSize
import com.ixtator.sdk.ui.qr.activity.BarcodeThreadDecode
import com.example.zaltevio.R
import com.example.zaltevio.app.utils.toast
import com.example.zaltevio.app.utils.viewBinding
import com.example.zaltevio.databinding.FragmentQrCodeScannerBinding
import com.example.zaltevio.di.DI
import com.example.zaltevio.presentation.base.BaseFragmentWithoutBlockProgress
import com.example.zaltevio.presentation.base.dialog.SuccessBindingAccountDialog
import com.example.zaltevio.presentation.base.dialog.showAttentionDialog
import com.example.zaltevio.presentation.base.dialog.showErrorDialog
import com.example.zaltevio.presentation.base.dialog.showRedWarningAlert
import com.example.zaltevio.presentation.base.dialog.showYellowWarningAlert
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class QrCodeScannerFragment: BaseFragmentWithoutBlockProgress<QrCodeScannerViewModel>(R.layout.fragment_qr_code_scanner) {

    private val binding by viewBinding(FragmentQrCodeScannerBinding::bind)
    /**
     * Assigned in onCreate, so it exists before onStart hands it to the scanner as the thread for
     * camera analysis.
     */
    private lateinit var cameraExecutor: ExecutorService

    private val barcodeThreadDecode = BarcodeThreadDecode()
    /**
     * Camera is always required, and storage write is added only on API 28 (P) and lower, so on
     * API 29 and up the array holds the camera permission alone.
     */
    private val REQUIRED_PERMISSIONS = mutableListOf(
        Manifest.permission.CAMERA,
    ).apply {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }.toTypedArray()

    override fun initUi(savedInstanceState: Bundle?) {
        initScanner()

        binding.back.setOnClickListener {
            viewModel.onBackPressed()
        }
    }

    override fun initViewModel() {
        with(viewModel) {
            // Each dialog button passes the model's own target state to goToNextScreen, so the
            // model, not this fragment, decides where each choice leads.
            subscribe(userInfo) { model ->
                SuccessBindingAccountDialog.showDialogWithParams(
                    activity?.supportFragmentManager,
                    model
                ).apply {
                    onFirstBtnClicked = {
                        viewModel.goToNextScreen(model.nextViewStateFirstBtn)
                    }
                    onSecondBtnClicked = {
                        viewModel.goToNextScreen(model.nextViewStateSecondBtn)
                    }
                }
            }

            // Dismissing a binding error calls goBack, while the generic error below calls
            // onBackPressed.
            subscribe(showBindingError) {model ->
                showErrorDialog(activity?.supportFragmentManager, model.operation, model.description) {
                    viewModel.goBack()
                }
            }

            subscribe(showCancelPinAlert) {
                showYellowWarningAlert(activity?.supportFragmentManager, it)
            }

            subscribe(showWarning) {
                showRedWarningAlert(activity?.supportFragmentManager, it) {
                    viewModel.onBackPressed()
                }
            }

            // The scanner group is hidden whatever value arrives, so a false value hides the
            // loader and info but does not bring the scanner back.
            subscribe(showProgress) {
                binding.apply {
                    codeScannerGroup.isVisible = false
                    loader.isVisible = it
                    registrationInfo.isVisible = it
                }
            }

            subscribe(showErrorModel) { model ->
                showErrorDialog(activity?.supportFragmentManager, model.operation, model.description) {
                    viewModel.onBackPressed()
                }
            }

            // Dismissing the attention dialog leaves the screen, and cancelling it, the action
            // labelled "repeat", asks the view model to check the status again.
            subscribe(needRepeat) {
                showAttentionDialog(
                    activity?.supportFragmentManager,
                    it,
                    context?.getString(R.string.repeat),
                    onDismiss =  { viewModel.onBackPressed() },
                    onCancel = { viewModel.repeatCheckStatus() }
                )
            }
        }
    }

    private fun initScanner() {
        binding.scannerBgView.apply {
            // The transparent rect is sized by the screen, not by the view itself
            val defaultScreenMarginInPx = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
            // The rectangle is sized from the screen width minus a margin on each side: for a 1080
            // px screen and a 48 px margin this gives 1080 - 96 = 984 px.
            transparentRectWidthInPx = getScreenSize().width - defaultScreenMarginInPx * 2
            // Height is a fixed share of the screen: a 2400 px screen gives 2400 / 2.5 = 960 px,
            // with any fraction cut off.
            transparentRectHeightInPx = (getScreenSize().height / 2.5f).toInt()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cameraExecutor = Executors.newSingleThreadExecutor()
    }

    /**
     * The check runs on every start, so returning to the screen starts the camera again, or asks
     * for permissions again if they are still missing.
     */
    override fun onStart() {
        super.onStart()

        // Request camera permissions
        if (allPermissionsGranted()) {
            startCameraAndDecodeQr()
        } else {
            requestPermissions()
        }
    }

    override val viewModel: QrCodeScannerViewModel by lazy { DI.app.qrCodeScannerViewModel() }

    /**
     * Registered in a property initializer, which runs while the fragment is constructed and
     * before it is created, as the Activity Result API requires.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            // Handle permission request results
            var permissionGranted = true
            // Only requested permissions count, and a single denial blocks the camera and shows a
            // toast with no further prompt.
            permissions.entries.forEach {
                if (it.key in REQUIRED_PERMISSIONS && it.value == false)
                    permissionGranted = false
            }
            if (!permissionGranted) {
                context?.let { it.toast("Permission request denied") }
            } else {
                startCameraAndDecodeQr()
            }
        }

    private fun allPermissionsGranted() = REQUIRED_PERMISSIONS.all {
        ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestPermissions() {
        activityResultLauncher.launch(REQUIRED_PERMISSIONS)
    }

    private fun startCameraAndDecodeQr() {
        // With no attached activity nothing starts, and each decoded string goes straight to
        // onGetInfo.
        activity?.let { ctx ->
            barcodeThreadDecode.startCameraAndDecodeQR(ctx, binding.scannerView, cameraExecutor,
                analysis = BarcodeThreadDecode.DecodeImageAnalyzerRawString {
                    viewModel.onGetInfo(it)
                }
            )
        }
    }
}
