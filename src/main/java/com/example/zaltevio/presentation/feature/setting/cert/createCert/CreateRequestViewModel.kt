/*
 * Builds a certificate request from name-policy values and then either downloads the result or
 * opens its description. getInitInfo loads the policies from CertParamsHolder's selected
 * verification center, and checkFields does nothing until that list exists. createCertificate
 * shows progress and branches. With device binding, the created certificate is kept in cert and
 * its name is emitted through downloadCert so the screen can start downloadCertificate. Without
 * binding, the screen moves straight to the certificate description. The cert field links creation
 * to downloadCertificate and goNext, and both skip their certificate work while it is null.
 */
package com.example.zaltevio.presentation.feature.setting.cert.createCert

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.example.zaltevio.R
import com.example.zaltevio.domain.interactor.cert.CertInteractor
import com.example.zaltevio.domain.models.settings.CertificateModel
import com.example.zaltevio.domain.models.settings.NamePolicy
import com.example.zaltevio.presentation.base.BaseViewModel
import com.example.zaltevio.presentation.base.ContextResource
import com.example.zaltevio.presentation.base.ShowErrorModel
import com.example.zaltevio.presentation.base.liveData.LiveEvent
import com.example.zaltevio.presentation.base.setData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CreateRequestViewModel @Inject constructor(
    private val interactor: CertInteractor,
    private val context: ContextResource
) : BaseViewModel() {

    /**
     * Filled only by getInitInfo and read by checkFields to know which policies are required.
     */
    private val _namePoliciesLiveData = MutableLiveData<List<NamePolicy>>()
    private val _enableReadyButton = MutableLiveData<Boolean>()
    private val _errorText = MutableLiveData<Boolean>()
    /**
     * Holds the last certificate returned by a successful createCertificate and stays null until
     * then.
     */
    private var cert: CertificateModel? = null

    val namePoliciesLiveData: LiveData<List<NamePolicy>> = _namePoliciesLiveData
    val enableReadyButton: LiveData<Boolean> = _enableReadyButton
    val errorText: LiveData<Boolean> = _errorText
    /**
     * One-shot event carrying the created certificate's name, sent only on the device-binding
     * path.
     */
    val downloadCert = LiveEvent<String>()
    /**
     * Sent only when creation failed with a code other than 158 and the device detach that follows
     * succeeded. It is kept apart from showError so the screen can react to the binding loss.
     */
    val showErrorBinding = LiveEvent<ShowErrorModel>()


    /**
     * A required policy missing from params counts as empty: it keeps the button disabled but
     * never sets errorText. If no policy is required, the button stays disabled whatever params
     * holds.
     */
    fun checkFields(params: Map<NamePolicy, String?>) {
        val policies = _namePoliciesLiveData.value?: return
        // The button is enabled only when at least one policy is required and every required value
        // is non-blank and shorter than 120 characters; a 119-character value passes, a
        // 120-character one does not.
        _enableReadyButton.setData(
            policies.filter { it.isRequired }.isNotEmpty() &&
                    policies.filter { it.isRequired }.all {
                        params.containsKey(it) && !params[it].isNullOrBlank() &&
                                (params[it]?.length?:0) < 120
                    }
        )

        // errorText is set when any required policy holds 120 or more characters.
        _errorText.setData(policies.filter { it.isRequired }.any {
            (params[it]?.length?:0) >= 120
        })
    }

    /**
     * Progress turned on here is turned off inside every success and error callback of both
     * branches.
     */
    fun createCertificate(values: Map<NamePolicy, String>, isRequestForDeviceBinding: Boolean){
        showPostProgress(true)
        if (isRequestForDeviceBinding){
            createCertificateForDeviceBinding(values)
        } else {
            createCertificateWithoutDeviceBinding(values)
        }
    }

    fun createCertificateForDeviceBinding(values: Map<NamePolicy, String>){

        // On error code 158 the interactor's description is shown and no detach is attempted.
        // Every other code detaches the device before anything is shown.
        interactor.createCertificate(
            values = values,
            onSuccess = {
                cert = it
                showPostProgress(false)
                downloadCert.setData(it.name)
            },
            onError = {
                if(it.code == 158){
                    showPostProgress(false)
                    showError(context.run {
                        ShowErrorModel(
                            operation = getString(R.string.create_cert_request),
                            description = it.description
                        )
                    })
                } else {
                    // Any other error: unbind the device and ask the user to bind it again
                    interactor.detachUserDevice(
                        onSuccess = {
                            showPostProgress(false)
                            showErrorBinding.setData(
                                context.run {
                                    ShowErrorModel(
                                        operation = getString(R.string.create_cert_request),
                                        description = getString(R.string.account_need_bind_again)
                                    )
                                }
                            )
                        },
                        onError = {
                            showError(context.run {
                                // The detach callback's own value becomes the description here,
                                // not the original creation error.
                                ShowErrorModel(
                                    operation = getString(R.string.create_cert_request),
                                    description = it
                                )
                            })
                            showPostProgress(false)
                        }
                    )
                }
            }
        )
    }

    fun createCertificateWithoutDeviceBinding(values: Map<NamePolicy, String>){
        // The screen first returns to the certificate list and then opens the new certificate's
        // description on top of it.
        interactor.createCertificate(
            values = values,
            onSuccess = {
                cert = it
                showPostProgress(false)
                navigator.goBackToCertList()
                navigator.goToCertDescriptionScreen(
                    it.id,
                    interactor.isClientKey,
                    clientKeyContainerType = CertParamsHolder.selectedClientKeyContainerType
                )
            },
            onError = {
                showPostProgress(false)
                showError(context.run {
                    ShowErrorModel(
                        operation = getString(R.string.create_cert_request),
                        description = it.description
                    )
                })
            }
        )
    }

    /**
     * The Context parameter shadows the context field, so every string here comes from it. When
     * cert is null, nothing runs and no progress is shown.
     */
    fun downloadCertificate(path: Uri, context: Context){
        cert?.let {
            showPostProgress(true)
            viewModelScope.launch(Dispatchers.IO){
                val result = interactor.downloadCert(
                    path = path,
                    certificate = it
                )
                // The blocking download runs on the IO dispatcher, and progress and messages are
                // switched back to the main dispatcher.
                withContext(Dispatchers.Main){
                    showPostProgress(false)
                    if (result){
                        showSuccess(context.getString(R.string.cert_downloaded))
                    } else {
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

    /**
     * If no verification center is selected or its values are null, the return leaves the policy
     * list unset, so checkFields keeps returning early.
     */
    fun getInitInfo(){
        _namePoliciesLiveData.setData(
            CertParamsHolder.selectedVerificationCenter?.values ?: return
        )
    }

    fun goBackToAccount(){
        navigator.onBackTwoFragment()
    }

    fun goBackToAccountList(){
        navigator.onBackThreeFragment()
    }

    fun goBackToList(){
        navigator.goBackToCertList()
    }

    /**
     * With device binding this pops two fragments. Otherwise it returns to the list and opens the
     * description only if a certificate was created.
     */
    fun goNext(isRequestForDeviceBinding: Boolean){
        if (isRequestForDeviceBinding){
            navigator.onBackTwoFragment()
        } else {
            navigator.goBackToCertList()
            cert?.let {
                navigator.goToCertDescriptionScreen(
                    it.id,
                    clientKeyContainerType = CertParamsHolder.selectedClientKeyContainerType
                )
            }
        }
    }

}
