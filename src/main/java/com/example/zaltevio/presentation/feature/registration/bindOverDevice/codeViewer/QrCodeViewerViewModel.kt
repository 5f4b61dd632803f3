/*
 * Runs device binding in two stages: scanQR opens the scanner, then submitDevice pairs the current
 * kid with the kid read from the scanned data. Each stage posts progress, error or success events
 * for the fragment. A failed submission reopens the scanner before posting its error.
 */
package com.example.zaltevio.presentation.feature.registration.bindOverDevice.codeViewer

import com.example.zaltevio.R
import com.example.zaltevio.domain.interactor.auth.NewDeviceUseCase
import com.example.zaltevio.domain.interactor.auth.ScanQRUseCase
import com.example.zaltevio.presentation.base.BaseViewModel
import com.example.zaltevio.presentation.base.ContextResource
import com.example.zaltevio.presentation.base.ShowErrorModel
import javax.inject.Inject

class QrCodeViewerViewModel @Inject constructor(
    private val scanQRUseCase: ScanQRUseCase,
    private val newDeviceUseCase: NewDeviceUseCase,
    private val context: ContextResource
) : BaseViewModel() {

    fun goBackFragment() {
        navigator.onBackFragment()
    }

    /**
     * Used after a successful binding, so it leaves both this screen and the one before it.
     */
    fun onEndNewBinding() {
        navigator.onBackTwoFragment()
    }

    private var currentKid = ""

    /**
     * onClose runs only when the scanner is cancelled.
     */
    fun scanQR(currentKid: String, onClose: () -> Unit = {}) {
        this.currentKid = currentKid
        showPostProgress(true)
        // On success the progress stays shown into submitDevice. A missing "kid" key or a null
        // values map gives "", and that empty kid is still submitted.
        scanQRUseCase.scanQR(
            onSuccess = {
                val kid = it.data.values?.getOrDefault("kid", "") ?: ""
                submitDevice(currentKid, kid)
            },
            onError = {
                showPostProgress(false)
                showError(ShowErrorModel(context.getString(R.string.scanner_qr), it.description))
            },
            onCancel = {
                showPostProgress(false)
                onClose.invoke()
            }
        )
    }

    private fun submitDevice(currentKid: String, kid: String) {
        showPostProgress(true)
        // On error it calls scanQR again without onClose, so the scanner reopens, and then posts a
        // fixed message with the error text. On cancel it navigates back without hiding the
        // progress.
        newDeviceUseCase.submitNewDevice(
            currentKid = currentKid,
            newKid = kid,
            onSuccess = {
                showPostProgress(false)
                showSuccess(context.getString(R.string.account_scan_success))
            },
            onCancel = {
                onBackPressed()
            },
            onError = {
                showPostProgress(false)
                scanQR(currentKid)
                showError(ShowErrorModel("Ошибка в верификации устройства.", it))
            }
        )
    }
}
