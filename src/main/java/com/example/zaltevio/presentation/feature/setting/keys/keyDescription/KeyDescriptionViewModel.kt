/*
 * Backs the key details screen. It deletes the selected key through the delete use case and saves
 * that key's certificate to a chosen Uri through the certificate interactor. Both actions read
 * selectedKeyModel, so the screen must set it first, and each shows progress before it starts and
 * hides it when the result arrives.
 */
package com.example.zaltevio.presentation.feature.setting.keys.keyDescription

import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.example.zaltevio.R
import com.example.zaltevio.domain.interactor.cert.CertInteractor
import com.example.zaltevio.domain.interactor.key.DeleteKeyUseCase
import com.example.zaltevio.domain.models.settings.CertificateModel
import com.example.zaltevio.domain.models.settings.KeyModel
import com.example.zaltevio.presentation.base.BaseViewModel
import com.example.zaltevio.presentation.base.ContextResource
import com.example.zaltevio.presentation.base.ShowErrorModel
import com.example.zaltevio.presentation.base.setData

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class KeyDescriptionViewModel @Inject constructor(
    private val deleteKeyUseCase: DeleteKeyUseCase,
    private val certInteractor: CertInteractor,
    private val context: ContextResource
) : BaseViewModel() {

    /**
     * When null, no delete or download request is made; downloads are also skipped when the key
     * has no certificat.
     */
    var selectedKeyModel: KeyModel? = null

    private val _successDeleteKey = MutableLiveData<Unit>()
    /**
     * Emits Unit after a successful delete so the screen can react; the payload carries no data.
     */
    val successDeleteKey = _successDeleteKey as LiveData<Unit>

    fun deleteKey() {
        showProgress(true)
        selectedKeyModel?.let { key ->
            deleteKeyUseCase.deleteKey(key, onSuccess = {
                showProgress(false)
                _successDeleteKey.setData(Unit)
            }, onError = {
                showProgress(false)
                showError(ShowErrorModel(operation = context.getString(R.string.key_removing), description = it))
            })
        }
    }

    fun downloadCertificate(path: Uri) {
        showProgress(true)
        selectedKeyModel?.certificat?.let { cert ->
            viewModelScope.launch {
                // Runs inside viewModelScope, so the job is cancelled when the ViewModel is
                // cleared and no result is then shown.
                val isDownloaded = certInteractor.downloadCert(path, cert)
                withContext(Dispatchers.Main) {
                    showProgress(false)
                    if (isDownloaded) {

                        showSuccess(
                            context.getString(
                                if (cert.type == CertificateModel.Type.Certificate) {
                                    // Type.Certificate gets the certificate message; any other
                                    // type is reported as a request download.
                                    R.string.cert_downloaded
                                } else {
                                    R.string.cert_request_downloaded
                                }
                            )
                        )
                    } else {
                        // A false result is reported with fixed error texts, since downloadCert
                        // returns no failure detail.
                        showError(
                            ShowErrorModel(
                                operation = context.getString(R.string.download_cert),
                                description = context.getString(R.string.cert_download_error)
                            )
                        )
                    }
                }
            }
        }

    }
}
