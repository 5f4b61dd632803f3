/*
 * Backs a certificate detail screen: it loads one certificate by id (or takes one passed in) and
 * exposes it, its fingerprint, its hidden flag and the archive-button mode through LiveData. User
 * actions (sign, install, set, revoke, resume, archive, delete, restore, download, default, PIN
 * changes) become CertInteractor calls with success and error callbacks. Most of them raise a
 * progress flag, then on success refresh the model and emit a one-shot event, and on error emit a
 * ShowErrorModel built from string resources. The fields certId, certResumed and certJustSet
 * decide how onStartUpdateForm refreshes after an action. Most actions read certModel.value and
 * stop early when it is null, so a load must run first.
 */
package com.example.zaltevio.presentation.feature.setting.cert.certDescription

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.example.zaltevio.R
import com.example.zaltevio.domain.interactor.cert.CertInteractor
import com.example.zaltevio.domain.interactor.user.GetAccountByKidUseCase
import com.example.zaltevio.domain.models.settings.CertificateModel
import com.example.zaltevio.domain.models.settings.cert.CertInstallationDialogData
import com.example.zaltevio.domain.models.settings.cert.ClientKeyContainerType
import com.example.zaltevio.presentation.base.BaseViewModel
import com.example.zaltevio.presentation.base.ContextResource
import com.example.zaltevio.presentation.base.ShowErrorModel
import com.example.zaltevio.presentation.base.liveData.LiveEvent
import com.example.zaltevio.presentation.base.setData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Reads and writes certificates only through certInteractor. getAccountByKidUseCase is used only
 * to fill the install dialog, and context resolves the user-facing strings.
 */
