/*
 * Drives a screen where a certificate is set up by picking, in linked steps, a user, one of that
 * user's verification centers, a template of that center and a client key option. Data comes from
 * CertInteractor through either a default request or a request for a given kid and name, and each
 * success lands in initState, which picks a default user and publishes four State entries plus a
 * flag for the next button. Picks coming back through onStateChanged update the selected fields
 * and republish the lists, reordered with moveItemToFirstPosition, with selected position 0.
 * onNextPress passes the current picks to CertParamsHolder and navigates, so it only acts after a
 * load has set the selections.
 */
package com.example.zaltevio.presentation.feature.setting.cert.createCert

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.example.zaltevio.app.utils.moveItemToFirstPosition
import com.example.zaltevio.domain.interactor.cert.CertInteractor
import com.example.zaltevio.domain.interactor.preference.PreferenceInteractor
import com.example.zaltevio.domain.models.settings.UserCertParams
import com.example.zaltevio.domain.models.settings.VerificationCenter
import com.example.zaltevio.domain.models.settings.cert.ClientKeyContainerType
import com.example.zaltevio.domain.models.settings.cert.ClientKeyOptionState
import com.example.zaltevio.domain.models.settings.cert.State
import com.example.zaltevio.domain.models.settings.cert.TemplateState
import com.example.zaltevio.domain.models.settings.cert.UserState
import com.example.zaltevio.domain.models.settings.cert.VerificationCenterState
import com.example.zaltevio.presentation.base.BaseViewModel
import com.example.zaltevio.presentation.base.ShowErrorModel
import com.example.zaltevio.presentation.base.setData
import javax.inject.Inject

