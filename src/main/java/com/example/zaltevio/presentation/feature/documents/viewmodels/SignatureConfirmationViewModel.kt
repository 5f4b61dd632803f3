/*
 * Holds the state of a signing confirmation screen, where a user, a certificate and a template are
 * chosen from the given SignParameters. afterInit must run first: it fills users and calls
 * initState, which picks the starting user and derives that user's certificate, template and sign
 * type. Each list is published with the chosen item moved to the front and, when there is one,
 * position 0. The private selected* fields are the real choices, and the LiveData only mirrors
 * them for the view. Certificates come from the user's cached list or are loaded through
 * docsInteractor, and getData combines the three choices.
 */
package com.example.zaltevio.presentation.feature.documents.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.example.zaltevio.R
import com.example.zaltevio.app.utils.clearAndAddAll
import com.example.zaltevio.app.utils.moveItemToFirstPosition
import com.example.zaltevio.data.entity.CertState
import com.example.zaltevio.data.entity.SelectedData
import com.example.zaltevio.data.entity.SignType
import com.example.zaltevio.data.entity.TemplateState
import com.example.zaltevio.data.entity.UserState
import com.example.zaltevio.domain.interactor.docs.DocsInteractor
import com.example.zaltevio.domain.interactor.preference.PreferenceInteractor
import com.example.zaltevio.domain.models.documents.SignParameters
import com.example.zaltevio.domain.models.documents.UserSignParams
import com.example.zaltevio.domain.models.settings.CertificateModel
import com.example.zaltevio.domain.models.settings.TemplateModel
import com.example.zaltevio.presentation.base.BaseViewModel
import com.example.zaltevio.presentation.base.setData
import javax.inject.Inject

