/*
 * Backs the certificate list screen, loading certificates through CertInteractor in batches and
 * publishing them as one growing list in certList. Each load takes a new request id, so batches
 * from an older load are dropped and the first batch of the current load replaces the old list.
 * Installing a certificate takes two steps: onCertInstallPressed stores the chosen certificate in
 * setupCert and opens the dialog, then addCert uses that stored account id. Install, sign and add
 * operations show progress through LiveData or events, then reload the list or show a success or
 * error message.
 */
package com.example.zaltevio.presentation.feature.setting.cert.certlist

import android.content.Intent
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
import com.example.zaltevio.presentation.base.setData
import com.example.zaltevio.presentation.base.ShowErrorModel
import com.example.zaltevio.presentation.base.liveData.LiveEvent
import com.example.zaltevio.presentation.feature.push.notification.cancelNotification
import kotlinx.coroutines.launch
import javax.inject.Inject

class CertListViewModel
@Inject constructor(
    private val certInteractor: CertInteractor,
    private val getAccountByKidUseCase: GetAccountByKidUseCase,
    private val context: ContextResource
) : BaseViewModel() {

    // Set to true at the start of every load so that its first batch clears the list before
    // anything is appended.
    private var isNewCertList = true
    // Incremented by each getCertList call, and each load keeps its own copy to tell whether it is
    // still the newest load.
    private var certListRequestId = 0
    private val _certList = MutableLiveData<ArrayList<CertificateModel>>(arrayListOf())
    val certList: LiveData<ArrayList<CertificateModel>> = _certList

    // Set by onCertInstallPressed and read by addCert, and addCert does nothing while this or its
    // accountId is null.
    private var setupCert: CertificateModel? = null
    private var isSetupCertSet = false

    val blockProgress = MutableLiveData<Boolean?>()

    private val _isCreateBtnVisible = MutableLiveData<Boolean>()
    val isCreateBtnVisible: LiveData<Boolean> = _isCreateBtnVisible

    val openCertInstallationDialog = LiveEvent<CertInstallationDialogData>()
    val showProgressDialog = LiveEvent<Boolean>()

    // Asks once, at construction, whether client sign enrollment is enabled, and that answer
    // controls whether the create button is visible.
    init {
        certInteractor.checkClientSignEnrollmentEnabled(
            {
                _isCreateBtnVisible.value = it
            },
            {
                showError(
                    ShowErrorModel(
                        description = context.getString(R.string.error_receiving_operations)
                    )
                )
            }
        )
    }

    // Appends to the current list instance in place and publishes that same instance again. If the
    // value is null, which happens just after a load resets it, an empty batch leaves it null. For
    // example, after a reset, batch [a,b] gives a new list [a,b], and then batch [c] gives
    // [a,b,c].
    private fun actualCertList(list: List<CertificateModel>) {
        certList.value?.let {
            it.addAll(list)
            _certList.setData(it)
        } ?: run {
            if (list.isNotEmpty()) {
                _certList.setData(ArrayList(list))
            }
        }
    }

    // Uses the account of the certificate stored by onCertInstallPressed, and on success reloads
    // the whole list.
    fun addCert(data: Intent) {
        setupCert?.accountId?.let {
            isSetupCertSet = false
            showProgressDialog.postValue(true)
            certInteractor.createFileAndSetCert(
                data,
                it,
                onSuccess = {
                    showProgressDialog.postValue(false)
                    isSetupCertSet = true
                    getCertList()
                },
                onError = {
                    showProgressDialog.postValue(false)
                    showError(
                        ShowErrorModel(
                            operation = context.getString(R.string.set_cert),
                            description = it
                        )
                    )
                }
            )
        }
    }

    // Does not navigate if the list is null or no certificate has this id.
    fun goToCertDescription(certId: Int) {
        certList.value?.find {
            (it.id == certId)
        }?.let {
            navigator.goToCertDescriptionScreen(it)
        }
    }

    fun goToCreateCert() {
        navigator.goToNewCertParamsScreen()
    }

    fun goToInstallCert() {
        navigator.goToInstallCertScreen()
    }

    fun installCertificate(certificateModel: CertificateModel) {
        showProgressDialog.value = true
        certInteractor.installCertificate(
            certificateModel,
            true,
            onSuccess = {
                showProgressDialog.value = false
                getCertList()
            },
            onError = {
                showProgressDialog.value = false
                showError(
                    ShowErrorModel(
                        operation = context.getString(R.string.install_cert_in_sign_key_container),
                        description = it
                    )
                )
            }
        )
    }


    override fun onBackPressed() {
        // do nothing
    }

    // Stores setupCert before the account lookup, so a later addCert still has it even if the
    // lookup fails. A missing account shows empty name and URL strings, and any exception is
    // printed and shows the default error message.
    fun onCertInstallPressed(item: CertificateModel) {
        viewModelScope.launch {
            try {
                setupCert = item
                val account = getAccountByKidUseCase.getDaoAccountByKid(item.accountId)

                openCertInstallationDialog.postValue(
                    CertInstallationDialogData(
                        accountName = account?.name.orEmpty(),
                        serverUrl = account?.serverUrl.orEmpty(),
                    )
                )

            } catch (error: Throwable) {
                error.printStackTrace()
                showErrorModel.postValue(
                    ShowErrorModel(
                        description = context.getString(R.string.default_error_msg)
                    )
                )
            }
        }
    }

    // Sets blockProgress at once, while the callbacks use postValue, which can be called from any
    // thread. The error shown includes both the description and the code.
    fun onCertSignPressed(
        clientKeyContainerType: ClientKeyContainerType? = null,
        certificateModel: CertificateModel
    ) {
        blockProgress.setData(true)
        certInteractor.signCert(certificateModel, clientKeyContainerType, {
            blockProgress.postValue(false)
            showSuccess(context.getString(R.string.cert_sign_success))
        }, {
            blockProgress.postValue(false)
            showError(
                ShowErrorModel(
                    operation = context.getString(R.string.sign_key_create_operation),
                    description = it.description,
                    code = it.code
                )
            )
        })
    }

    fun updateCertList(notifyId: Int) {
        // -1 means there is no notification to cancel, and the list is reloaded in either case.
        if (notifyId != -1) {
            cancelNotification(context, notifyId)
        }
        getCertList()
    }

    fun getCertList() {
        isNewCertList = true
        val requestId = ++certListRequestId
        showPostProgress(true)
        certInteractor.getCertListWithKeyType(
            onComplete = {
                showPostProgress(false)
                if (_certList.value == null) {
                    _certList.setData(ArrayList())
                }
            },
            onNext = {
                // Batches of an older load are ignored once a newer load has started.
                if (requestId != certListRequestId) return@getCertListWithKeyType
                if (isNewCertList) {
                    // Clearing to null makes actualCertList start a new list instead of appending
                    // to the previous load's results.
                    _certList.value = null
                    isNewCertList = false
                }
                actualCertList(it)
            },
            onError = {
                showPostProgress(false)
                it.map { error ->
                    showError(
                        ShowErrorModel(
                            operation = context.getString(R.string.get_cert_list),
                            description = error.description
                        )
                    )
                }
            }
        )
    }

}