class CertParamsViewModel @Inject constructor(
    private val certInteractor: CertInteractor,
    private val prefs: PreferenceInteractor
) : BaseViewModel() {
    /**
     * The selector states the screen renders; every rebuild in this class gives each selector
     * position 0.
     */
    private val _states = MutableLiveData<List<State>>()
    /**
     * Set to true only when every list the next step needs is non-empty.
     */
    private val _enableButton = MutableLiveData<Boolean>()

    val states: LiveData<List<State>> = _states
    val enableButton: LiveData<Boolean> = _enableButton


    /**
     * The first value of each pair is the text shown in the template selector.
     */
    var templates: List<Pair<String, String>> = listOf()
    var options: List<String> = listOf()
    private var verificationCenters: List<VerificationCenter> = listOf()
    /**
     * Assigned only in the load callbacks, so onUserChanged called before a load succeeds throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var usersCertParams: List<UserCertParams>

    private var selectedUser: UserCertParams? = null
    private var selectedVerificationCenter: VerificationCenter? = null
    private var selectedTemplate: Pair<String, String>? = null
    var selectedClientKeyContainerType: ClientKeyContainerType? = null
    /**
     * getNewCertParamsByUser clears this and nothing here sets it back, so every later initState
     * ignores the stored kid.
     */
    private var useDefaultParams = true

    /**
     * Progress is hidden in both callbacks before the data or the error message is handled.
     */
    fun getNewCertParams() {
        showPostProgress(true)
        certInteractor.getNewCertParams(
            { data ->
                showPostProgress(false)
                usersCertParams = data
                initState()
            },
            { errorMsg ->
                showPostProgress(false)
                showError(ShowErrorModel(description = errorMsg))
            }
        )
    }

    /**
     * With an empty user list nothing is published, so states and the button flag keep their
     * earlier values.
     */
    private fun initState() {
        if (usersCertParams.isNotEmpty()) {
            // Prefer the user whose kid is stored in preferences, otherwise take the first one
            val kid = if (useDefaultParams) prefs.getUserKid() else ""
            // Example: users A (kid "1") and B (kid "2") with stored kid "2" give B, while a
            // stored kid that matches nobody, or no stored kid, gives A.
            val defaultUser = if (kid.isNullOrEmpty()) usersCertParams.first() else usersCertParams.firstOrNull { it.kid == kid }
                ?: usersCertParams.first()
            // The default user is moved to the front, which is why UserState below is built with
            // position 0.
            usersCertParams = usersCertParams.moveItemToFirstPosition(defaultUser)
            val usersList = usersCertParams.map { it.userName }
            verificationCenters = defaultUser.centers
            templates = verificationCenters?.firstOrNull()?.templates ?: listOf()
            options = verificationCenters?.firstOrNull()?.options ?: listOf()

            setData(
                _states, arrayListOf(
                    UserState(
                        users = usersList,
                        selectedUserPosition = 0
                    ),
                    VerificationCenterState(
                        centers = verificationCenters.map { it.name },
                        selectedVCPosition = 0
                    ),
                    TemplateState(
                        templates = templates.map { it.first },
                        selectedTemplatesPosition = 0
                    ),
                    ClientKeyOptionState(
                        options = options,
                        selectedKeyPosition = 0
                    )
                )
            )

            // These selections match position 0 of each published state. With no centers,
            // selectedVerificationCenter stays null and onNextPress stops early.
            selectedVerificationCenter = verificationCenters.firstOrNull()
            templates = verificationCenters.firstOrNull()?.templates ?: listOf()
            selectedTemplate = templates.firstOrNull()
            // Syncs the container type with key option 0. It is SERVER when there is exactly one
            // option, otherwise DEVICE.
            onClientKeyOptionChanged(0)
            setData(_enableButton, usersList.isNotEmpty() && verificationCenters.isNotEmpty() && templates.isNotEmpty() && options.isNotEmpty())
            selectedUser = defaultUser
        }
    }

    /**
     * With several options the type comes from the position. Positions 0 to 3 map in order to
     * DEVICE, RALVITOR_NFC, RALVITOR_PKCS11 and SERVER, and any other position gives null.
     */
    fun onClientKeyOptionChanged(position: Int) {
        // A single available option always means the server key container
        this.selectedClientKeyContainerType =
            if (options.size == 1) ClientKeyContainerType.SERVER
            else
                when (position) {
                    0 -> ClientKeyContainerType.DEVICE
                    1 -> ClientKeyContainerType.RALVITOR_NFC
                    2 -> ClientKeyContainerType.RALVITOR_PKCS11
                    3 -> ClientKeyContainerType.SERVER
                    else -> null
                }
    }

    fun onNextPress(
        isForDeviceBinding: Boolean
    ) {
        // If a user, center or template is missing, the method returns without saving or
        // navigating. A null container type is still passed on.
        val selectedUser = selectedUser ?: return
        val selectedVC = selectedVerificationCenter ?: return
        val selectedTemplate = selectedTemplate ?: return
        CertParamsHolder.setSelectedValue(
            userCertParams = selectedUser,
            selectedVC = selectedVC,
            selectedTemplate = selectedTemplate,
            clientKeyContainerType = selectedClientKeyContainerType
        )
        navigator.goToCreateCertRequest(isForDeviceBinding)
    }

    /**
     * Routes a selector change by the type of its state. Any State subtype not listed here is
     * ignored.
     */
    fun onStateChanged(
        state: State,
        position: Int
    ) {
        when (state) {
            is UserState -> {
                onUserChanged(position)
            }

            is TemplateState -> {
                onTemplateChanged(position)
            }

            is VerificationCenterState -> {
                onVCChanged(position)
            }

            is ClientKeyOptionState -> {
                onClientKeyOptionChanged(position)
            }
        }
    }

    fun getNewCertParamsByUser(kid: String, name: String) {
        // This is set before the request so that the initState run on success starts from the
        // first returned user, not the stored kid.
        useDefaultParams = false
        showPostProgress(true)
        certInteractor.getNewCertParamsByUser(kid, name,
            { data ->
                showPostProgress(false)
                usersCertParams = data
                initState()
            },
            { errorMsg ->
                showPostProgress(false)
                showError(ShowErrorModel(description = errorMsg))
            })
    }

    fun initCertParams(kid: String, name: String) {
        // The per-user request needs both kid and name to be non-empty; otherwise the default
        // params are loaded.
        if (kid.isNotEmpty() && name.isNotEmpty()) getNewCertParamsByUser(
            kid,
            name
        ) else getNewCertParams()
    }


    fun onTemplateChanged(position: Int) {
        // A position past the end is ignored, and the previous template stays selected.
        if (templates.size <= position) return
        selectedTemplate = templates[position]
        templates.moveItemToFirstPosition(selectedTemplate!!)
    }

    fun onUserChanged(position: Int) {
        // Positions index the current order, where the selected user comes first. With users [B,
        // A], position 1 picks A and the list becomes [A, B].
        if (usersCertParams.size > position) {
            selectedUser = usersCertParams[position]
            selectedUser ?: return
            usersCertParams = usersCertParams.moveItemToFirstPosition(selectedUser!!)
            // Choosing a user resets the center, template and options to those of the user's first
            // center and rebuilds all four states. selectedClientKeyContainerType is left
            // unchanged.
            verificationCenters = selectedUser?.centers ?: listOf()
            selectedVerificationCenter = verificationCenters.firstOrNull()
            templates = verificationCenters.firstOrNull()?.templates ?: listOf()
            selectedTemplate = templates.firstOrNull()
            options = verificationCenters.firstOrNull()?.options ?: listOf()
            val data = arrayListOf(
                UserState(usersCertParams.map { it.userName }, 0),
                VerificationCenterState(verificationCenters.map { it.name }, 0),
                TemplateState(templates.map { it.first }, 0),
                ClientKeyOptionState(options, 0)
            )
            setData(
                _states,
                data
            )
            // The user list is not checked here because it holds at least the chosen user.
            setData(_enableButton, verificationCenters.isNotEmpty() && templates.isNotEmpty() && options.isNotEmpty())
        }
    }

    fun onVCChanged(position: Int) {
        // A position past the end is ignored, so the current center, templates and states stay as
        // they are.
        if (verificationCenters.size <= position) return
        selectedVerificationCenter = verificationCenters[position]
        if (selectedVerificationCenter == null) return
        verificationCenters = verificationCenters.moveItemToFirstPosition(selectedVerificationCenter!!)
        templates = selectedVerificationCenter?.templates ?: listOf()
        selectedTemplate = templates.firstOrNull()
        // The key option and user states are taken from the last published list, not rebuilt, so
        // they keep their lists and positions. options is not reloaded for the new center.
        val containerType = _states.value?.firstOrNull { state ->
            state is ClientKeyOptionState
        }
        val user = _states.value?.firstOrNull { state ->
            state is UserState
        }
        // The new list starts with the center and template states, followed by the reused key
        // option and user states when they were present.
        val data = arrayListOf(
            VerificationCenterState(verificationCenters.map { it.name }, 0),
            TemplateState(templates.map { it.first }, 0)
        )
        containerType?.let {
            data.add(it)
        }

        user?.let {
            data.add(it)
        }
        setData(
            _states,
            data
        )
        // options here is the list set by the last load or user change, not the new center's.
        setData(
            _enableButton,
            templates.isNotEmpty() && options.isNotEmpty()
        )
    }
}