class SignatureConfirmationViewModel @Inject constructor(context: Context,
                                                         prefs: PreferenceInteractor,
                                                         private val docsInteractor: DocsInteractor
) : BaseViewModel() {

    private val _userState = MutableLiveData<UserState>()
    private val _certState = MutableLiveData<CertState>()
    private val _templateState = MutableLiveData<TemplateState>()
    private val _signType = MutableLiveData<SignType>()
    private val _isSignTypeVisible = MutableLiveData<Boolean>()
    private val _canContinue = MutableLiveData<Boolean>()
    private val _showCertSectionProgress = MutableLiveData<Boolean>()

    val userState: LiveData<UserState> get() = _userState
    val certState: LiveData<CertState> get() = _certState
    val templateState: LiveData<TemplateState> get() = _templateState
    val signType: LiveData<SignType> get() = _signType
    val isSignTypeVisible: LiveData<Boolean> get() = _isSignTypeVisible
    val canContinue: LiveData<Boolean> get() = _canContinue
    val showCertSectionProgress: LiveData<Boolean> get() = _showCertSectionProgress

    private var selectedCert: CertificateModel? = null
    private var selectedTemplate: TemplateModel? = null
    private var selectedUser: UserSignParams? = null
    private var useDefaultTemplate: Boolean = false
    /**
     * Kid of the user that initState prefers. If no user has this kid, the first user is taken.
     */
    private val defaultKid = prefs.getUserKid()
    private val attachedSignature = context.getString(R.string.attached_signature)
    private val detachedSignature = context.getString(R.string.detached_signature)
    private val users = mutableListOf<UserSignParams>()


    fun afterInit(params: SignParameters?) {
        // A null params leaves users empty, so initState selects nobody and publishes no state at
        // all.
        users.addAll(params?.users.orEmpty())
        useDefaultTemplate = params?.useDefaultTemplate ?: false
        initState()
    }

    private fun checkEnableNextBtn() {
        // Only the template and the certificate are checked. selectedUser is set before this runs
        // on every path shown.
        _canContinue.setData(selectedTemplate != null && selectedCert != null)
    }

    private fun findSelectedCertAndPosition(certs: List<CertificateModel>) {
        // Certificates that cannot be used on this device are not offered
        val filteredCerts = ArrayList(certs.filter { item -> !item.isNotAccessibleOnThisDevice })
        // A certificate marked checked wins; otherwise the first usable one is taken. If none is
        // usable, selectedCert becomes null.
        selectedCert = filteredCerts.find { item -> item.checked } ?: filteredCerts.getOrNull(0)
        // An empty list gets position -1 so nothing is selected. Otherwise position 0 points at
        // the chosen cert. Example: usable [A, B] with B checked publishes [B, A] at 0.
        _certState.setData(CertState(selectedCert?.let { filteredCerts.moveItemToFirstPosition(it) } ?: filteredCerts, if (filteredCerts.isEmpty()) -1 else 0))
        checkEnableNextBtn()
    }

    private fun findSelectedTemplateAndPosition(user: UserSignParams) {
        val defaultTemplate = user.templates.find { item -> item.isDefault }
        // With useDefaultTemplate the template flagged isDefault is preferred. Otherwise, or when
        // none is flagged, the first template is used. The position stays 0 even for an empty
        // list, unlike certificates.
        selectedTemplate = if (useDefaultTemplate) defaultTemplate else null
        selectedTemplate = selectedTemplate ?: user.templates.getOrNull(0)
        _templateState.setData(TemplateState(selectedTemplate?.let { user.templates.moveItemToFirstPosition(it) } ?: user.templates, 0))
    }

    // Uses the user's cached certificates, loading them when the cache is empty
    private fun getCertsByCashOrServer(user: UserSignParams, onCompleted: (List<CertificateModel>) -> Unit) {
        if (user.certs.isEmpty()) {
            // The list is emptied with position -1 before loading, so the previous user's
            // certificates are not offered while the request runs. selectedCert is cleared until
            // the callback replaces it.
            selectedCert = null
            _certState.setData(CertState(mutableListOf(), -1))
            _showCertSectionProgress.setData(true)
            docsInteractor.getFilterCertByHiddenAndActiveState(user.kid, onSuccess = { certs ->
                _showCertSectionProgress.setData(false)
                user.certs.clearAndAddAll(certs)
                if (selectedUser === user) onCompleted(certs)
            }, onError = {
                _showCertSectionProgress.setData(false)
                if (selectedUser === user) onCompleted(mutableListOf())
            })
        } else {
            // The cached path runs the callback synchronously, so the certificate is chosen before
            // the template lookup that follows.
            onCompleted(user.certs)
        }
    }

    /**
     * Returns null until all three choices exist. Only the user's kid and the certificate's id are
     * passed on, while the template is passed whole.
     */
    fun getData(): SelectedData? {
        return if (selectedUser != null && selectedTemplate != null && selectedCert != null) {
            SelectedData(selectedUser!!.kid, selectedTemplate!!, selectedCert!!.id)
        } else {
            null
        }
    }

    private fun initState() {
        val user = users.find { item -> item.kid == defaultKid } ?: users.getOrNull(0)
        if (user != null) {
            selectedUser = user
            _userState.setData(UserState(users.moveItemToFirstPosition(user), 0))
            // When certificates must be loaded, the checkEnableNextBtn call below sees
            // selectedCert as null. canContinue then stays false until the callback's
            // findSelectedCertAndPosition checks again.
            getCertsByCashOrServer(user, onCompleted = {
                findSelectedCertAndPosition(it)
            })
            findSelectedTemplateAndPosition(user)
            setSignType()
            checkEnableNextBtn()
        }
    }

    override fun onBackPressed() {}

    fun onCertChanged(position: Int) {
        // The position indexes the currently published list, which starts with the previous
        // choice. An out-of-range position is ignored.
        _certState.value?.let { state ->
            state.certs.getOrNull(position)?.let { cert ->
                selectedCert = cert
                _certState.value = state.copy(certs = state.certs.moveItemToFirstPosition(cert))
            }
        }
    }

    fun onTemplateChanged(position: Int) {
        _templateState.value?.let { state ->
            state.templates.getOrNull(position)?.let { template ->
                selectedTemplate = template
                _templateState.value = state.copy(templates = state.templates.moveItemToFirstPosition(template))
                // This visibility comes from isFromServer. setSignType, which runs next, can then
                // set it to true but never to false while a template is selected.
                _isSignTypeVisible.value = !template.isFromServer
            }
        }
        setSignType()
    }

    fun onUserChanged(position: Int) {
         _userState.value?.let { state ->
            state.users?.getOrNull(position)?.let { user ->
                selectedUser = user
                _userState.value?.let { current ->
                    _userState.value = current.copy(users = current.users?.moveItemToFirstPosition(user) as MutableList<UserSignParams>)
                }
                getCertsByCashOrServer(user, onCompleted = {
                    findSelectedCertAndPosition(it)
                })
                // Templates come straight from the user object, so the template state changes at
                // once, even while certificates are still loading.
                findSelectedTemplateAndPosition(user)
                setSignType()
                checkEnableNextBtn()
            }
        }
    }

    private fun setSignType() {
        selectedTemplate?.let {
            // An IsDetached value of "true" or "false" maps to a string resource. Any other value,
            // or none, leaves the format blank.
            val type = when (it.params["IsDetached"]) {
                "true" -> detachedSignature
                "false" -> attachedSignature
                else -> ""
            }
            // The two params are joined with one space. With both absent the result is " ", which
            // is blank, so the section is not made visible. Example: values X and Y give "X Y".
            val cadesType = "${it.params.getOrDefault("signatureType", "")} ${it.params.getOrDefault("CADESType", "")}"
            val signType = SignType(signFormat = type, signType = cadesType)
            if (signType.signFormat.isNotBlank()
                &&  signType.signType.isNotBlank()) _isSignTypeVisible.setData(true)
            _signType.setData(signType)
        } ?: _isSignTypeVisible.setData(false)
    }
}