class CertDescriptionViewModel @Inject constructor(
    private val certInteractor: CertInteractor,
    private val getAccountByKidUseCase: GetAccountByKidUseCase,
    private val context: ContextResource
) : BaseViewModel() {

    /**
     * The interactor's isShowArchiveContainer callback chooses the value. ALL_GONE is also set
     * here when that check fails.
     */
    enum class ArchiveBtnEnum {
        ARCHIVE,
        RESTORE_AND_DELETE,
        DELETE,
        ALL_GONE
    }

    /**
     * One-shot event carrying the account name and server URL. onCertSetPressed posts it.
     */
    val openCertInstallationDialog: LiveEvent<CertInstallationDialogData> = LiveEvent()

    /**
     * Id of the certificate shown on the screen, set by startSign, setCertModel and
     * getCertModelById. onStartUpdateForm reloads by this id, which stays 0 until one of those
     * runs.
     */
    private var certId: Int = 0

    /**
     * Set only by a successful resumeCert so that the next onStartUpdateForm reloads by id even
     * though a model is present. That branch clears it.
     */
    private var certResumed: Boolean = false

    /**
     * Set only by a successful setCert so that onStartUpdateForm fetches the latest certificate by
     * name. It is cleared there, and only when a model is present and certResumed is false.
     */
    private var certJustSet: Boolean = false

    private val _certModel: MutableLiveData<CertificateModel?> = MutableLiveData()

    private val _certFingerprint: MutableLiveData<String?> = MutableLiveData()

    private val _certHidden = MutableLiveData<Boolean>()

    private val _showArchiveBlock: MutableLiveData<ArchiveBtnEnum> = MutableLiveData()

    /**
     * Only ever set to true, and only when signing fails.
     */
    private val _hideBannerLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * A separate indicator from BaseViewModel's showPostProgress. It is driven by
     * installCertificate, setCert, revokeCert and resumeCert.
     */
    val showProgressDialog: LiveEvent<Boolean> = LiveEvent()

    val showSuccessAndBackPressed = LiveEvent<String>()
    val certNotFound = LiveEvent<String>()
    val showSuccessCertSet = LiveEvent<String>()

    val certModel: LiveData<CertificateModel?> = _certModel

    val certFingerprint: LiveData<String?> = _certFingerprint

    val certHidden: LiveData<Boolean> = _certHidden

    val showArchiveBlock: LiveData<ArchiveBtnEnum> = _showArchiveBlock

    val hideBannerLiveData: LiveData<Boolean> = _hideBannerLiveData

    /**
     * Loads the certificate and hands control to the caller's onSuccess without computing the
     * archive block or hidden flag. On the success path progress is left raised, because nothing
     * here lowers it.
     */
    fun startSign(cid: Int, onSuccess: () -> Unit) {
        showPostProgress(true)
        certId = cid
        certInteractor.getCertById(
            cid,
            onSuccess = { cert ->
                _certModel.setData(cert)
                onSuccess.invoke()
            },
            onError = {
                showPostProgress(false)
                certNotFound.setData(context.getString(R.string.cert_not_found))
            }
        )
    }

    /**
     * Uses the given model as is, without a fetch. Progress is lowered later by the callbacks in
     * showArchiveBlock.
     */
    fun setCertModel(certificateModel: CertificateModel) {
        showPostProgress(true)
        certId = certificateModel.id
        _certModel.setData(certificateModel)
        showArchiveBlock(certificateModel)
        getHiddenCertDB()
    }

    /**
     * On success it sets the model, then asks for the archive block (whose callbacks lower
     * progress), then reads the hidden flag. On failure it lowers progress and emits certNotFound
     * instead of a generic error.
     */
    fun getCertModelById(cid: Int) {
        showPostProgress(true)
        certId = cid
        certInteractor.getCertById(
            cid,
            onSuccess = { cert ->
                _certModel.setData(cert)
                showArchiveBlock(cert)
                getHiddenCertDB()
            },
            onError = {
                showPostProgress(false)
                certNotFound.setData(context.getString(R.string.cert_not_found))
            }
        )
    }

    /**
     * Sends the model's base64 content to the interactor. No progress indicator is shown, and a
     * failure surfaces as an error under the thumbprint operation name.
     */
    fun getCertFingerprint(certificateModel: CertificateModel) {
        certInteractor.getCertFingerprint(
            certBase64 = certificateModel.content,
            onSuccess = { fingerprint ->
                _certFingerprint.setData(fingerprint)
            },
            onError = { error ->
                showError(
                    ShowErrorModel(
                        operation = context.getString(R.string.get_cert_thumbprint),
                        description = error
                    )
                )
            }
        )
    }

    /**
     * Lowers progress first, and any branch that reloads raises it again. The order of cases
     * matters. certResumed wins even when a model exists; a null model reloads by certId, which is
     * the path archive, delete and export take after clearing _certModel. A loaded model with
     * certJustSet fetches by name. A loaded model with neither flag does nothing more. Example:
     * after archive(), value is null and both flags are false, so getCertModelById(certId) runs.
     */
    private fun onStartUpdateForm() {
        showPostProgress(false)
        val certM = certModel.value
        when {
            certResumed -> {
                getCertModelById(certId)
                certResumed = false
            }
            certM == null -> getCertModelById(certId)
            certM != null && certJustSet -> {
                getLastCertByName(certM)
                certJustSet = false
            }
        }
    }

    /**
     * A null clientKeyContainerType is passed through unchanged. On success the event fires before
     * onStartUpdateForm, which normally only lowers progress because the model is still loaded. On
     * failure the banner is also hidden and the error code is kept.
     */
    fun onCertSignPressed(clientKeyContainerType: ClientKeyContainerType? = null) {
        showPostProgress(true)
        certInteractor.signCert(
            crt = certModel.value!!,
            clientKeyContainerType = clientKeyContainerType,
            onSuccess = {
                showPostProgress(false)
                showSuccessAndBackPressed.setData(context.getString(R.string.cert_sign_success))
                onStartUpdateForm()
            },
            onError = { error ->
                showPostProgress(false)
                _hideBannerLiveData.postValue(true)
                showError(
                    ShowErrorModel(
                        operation = context.getString(R.string.sign_key_create_operation),
                        description = error.description,
                        code = error.code
                    )
                )
            }
        )
    }

    /**
     * The interactor receives the model's cid, while the reload afterwards uses certId. The call
     * itself runs inside withContext(Dispatchers.IO).
     */
    fun forgetKeyPin() {
        val certM = certModel.value ?: return
        showPostProgress(true)
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                certInteractor.forgetKeyPin(
                    cid = certM.cid,
                    onSuccess = {
                        showPostProgress(false)
                        getCertModelById(certId)
                    },
                    onError = { error ->
                        showPostProgress(false)
                        showError(
                            ShowErrorModel(
                                operation = context.getString(R.string.delete_pin_code),
                                description = error
                            )
                        )
                    }
                )
            }
        }
    }

    /**
     * Passes isNeedContent = true. The dialog flag is set through value rather than postValue,
     * unlike setCert and the revoke and resume callbacks.
     */
    fun installCertificate() {
        val certM = certModel.value ?: return
        showProgressDialog.value = true
        certInteractor.installCertificate(
            certificateModel = certM,
            isNeedContent = true,
            onSuccess = {
                showProgressDialog.value = false
                getCertModelById(certId)
            },
            onError = { error ->
                showProgressDialog.value = false
                showError(
                    ShowErrorModel(
                        operation = context.getString(R.string.install_cert_in_sign_key_container),
                        description = error
                    )
                )
            }
        )
    }

    /**
     * Fetches on IO and posts the result. A thrown error is only printed and leaves the current
     * model unchanged, and the finally block lowers progress on both paths.
     */
    private fun getLastCertByName(cert: CertificateModel) {
        viewModelScope.launch {
            try {
                val certM = withContext(Dispatchers.IO) {
                    certInteractor.getLastCertByName(cert)
                }
                _certModel.postValue(certM)
            } catch (e: Throwable) {
                e.printStackTrace()
            } finally {
                showPostProgress(false)
            }
        }
    }

    /**
     * Sends the chosen file for the certificate's account (kid is accountId). On success
     * certJustSet must be set before onStartUpdateForm so that it takes the fetch-by-name branch.
     */
    fun setCert(file: Uri) {
        showProgressDialog.postValue(true)
        certModel.value?.also { cert ->
            certInteractor.setCert(
                kid = cert.accountId,
                certUri = file,
                onSuccess = {
                    showProgressDialog.postValue(false)
                    certJustSet = true
                    showSuccessCertSet.setData("")
                    onStartUpdateForm()
                },
                onError = { errorDescription ->
                    showProgressDialog.postValue(false)
                    showError(
                        ShowErrorModel(
                            operation = context.getString(R.string.set_cert),
                            description = errorDescription
                        )
                    )
                }
            )
        }
    }

    /**
     * Only the local copy is renamed, and nothing is sent to the interactor.
     */
    fun notifyAccountNameChanged(newName: String) {
        val certM = certModel.value ?: return
        _certModel.setData(certM.copy(name = newName))
    }

    /**
     * Looks up the account by accountId. A missing account gives empty strings in the dialog data,
     * and any exception becomes a generic error posted on showErrorModel.
     */
    fun onCertSetPressed() {
        val certM = certModel.value ?: return
        viewModelScope.launch {
            try {
                val account = getAccountByKidUseCase.getDaoAccountByKid(certM.accountId)
                openCertInstallationDialog.postValue(
                    CertInstallationDialogData(
                        account?.name ?: "",
                        account?.serverUrl ?: ""
                    )
                )
            } catch (e: Throwable) {
                e.printStackTrace()
                showErrorModel.postValue(
                    ShowErrorModel(description = context.getString(R.string.dialog_alert_error))
                )
            }
        }
    }

    /**
     *  Revoke and Resume cert
     */
    fun revokeCert(item: CertificateModel) {
        // canBeHold gates both revoke and resume. The check runs before any progress is shown, so
        // a rejected request leaves the UI state untouched.
        if (!item.canBeHold) {
            showError(
                ShowErrorModel(
                    operation = context.getString(R.string.cert_revocation_request),
                    description = context.getString(R.string.cert_cannot_revoke)
                )
            )
            return
        }
        showProgressDialog.setData(true)
        certInteractor.revokeCert(
            accountId = item.accountId,
            cId = item.id,
            onSuccess = {
                onStartUpdateForm()
                showProgressDialog.postValue(false)
                showSuccessAndBackPressed.setData(context.getString(R.string.cert_revoke_success))
            },
            onError = {
                showError(
                    ShowErrorModel(
                        operation = context.getString(R.string.cert_revocation_request),
                        description = it
                    )
                )
                showProgressDialog.postValue(false)
            }
        )
    }

    /**
     * Mirrors revokeCert, but on success it sets certResumed first so the refresh reloads the
     * certificate by id.
     */
    fun resumeCert(item: CertificateModel) {
        if (!item.canBeHold) {
            showError(
                ShowErrorModel(
                    operation = context.getString(R.string.cert_suspend_request),
                    description = context.getString(R.string.cert_cannot_resume)
                )
            )
            return
        }
        showProgressDialog.setData(true)
        certInteractor.resumeCert(
            accountId = item.accountId,
            cid = item.id,
            onSuccess = {
                certResumed = true
                onStartUpdateForm()
                showProgressDialog.postValue(false)
                showSuccess.setData(context.getString(R.string.cert_resume_success))
            },
            onError = {
                showError(
                    ShowErrorModel(
                        operation = context.getString(R.string.cert_suspend_request),
                        description = it
                    )
                )
                showProgressDialog.postValue(false)
            }
        )
    }

    /**
     * downloadCert is called directly in viewModelScope, and the result is handled on
     * Dispatchers.Main.
     */
    fun downloadCertificate(path: Uri) {
        val cert = certModel.value ?: return
        viewModelScope.launch {
            val success = certInteractor.downloadCert(path, cert)
            withContext(Dispatchers.Main) {
                if (success) {
                    val message =
                        if (cert.type == CertificateModel.Type.Certificate)
                            context.getString(R.string.cert_downloaded)
                        else
                            context.getString(R.string.cert_request_downloaded)
                    showSuccess(message)
                } else {
                    showError(
                        ShowErrorModel(
                            operation = context.getString(R.string.cert_downloading),
                            description = context.getString(R.string.cert_download_error)
                        )
                    )
                }
            }
        }
    }

    /**
     * No refresh follows, since the success event tells the screen to go back. This acts on the
     * passed item, not certModel.
     */
    fun deleteCert(item: CertificateModel) {
        showPostProgress(true)
        certInteractor.deleteCert(
            item,
            onSuccess = {
                showPostProgress(false)
                showSuccessAndBackPressed.setData(context.getString(R.string.cert_delete_success))
            },
            onError = {
                showPostProgress(false)
                showError(
                    ShowErrorModel(
                        operation = context.getString(R.string.cert_remove_request),
                        description = it
                    )
                )
            }
        )
    }

    /**
     * The id is passed as a string. On success it reloads by certM.id and then calls
     * onStartUpdateForm, which lowers progress right away.
     */
    fun setDefaultCert(isDefault: Boolean) {
        val certM = certModel.value ?: return
        certInteractor.setDefaultCert(
            kid = certM.accountId,
            cid = certM.id.toString(),
            isDefault = isDefault,
            onSuccess = {
                getCertModelById(certM.id)
                onStartUpdateForm()
            },
            onError = {
                showError(
                    ShowErrorModel(
                        operation = context.getString(R.string.set_def_cert),
                        description = it
                    )
                )
            })
    }

    /**
     * Toggles the flag: a null current value counts as false, the opposite is written, and the
     * callback reads it back through getHiddenCertDB instead of assuming the write took effect.
     */
    fun setHiddenCert() {
        val isFavoriteBefore = certHidden.value ?: false
        val cert = certModel.value
        certInteractor.setHiddenCert(cert?.id.toString(), !isFavoriteBefore) {
            getHiddenCertDB()
        }
    }

    private fun getHiddenCertDB() {
        val cert = certModel.value
        certInteractor.isHiddenCert(cert?.id.toString(), _certHidden::setData)
    }

    /**
     * For setCertModel and getCertModelById this is where progress is lowered on the success path.
     * On error the buttons fall back to ALL_GONE and the message is posted without an operation
     * name.
     */
    private fun showArchiveBlock(certM: CertificateModel) {
        certInteractor.isShowArchiveContainer(certM, { btn ->
            _showArchiveBlock.setData(btn)
            showPostProgress(false)
        }, { error ->
            _showArchiveBlock.setData(ArchiveBtnEnum.ALL_GONE)
            showPostProgress(false)
            showErrorModel.postValue(ShowErrorModel(description = error))
        })
    }

    /**
     * The model is cleared before onStartUpdateForm so it takes the null branch and reloads by
     * certId. On that path progress is lowered by the reload's callbacks, not here.
     */
    fun archive() {
        showPostProgress(true)
        certModel.value?.also { cert ->
            certInteractor.archiveKey(
                cert,
                onSuccess = {
                    _certModel.value = null
                    onStartUpdateForm()

                    showSuccess.setData(context.getString(R.string.key_archived_success))
                },
                onError = {
                    showErrorModel.postValue(
                        ShowErrorModel(
                            operation = context.getString(R.string.key_archivation),
                            description = it
                        )
                    )
                    showPostProgress(false)
                }
            )
        }
    }

    /**
     * Same refresh pattern as archive(), but with deleteKey and its own messages.
     */
    fun delete() {
        showPostProgress(true)
        certModel.value?.also { cert ->
            certInteractor.deleteKey(
                cert,
                onSuccess = {
                    _certModel.value = null
                    onStartUpdateForm()

                    showSuccess.setData(context.getString(R.string.key_remove_success))
                },
                onError = {
                    showPostProgress(false)
                    showErrorModel.postValue(
                        ShowErrorModel(
                            operation = context.getString(R.string.key_removing),
                            description = it
                        )
                    )
                }
            )
        }
    }

    /**
     * Calls restoreFromArchive and follows the same clear-then-reload pattern as archive().
     */
    fun export() {
        showPostProgress(true)
        certModel.value?.also { cert ->
            certInteractor.restoreFromArchive(
                cert,
                onSuccess = {
                    _certModel.value = null
                    onStartUpdateForm()

                    showSuccess.setData(context.getString(R.string.key_restored_success))
                },
                onError = {
                    showErrorModel.postValue(
                        ShowErrorModel(
                            operation = context.getString(R.string.key_restoration),
                            description = it
                        )
                    )
                    showPostProgress(false)
                }
            )
        }
    }

    /**
     * Uses the model's cid and shows no progress indicator. Success and failure only emit
     * messages, and no reload follows.
     */
    fun changeKeyPin() {
        certModel.value?.also { model ->
            val cid = model.cid
            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    certInteractor.changeKeyPin(
                        cid,
                        onSuccess = {
                            showSuccess(context.getString(R.string.cert_key_pin_change_success_message))
                        },
                        onError = {
                            showError(
                                ShowErrorModel(
                                    operation = context.getString(R.string.change_container_pin),
                                    description = it
                                )
                            )
                        }
                    )
                }
            }
        }
    }
}
