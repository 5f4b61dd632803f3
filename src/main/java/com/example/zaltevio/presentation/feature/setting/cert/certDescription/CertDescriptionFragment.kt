/*
 * Shows one certificate's details and lets the user manage it: copy, hide, set, sign, download,
 * revoke, delete, archive, and change the key PIN. The fragment reads its start data lazily from
 * its arguments: either an id with a signing flag and key-carrier type, or a whole
 * CertificateModel. initUi uses that data to pick one of three start paths and wires the buttons
 * to the view model. initViewModel subscribes to the view model's live data, and each emitted
 * model redraws the screen through fillCert, whose visibility rules depend on device accessibility
 * and certificate state. System file pickers return through onActivityResult, matched by two
 * request codes, and their results go back to the view model.
 */
package com.example.zaltevio.presentation.feature.setting.cert.certDescription

import android.animation.Animator
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.ViewPropertyAnimator
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.example.zaltevio.R
import com.example.zaltevio.app.utils.copyInBuffer
import com.example.zaltevio.app.utils.copyToClipboard
import com.example.zaltevio.app.utils.getCertKeyIcon
import com.example.zaltevio.app.utils.getCertNotBeforeFormatDate
import com.example.zaltevio.app.utils.getDaysBeforeExpiry
import com.example.zaltevio.app.utils.getNotAfterFormatDate
import com.example.zaltevio.app.utils.mapDataIntentToUris
import com.example.zaltevio.app.utils.setCertState
import com.example.zaltevio.app.utils.toast
import com.example.zaltevio.app.utils.viewBinding
import com.example.zaltevio.databinding.FragmentCertDescriptionBinding
import com.example.zaltevio.di.DI
import com.example.zaltevio.domain.models.settings.CertificateModel
import com.example.zaltevio.domain.models.settings.cert.ClientKeyContainerType
import com.example.zaltevio.presentation.base.BaseFragmentWithAppToolbar
import com.example.zaltevio.presentation.base.IAnimate
import com.example.zaltevio.presentation.base.baseView.progress.IProgressView
import com.example.zaltevio.presentation.base.dialog.ChangeKeyCarrierBottomDialog
import com.example.zaltevio.presentation.base.dialog.ChangeNameDialog
import com.example.zaltevio.presentation.base.dialog.SuccessBindingAccountDialog
import com.example.zaltevio.presentation.base.dialog.showDeleteDialog
import com.example.zaltevio.presentation.base.dialog.showErrorDialog
import com.example.zaltevio.presentation.base.dialog.showInstallationDialog
import com.example.zaltevio.presentation.base.dialog.showSuccessDialog
import com.example.zaltevio.presentation.base.getFileName
import com.example.zaltevio.presentation.base.liveData.LiveEvent

/**
 * Build instances with one of the newInstance overloads, because every start value is read from
 * the arguments bundle those overloads fill.
 */
