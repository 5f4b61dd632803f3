/*
 * Drives the certificate install screen. It asks the certificate interactor for the NFC
 * certificate list, or installs a chosen certificate with the given kid and uid, and publishes the
 * results through LiveData that the screen observes. Both operations raise a progress indicator,
 * pass success and error callbacks to the interactor, and lower the indicator in each callback
 * before reporting the outcome.
 */
package com.example.zaltevio.presentation.feature.setting.cert.installCert

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.example.zaltevio.R
import com.example.zaltevio.domain.interactor.cert.CertInteractor
import com.example.zaltevio.domain.models.settings.CertificateModel
import com.example.zaltevio.presentation.base.BaseViewModel
import com.example.zaltevio.presentation.base.ContextResource
import com.example.zaltevio.presentation.base.ShowErrorModel
import com.example.zaltevio.presentation.base.liveData.LiveEvent
import com.example.zaltevio.presentation.base.setData

import javax.inject.Inject

class InstallCertViewModel @Inject constructor(
    private val certInteractor: CertInteractor,
    private val context: ContextResource
) : BaseViewModel() {

    private val _certList = MutableLiveData<List<CertificateModel>>()
    /**
     * Exposed under the LiveData type so outside code sees only the read-only API, while this
     * class writes through the mutable backing field.
     */
    val certList = _certList as LiveData<List<CertificateModel>>

    private val _onCloseError = MutableLiveData<String>()
    val onCloseError = _onCloseError as LiveData<String>

    val showProgressDialog = LiveEvent<Boolean>()

    fun getCertListNFC() {
        showPostProgress(true)
        // On success the old error is cleared with null, then the list is assigned through value,
        // which LiveData accepts only on the main thread, so this relies on the interactor calling
        // back there.
        certInteractor.getCertListNFC(
            onSuccess = {
                showPostProgress(false)
                showError(null)
                _certList.value = it
            },
            onError = {
                showPostProgress(false)
                // These error codes close the screen instead of showing an error dialog
                when (it.code) {
                    85 -> {
                        // Code 85 closes with an empty message, so observers get no text to
                        // display.
                        _onCloseError.setData("")
                    }
                    221 -> {
                        _onCloseError.setData(it.description)
                    }
                    else -> {
                        showError(ShowErrorModel(description = it.description))
                    }
                }
            }
        )
    }

    fun installCertificateExternal(
        certificateModel: CertificateModel,
        kid: String,
        uid: String
    ) {
        // Both callbacks set this back to false, so the dialog closes on either outcome.
        showProgressDialog.value = true
        certInteractor.installCertificateExternal(
            kid,
            uid,
            certificateModel,
            onSuccess = {
                showProgressDialog.value = false
                showSuccess(context.getString(R.string.cert_set_success))
            },
            onError = {
                showProgressDialog.value = false
                showError(ShowErrorModel(operation = context.getString(R.string.install_cert_for_dss), description = it))
            }
        )
    }

}