class CertDescriptionFragment :
    BaseFragmentWithAppToolbar<CertDescriptionViewModel>(R.layout.fragment_cert_description) {

    /**
     * The view model is created from the DI graph on first access, and the progress events the
     * base class sees are taken from its showProgressDialog.
     */
    override val viewModel: CertDescriptionViewModel by lazy { DI.app.certDescriptionViewModel() }
    override val showProgress: LiveEvent<Boolean>
        get() = viewModel.showProgressDialog

    /**
     * On API 33 and later this uses the typed getParcelable, and on older versions a safe cast. It
     * is null when the fragment was built with the id overload.
     */
    private val certificateModel: CertificateModel? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(
                CERTIFICATE_MODEL,
                CertificateModel::class.java
            )
        } else {
            arguments?.getParcelable(CERTIFICATE_MODEL) as? CertificateModel
        }
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so a fragment built with the model overload gets
     * 0 here, not null. initUi treats 0 and null alike.
     */
    private val cid: Int? by lazy { arguments?.getInt(CID) }
    private val isSign: Boolean by lazy { arguments?.getBoolean(IS_SIGN, false) ?: false }

    /**
     * This is null when no type was passed, because the id overload stores the default null under
     * this key.
     */
    private val clientKeyContainerType: ClientKeyContainerType? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable(
                CLIENT_KEY_OPTION_TAG,
                ClientKeyContainerType::class.java
            )
        } else {
            arguments?.getSerializable(CLIENT_KEY_OPTION_TAG) as? ClientKeyContainerType
        }
    }

    private val binding: FragmentCertDescriptionBinding by viewBinding(
        FragmentCertDescriptionBinding::bind
    )

    /**
     * Tracks whether the expanded info panel is open. openCloseExpandedInfo flips it on each
     * openBtn click.
     */
    private var isOpenView = false

    /**
     * showErrorModel events whose code is in this set are dropped without a dialog.
     */
    private val noShowErrorCodes = setOf(
        231,
        287
    )

    companion object {

        // The id overload. When isSign is true, initUi starts signing at once and passes type on
        // to signCert.
        fun newInstance(cid: Int, isSign: Boolean, type: ClientKeyContainerType? = null) =
            CertDescriptionFragment().apply {
                arguments = bundleOf(
                    CID to cid,
                    IS_SIGN to isSign,
                    CLIENT_KEY_OPTION_TAG to type
                )
            }

        // The model overload leaves CID unset, so cid reads 0 and initUi shows this model directly
        // instead of loading one.
        fun newInstance(certificateModel: CertificateModel) =
            CertDescriptionFragment().apply {
                arguments = bundleOf(
                    CERTIFICATE_MODEL to certificateModel
                )
            }

        // Request code for the file picker that chooseFileForNewCertIntent starts from the
        // installation dialog.
        const val SET_NEW_CERT_CODE = 334
        // Request code for the create-document picker that chooseFolderForDownload starts.
        // onActivityResult sends the chosen URI to downloadCertificate.
        const val DOWNLOAD_CERT_CODE = 335
        const val CID = "CID"
        const val IS_SIGN = "IS_SIGN"
        const val CLIENT_KEY_OPTION_TAG = "CLIENT_KEY_OPTION_TAG"
        const val CERTIFICATE_MODEL = "CERTIFICATE_MODEL"
    }

    override fun initUi(savedInstanceState: Bundle?) {
        binding.apply {

            when {
                // without a certificate id the model passed in the arguments is shown
                cid == null || cid == 0 -> {
                    // The !! is needed because a delegated property cannot be smart-cast. The lazy
                    // value does not change after its first read, so the null check above still
                    // applies.
                    if (certificateModel != null) {
                        viewModel.setCertModel(certificateModel!!)
                    } else {
                        // With no id and no model nothing is loaded, so the action group and the
                        // default button are hidden.
                        certActiveGroup.isVisible = false
                        appToolbar.isVisibleDefaultBtn(false)
                    }
                }

                isSign -> {
                    // The empty banner stays until hideBannerLiveData hides it. startSign gets a
                    // callback that signs with the key type from the arguments.
                    certEmptyBanner.isVisible = true
                    viewModel.startSign(cid!!) {
                        signCert(clientKeyContainerType)
                    }
                }

                else -> {
                    // The cid!! here and in the signing branch cannot hit null, because the first
                    // branch already took the null case.
                    viewModel.getCertModelById(cid!!)
                }
            }
            appToolbar.onBackIconClick = {
                viewModel.onBackPressed()
            }

            certHide.setOnClickListener {
                viewModel.setHiddenCert()
            }

            certSet.setOnClickListener {
                viewModel.onCertSetPressed()
            }

            certSign.setOnClickListener {
                // The bottom dialog lets the user choose a key carrier and calls signCert with the
                // chosen type, unlike the start path, which uses the type from the arguments.
                ChangeKeyCarrierBottomDialog.showDialogWithParam(
                    activity?.supportFragmentManager,
                    this@CertDescriptionFragment::signCert
                )
            }

            certDownload.setOnClickListener {
                // Both download buttons open the same create-document picker. The file extension
                // is chosen there from the current model's type.
                chooseFolderForDownload()
            }

            certRequestDownload.setOnClickListener {
                chooseFolderForDownload()
            }

            appToolbar.populateEditBtn {
                // If no model has been loaded yet, the edit button does nothing.
                val model = viewModel.certModel.value
                model?.let {
                    ChangeNameDialog.showDialogWithParams(
                        activity?.supportFragmentManager,
                        ChangeNameDialog.ChangeNameDialogModel.ChangeCertNameModel(
                            it.name,
                            it.accountId,
                            it.id,
                            onErrorCallback = {
                                showErrorDialog(
                                    activity?.supportFragmentManager,
                                    it.operation,
                                    it.description
                                )
                            },
                            onSuccessCallback = {
                                showSuccessDialog(
                                    activity?.supportFragmentManager
                                ) {
                                    // On success the new name goes to the view model and into the
                                    // toolbar title, so the shown title matches the rename.
                                    viewModel.notifyAccountNameChanged(it)
                                    binding.appToolbar.setTitle(it)
                                }
                            }
                        )
                    )
                }
            }

            // These key and archive actions go straight to the view model, with no confirmation
            // dialog in this fragment.
            certDetailsSetToContainerBtn.setOnClickListener { viewModel.installCertificate() }
            certChangePinBtn.setOnClickListener { viewModel.changeKeyPin() }
            certResetPinBtn.setOnClickListener { viewModel.forgetKeyPin() }

            archiveKey.setOnClickListener { viewModel.archive() }
            downloadArchiveKey.setOnClickListener { viewModel.export() }
            deleteArchiveKey.setOnClickListener { viewModel.delete() }
        }
    }

    override fun initViewModel() {

        // A null model is skipped, so the screen keeps its last drawn state.
        subscribe(viewModel.certModel) { certModel ->
            fillCert(certModel ?: return@subscribe)
        }

        // The whole block is skipped when the fragment has no context. A null fingerprint is
        // copied as an empty string.
        subscribe(viewModel.certFingerprint) { fingerprint ->
            context?.let {
                val label = it.getString(R.string.cert_fingerprint)
                copyToClipboard(label, fingerprint.orEmpty(), context ?: return@subscribe)
                requireContext().toast(getString(R.string.cert_fingerprint_copied))
            }
        }

        subscribe(viewModel.certHidden) {
            binding.apply {
                // The hidden flag flips the button label and swaps certState with certIsHidden.
                // isInvisible keeps their layout space, so the rows do not shift.
                certHide.text = if (it)
                    resources.getString(R.string.cert_show) else resources.getString(R.string.cert_hide)
                certState.isInvisible = it
                certIsHidden.isInvisible = !it
            }
        }

        // Progress is shown only if the host activity implements IProgressView; otherwise the
        // event is ignored.
        subscribe(viewModel.showProgress) {
            (activity as? IProgressView)?.setProgressState(it)
        }

        subscribe(viewModel.showErrorModel) { model ->
            if (noShowErrorCodes.contains(model.code) == false) {
                showErrorDialog(activity?.supportFragmentManager, model.operation, model.description)
            }
        }

        subscribe(viewModel.hideBannerLiveData) {
            binding.certEmptyBanner.isGone = it
        }

        subscribe(viewModel.showSuccess) {
            showSuccessDialog(activity?.supportFragmentManager, it)
        }

        // Closing this success dialog also navigates back.
        subscribe(viewModel.showSuccessAndBackPressed) {
            showSuccessDialog(
                activity?.supportFragmentManager,
                title = it,
                onDismiss = { viewModel.onBackPressed() }
            )
        }

        subscribe(viewModel.showSuccessCertSet) {
            showSuccessSetCertAlert()
        }

        subscribe(viewModel.showArchiveBlock) {
            // The enum maps to button sets: ARCHIVE shows only archiveKey, RESTORE_AND_DELETE
            // shows delete and download, and DELETE shows delete alone. ALL_GONE hides just the
            // container, so its children keep their old flags but are hidden with it.
            when(it){
                CertDescriptionViewModel.ArchiveBtnEnum.ARCHIVE -> {
                    binding.archiveKeyBtnContainer.isVisible = true
                    binding.archiveKey.isVisible = true
                    binding.deleteArchiveKey.isVisible = false
                    binding.downloadArchiveKey.isVisible = false
                }
                CertDescriptionViewModel.ArchiveBtnEnum.RESTORE_AND_DELETE -> {
                    binding.archiveKeyBtnContainer.isVisible = true
                    binding.archiveKey.isVisible = false
                    binding.deleteArchiveKey.isVisible = true
                    binding.downloadArchiveKey.isVisible = true
                }

                CertDescriptionViewModel.ArchiveBtnEnum.DELETE -> {
                    binding.archiveKeyBtnContainer.isVisible = true
                    binding.archiveKey.isVisible = false
                    binding.deleteArchiveKey.isVisible = true
                    binding.downloadArchiveKey.isVisible = false
                }

                CertDescriptionViewModel.ArchiveBtnEnum.ALL_GONE -> {
                    binding.archiveKeyBtnContainer.isVisible = false
                }

            }
        }

        subscribe(viewModel.openCertInstallationDialog) {
            // Passing chooseFileForNewCertIntent lets the installation dialog start the file
            // picker, whose result comes back under SET_NEW_CERT_CODE.
            showInstallationDialog(
                activity?.supportFragmentManager,
                it.accountName,
                it.serverUrl,
                ::chooseFileForNewCertIntent
            )
        }

        subscribe(viewModel.certNotFound){
            // The error dialog gets no operation, and dismissing it leaves the screen because the
            // certificate could not be found.
            showErrorDialog(activity?.supportFragmentManager, null, it, {
                viewModel.onBackPressed()
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A picked file first asks for confirmation with the file name as title, and only Continue
        // passes the intent on to addDocuments.
        if (requestCode == SET_NEW_CERT_CODE && data != null) {
            data.data?.let { uri ->
                SuccessBindingAccountDialog.showDialogWithParams(
                    activity?.supportFragmentManager,
                    SuccessBindingAccountDialog.SuccessBindingAccountModel(
                        title = getFileName(uri, requireContext()) ?: "",
                        secondBtnText = context?.getString(R.string.continue_str) ?: "",
                        firstBtnText = context?.getString(R.string.cancel) ?: "",
                        description = context?.getString(R.string.cert_set).orEmpty()
                    )
                ).apply {
                    onSecondBtnClicked = { addDocuments(data) }
                }
            }
        }

        if (requestCode == DOWNLOAD_CERT_CODE) {
            // When the picker is closed without a choice, data or its URI is null and the method
            // returns without a download.
            viewModel.downloadCertificate(data?.data ?: return)
        }
    }


    /**
     * The flag is flipped first, so both animations target the new state: the icon turns to 180°
     * when opening and back to 0° when closing. The panel is made visible at the start of a
     * fade-in and hidden only at the end of a fade-out, so both fades can be seen. The listener
     * reads isOpenView when it fires, so quick repeated taps act on the latest value.
     */
    private fun openCloseExpandedInfo(): ViewPropertyAnimator = with(binding) {
        isOpenView = !isOpenView

        openIconBtn.animate()
            .rotation(if (isOpenView) 180f else 0f)
            .setDuration(400)
            .start()

        expandCertInfo.animate()
            .alpha(if (isOpenView) 1f else 0f)
            .setDuration(400)
            .setInterpolator(LinearInterpolator())
            .setListener(object : IAnimate {
                override fun onAnimationStart(animation: Animator) {
                    if (isOpenView) {
                        expandCertInfo.isVisible = isOpenView
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (isOpenView.not()) {
                        expandCertInfo.isVisible = isOpenView
                    }
                }
            })
    }

    /**
     * Redraws the whole screen from one model on every certModel emission and rebinds the click
     * listeners, so they act on the newest item. Some branches below only turn views on, so a view
     * stays as an earlier call left it unless a later branch changes it. The return type comes
     * from the final apply on accountErrorState.
     */
    private fun fillCert(
        item: CertificateModel
    ): AppCompatTextView = with(binding) {
        certInfoGroup.isVisible = true
        setCertState(item, certState)
        certPersonName.text = item.nameUser
        certPersonName.isGone = item.nameUser.isBlank()
        certPersonNameTitle.isVisible = item.nameUser.isNotBlank()
        appToolbar.setTitle(item.name)

        certTypeIcon.apply {
            // When getCertKeyIcon finds no icon for the client flag, container type and
            // accessibility, the icon view is hidden.
            getCertKeyIcon(
                item.isClient,
                item.keyContainerType,
                item.isNotAccessibleOnThisDevice
            )?.let {
                setImageResource(it)
            } ?: run { isVisible = false }
        }

        // A null checked value counts as not default.
        appToolbar.setDefaultBtnClick(item.checked == true, true) {
            viewModel.setDefaultCert(it)
        }

        when (item.type) {
            CertificateModel.Type.Certificate -> {
                // The expiry warning applies only to Type.Certificate. Both timestamps are divided
                // by 1000, so 1_700_000_000_000 becomes 1_700_000_000, and the warning shows only
                // when the helper returns a day count.
                getDaysBeforeExpiry(
                    item.notBefore / 1000,
                    item.notAfter / 1000
                )?.let { dayNum ->
                    certExpiryDateWarningBlock.isVisible = true
                    certExpiryDateWarningBlock.setExpiryDaysText(
                        getString(R.string.warning_expiry_cert_date), dayNum
                    )
                } ?: run { certExpiryDateWarningBlock.isVisible = false }
            }
            else -> {certExpiryDateWarningBlock.isVisible = false}
        }

        certPublisher.text = item.verifyCenterName
        certPublisher.isVisible = item.verifyCenterName.isNotBlank()
        timeStartValue.populate(
            hint = getString(R.string.account_time_start_title),
            text = getCertNotBeforeFormatDate(item.notBefore, requireContext())
        )

        // A long press copies the shown value, the second element of hintAndTitle, and returning
        // true marks the long click as handled.
        timeStartValue.setOnLongClickListener {
            timeStartValue.context?.copyInBuffer(timeStartValue.hintAndTitle.second)
            true
        }
        // A notBefore of 0 is treated as no date, and the row is hidden.
        timeStartValue.isVisible = item.notBefore != 0L

        timeEndValue.populate(
            hint = getString(R.string.account_time_end_title),
            text = getNotAfterFormatDate(item.notAfter, requireContext())
        )

        timeEndValue.setOnLongClickListener {
            timeEndValue.context?.copyInBuffer(timeEndValue.hintAndTitle.second)
            true
        }
        timeEndValue.isVisible = item.notAfter != 0L

        certOwnerValue.populate(
            hint = getString(R.string.cert_owner),
            text = buildString {
                // The pairs are joined as "key = value" with ", " between them and no trailing
                // separator. For example, [(CN, A), (O, B)] becomes "CN = A, O = B". An empty list
                // gives "", and the row is hidden below.
                item.dnInfo.forEachIndexed { index, pair ->
                    append("${pair.first} = ${pair.second}")
                    if (index != item.dnInfo.lastIndex) append(", ")
                }
            }
        )

        certOwnerValue.setOnLongClickListener {
            certOwnerValue.context?.copyInBuffer(certOwnerValue.hintAndTitle.second)
            true
        }
        certOwnerValue.isVisible = item.dnInfo.isNotEmpty()

        certIssuerValue.populate(
            hint = getString(R.string.cert_issuer),
            text = buildString {
                // The issuer text is built with the same joining rule as the owner text.
                item.issuerInfo.forEachIndexed { index, pair ->
                    append("${pair.first} = ${pair.second}")
                    if (index != item.issuerInfo.lastIndex) append(", ")
                }
            }
        )


        certIssuerValue.setOnLongClickListener {
            certIssuerValue.context?.copyInBuffer(certIssuerValue.hintAndTitle.second)
            true
        }
        certIssuerValue.isVisible = item.issuerInfo.isNotEmpty()


        certSerialNumValue.populate(
            hint = getString(R.string.cert_serial_num),
            text = item.serialNumber
        )

        certSerialNumValue.setOnLongClickListener {
            certSerialNumValue.context?.copyInBuffer(certSerialNumValue.hintAndTitle.second)
            true
        }
        // The serial row is shown only when serialNumber is not empty.
        certSerialNumValue.isVisible = item.serialNumber.isNotEmpty()

        openBtn.setOnClickListener { openCloseExpandedInfo() }

        expandedInfo.isVisible = true

        certDelete.isVisible = true
        // Revoke and delete both need confirmation in a delete dialog before the view model is
        // called with the item this fill captured.
        certRevoke.setOnClickListener {
            showDeleteDialog(
                activity?.supportFragmentManager,
                context?.getString(R.string.dialog_revoke_cert)
            ) {
                viewModel.revokeCert(item)
            }
        }

        certDelete.setOnClickListener {
            // Client certificates get the message about deleting the key with the certificate.
            showDeleteDialog(
                activity?.supportFragmentManager,
                context?.getString(
                    if (item.isClient)
                        R.string.dialog_delete_cert_with_key
                    else
                        R.string.dialog_delete_cert
                )
            ) {
                viewModel.deleteCert(item)
            }
        }

        certCopyFingerprint.setOnClickListener { viewModel.getCertFingerprint(item) }

        certResume.setOnClickListener { viewModel.resumeCert(item) }

        // For certificates held off this device: Active and OutOfOrder also hide edit and default.
        // The helper first shows default, and the hide after it must stay in that order. Client
        // entries then always show delete and download, with a certificate or request label, and
        // show the fingerprint copy only for Type.Certificate.
        if (item.isNotAccessibleOnThisDevice) {
            when (item.state) {
                CertificateModel.State.Active,
                CertificateModel.State.OutOfOrder -> {
                    visibilityViewForActiveOrOutOfOrder(item)
                    appToolbar.isVisibleEditBtn(false)
                    appToolbar.isVisibleDefaultBtn(false)
                }

                CertificateModel.State.Pending,
                CertificateModel.State.Registration -> {
                    visibilityViewForCertState()
                    certDelete.isVisible = true
                }

                else -> visibilityViewForCertState()
            }

            if (item.isClient) {
                val isCert = item.type == CertificateModel.Type.Certificate
                certDelete.isVisible = true
                certCopyFingerprint.isVisible = isCert
                certDownload.apply {
                    text = if (isCert)
                        getString(R.string.cert_download)
                    else
                        getString(R.string.req_download)
                    isVisible = true
                }
            }
        } else {
            // For certificates on this device, each state sets its own actions after the shared
            // reset. Revoked, Expired and NotValid lose revoke, Hold gains resume, and SignWait
            // gains sign. Any other state leaves the views as they are.
            when (item.state) {
                CertificateModel.State.Active,
                CertificateModel.State.OutOfOrder -> {
                    visibilityViewForActiveOrOutOfOrder(item)
                }

                CertificateModel.State.Pending,
                CertificateModel.State.Registration -> {
                    visibilityViewForCertState()
                    certInactiveGroup.isVisible = true
                }

                CertificateModel.State.Revoked,
                CertificateModel.State.Expired,
                CertificateModel.State.NotValid -> {
                    visibilityViewForCertState()
                    certRevoke.isGone = true
                    certHide.isVisible = true
                    certDownload.isVisible = true
                    certCopyFingerprint.isVisible = true
                    certDelete.isVisible = true
                }

                CertificateModel.State.Hold -> {
                    visibilityViewForCertState()
                    certCopyFingerprint.isVisible = true
                    certDownload.isVisible = true
                    certDelete.isVisible = true
                    certResume.isVisible = true
                }

                CertificateModel.State.SignWait -> {
                    visibilityViewForCertState()
                    certSign.isVisible = true
                    certDelete.isVisible = true
                }

                else -> Unit
            }
        }

        accountErrorState.apply {
            // Two error codes show a message. BLOCKED leaves the view untouched, so it keeps
            // whatever the last fill set. Any other value clears the text and hides the view.
            when (item.errorState) {
                "ERROR_STATE_UNKNOWN" -> {
                    isVisible = true
                    setText(R.string.account_state_error)
                }

                "ERROR_STATE_AUTHENTICATION_OFF" -> {
                    isVisible = true
                    setText(R.string.account_state_auth_off)
                }

                "ERROR_STATE_BLOCKED" -> Unit

                else -> {
                    isVisible = false
                    text = ""
                }
            }
        }
    }

    /**
     * Shows the active action group and the default button. Revoke is hidden only when canBeHold
     * is false, and install and the two PIN buttons follow the model's certificateProperties
     * flags.
     */
    private fun visibilityViewForActiveOrOutOfOrder(item: CertificateModel) {
        with(binding) {
            certInactiveGroup.isVisible = false
            certActiveGroup.isVisible = true
            appToolbar.isVisibleDefaultBtn(true)

            if (item.canBeHold.not()) {
                certRevoke.isVisible = false
            }

            certSign.isVisible = false
            certResume.isVisible = false

            certDetailsSetToContainerBtn.isVisible = item.certificateProperties.canBeInstalledToOuterContainer
            certChangePinBtn.isVisible = item.certificateProperties.canChangePin
            certResetPinBtn.isVisible = item.certificateProperties.canResetPin
        }
    }

    /**
     * Shared by the start signing path, which uses the argument type, and by the key-carrier
     * dialog, which uses the chosen type.
     */
    private fun signCert(keyContainerType: ClientKeyContainerType?) {
        viewModel.onCertSignPressed(keyContainerType)
    }

    /**
     * Resets to a neutral view with no action groups, sign, resume, edit or default button.
     * Callers then turn on the actions that the state allows.
     */
    private fun visibilityViewForCertState() {
        with(binding) {
            certActiveGroup.isVisible = false
            certInactiveGroup.isVisible = false
            certSign.isVisible = false
            appToolbar.isVisibleEditBtn(false)
            appToolbar.isVisibleDefaultBtn(false)
            certResume.isVisible = false
        }
    }

    /**
     * Asks for a single openable file of any MIME type. The result comes back in onActivityResult
     * under SET_NEW_CERT_CODE.
     */
    private fun chooseFileForNewCertIntent() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
        intent.type = "*/*"

        startActivityForResult(
            Intent.createChooser(intent, getString(R.string.file_select)),
            SET_NEW_CERT_CODE
        )
    }

    private fun chooseFolderForDownload() {
        val certificate = viewModel.certModel.value
        // With no loaded model the name falls back to "certificate". Requests get ".req" and
        // everything else ".crt", so a certificate named Main is offered as "Main.crt".
        val filename = viewModel.certModel.value?.name ?: "certificate"
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "application/keychain_access,application/x-pkcs12"

            putExtra(
                Intent.EXTRA_TITLE, if (certificate?.type == CertificateModel.Type.Request) {
                    "$filename.req"
                } else {
                    "$filename.crt"
                }
            )
        }

        startActivityForResult(intent, DOWNLOAD_CERT_CODE)
    }

    private fun addDocuments(data: Intent) {
        // Only the first URI mapped from the intent is used, and the picker was started with
        // multiple selection off.
        viewModel.setCert(mapDataIntentToUris(data)[0])
    }

    private fun showSuccessSetCertAlert() {
        // If the fragment has no context, the title and description fall back to empty strings.
        with(activity?.supportFragmentManager) {
            showSuccessDialog(
                this,
                title = context?.getString(R.string.cert_set_success) ?: "",
                description = context?.getString(R.string.cert_set_success_hint) ?: ""
            )
        }
    }

}
