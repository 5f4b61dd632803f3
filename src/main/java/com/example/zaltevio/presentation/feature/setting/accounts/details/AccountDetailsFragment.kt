/*
 * Shows the details of one account, found by the kid passed in the fragment arguments, and lets
 * the user rename it, change key protection, update it, continue binding, manage its connected
 * devices and handle the certificate for accounts bound over a server. onCreate reads the kid and
 * asks the view model to load the account. initUi wires the click handlers, and initViewModel
 * subscribes to view model events and live data that fill and toggle the views. The loaded account
 * is kept in fields that later handlers read, so several handlers check that it is initialized
 * first. Certificate files are picked or created through system document intents, and the results
 * come back in onActivityResult, matched by request code.
 */
package com.example.zaltevio.presentation.feature.setting.accounts.details

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.daimajia.swipe.SwipeLayout
import com.example.zaltevio.R
import com.example.zaltevio.app.utils.copyInBuffer
import com.example.zaltevio.app.utils.getAccountActualStates
import com.example.zaltevio.app.utils.getCertNotBeforeFormatDate
import com.example.zaltevio.app.utils.getDaysBeforeExpiry
import com.example.zaltevio.app.utils.getFormatTimeDate
import com.example.zaltevio.app.utils.getNotAfterFormatDate
import com.example.zaltevio.app.utils.mapDataIntentToUris
import com.example.zaltevio.app.utils.setAccountState
import com.example.zaltevio.app.utils.viewBinding
import com.example.zaltevio.databinding.FragmentAccountDetailsBinding
import com.example.zaltevio.databinding.ItemAccountConnectedDeviceBinding
import com.example.zaltevio.di.DI
import com.example.zaltevio.domain.models.settings.AccountDeviceModel
import com.example.zaltevio.domain.models.settings.AccountModel
import com.example.zaltevio.domain.models.settings.DeviceState
import com.example.zaltevio.presentation.base.BaseFragmentWithAppToolbar
import com.example.zaltevio.presentation.base.IAnimate
import com.example.zaltevio.presentation.base.dialog.ChangeNameDialog
import com.example.zaltevio.presentation.base.dialog.SuccessBindingAccountDialog
import com.example.zaltevio.presentation.base.dialog.showAttentionDialog
import com.example.zaltevio.presentation.base.dialog.showDetachDialog
import com.example.zaltevio.presentation.base.dialog.showErrorDialog
import com.example.zaltevio.presentation.base.dialog.showSuccessDialog
import com.example.zaltevio.presentation.base.dialog.showYellowWarningAlert
import com.example.zaltevio.presentation.base.liveData.LiveEvent
import com.example.zaltevio.presentation.feature.auth.StepsUpdateDialog

class AccountDetailsFragment :
    BaseFragmentWithAppToolbar<AccountDetailsViewModel>(R.layout.fragment_account_details) {

    /**
     * The factory ignores the requested class and always returns the view model from DI. The
     * unchecked cast only holds because this provider is asked for AccountDetailsViewModel alone.
     */
    override val viewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(aClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return DI.app.accountDetailsViewModel() as T
                }

            }
        )[AccountDetailsViewModel::class.java]
    }

    /**
     * The base fragment's progress indicator is driven by the view model's showProgressDialog
     * event stream.
     */
    override val showProgress: LiveEvent<Boolean>
        get() = viewModel.showProgressDialog

    private val binding by viewBinding(FragmentAccountDetailsBinding::bind)
    /**
     * Holds whether the expandable account info is open. It starts closed and only
     * openCloseExpandedInfo flips it.
     */
    private var isOpenView = false
    /**
     * Set in onCreate from the arguments, or to an empty string when the key is missing, and
     * overwritten with the loaded account's kid in initAccount.
     */
    private lateinit var accountKid: String
    /**
     * Assigned only in initAccount, when the view model emits an account. Handlers that can fire
     * earlier check isInitialized, because reading it before then throws.
     */
    private lateinit var account: AccountModel

    override fun initUi(savedInstanceState: Bundle?) = with(binding) {
        appToolbar.onBackIconClick = { viewModel.onBackPressed() }
        // The rename dialog only opens once an account is loaded. On success a confirmation dialog
        // is shown, and the new name goes to the view model only from that dialog's callback.
        appToolbar.populateEditBtn {
            if (this@AccountDetailsFragment::account.isInitialized) ChangeNameDialog.showDialogWithParams(
                activity?.supportFragmentManager,
                dialogModel = ChangeNameDialog.ChangeNameDialogModel.ChangeAccountNameModel(
                    oldName = account.name,
                    kid = accountKid,
                    onErrorCallback = { error ->
                        showErrorDialog(
                            activity?.supportFragmentManager,
                            error.operation,
                            error.description
                        )
                    },
                    onSuccessCallback = { name ->
                        showSuccessDialog(
                            activity?.supportFragmentManager
                        ) { viewModel.notifyAccountNameChanged(name) }
                    })
            )
        }
        changeKeyProtection.setOnClickListener {
            viewModel.changeKeyProtection(accountKid)
        }
        delete.setOnClickListener {
            // The delete action shows the current-device message and passes the account kid to
            // detachDevice for both of its arguments.
            showDetachDialog(activity?.supportFragmentManager, 
                context?.getString(R.string.dialog_delete_current_device).orEmpty()
            ) {
                viewModel.detachDevice(accountKid, accountKid)
            }
        }
        accountInfo.openBtn.setOnClickListener { openCloseExpandedInfo() }

        with(serverBindLayout) {
            bindOverCertSet.setOnClickListener {
                chooseFileForNewCertIntent()
            }
            bindOverCertDownload.setOnClickListener {
                // The download picker only opens when the current certificate has a name, so the
                // fallback name in chooseFolderForDownload is not reached from here.
                viewModel.cert.value?.name?.let { name ->
                    chooseFolderForDownload(name)
                }
            }
        }
        accountUpdate.setOnClickListener {
            if (this@AccountDetailsFragment::account.isInitialized) {
                viewModel.updateAccount(account)
            }
        }
        // with returns its last expression, so ending with Unit keeps the result of initUi as
        // Unit.
        Unit
    }

    override fun initViewModel() {
        viewModel.showSuccess.subscribe { showSuccessDialog(activity?.supportFragmentManager) }
        viewModel.showErrorModel.subscribe {
            showErrorDialog(
                activity?.supportFragmentManager,
                it.operation,
                it.description
            )
        }
        viewModel.account.subscribe { initAccount(it) }
        viewModel.showSuccessDelete.subscribe {
            showSuccessDialog(
                activity?.supportFragmentManager,
                getString(R.string.device_alert_delete_success)
            ) {
                viewModel.onBackPressed()
            }
        }
        // Without a certificate only the create button shows. Once one exists, create is hidden
        // and both download and set show.
        viewModel.cert.observe(viewLifecycleOwner) {
            with(binding) {
                serverBindLayout.bindOverCertCreate.isVisible = it == null
                serverBindLayout.bindOverCertDownload.isVisible = it != null
                serverBindLayout.bindOverCertSet.isVisible = it != null
            }
        }
        // A null model means no update is pending. Any other value is an unfinished update that
        // can be continued or reset. The early return skips this until an account is loaded,
        // because the visibility rules read the account.
        viewModel.accountContinueUpdate.observe(viewLifecycleOwner) { model ->
            if (!this@AccountDetailsFragment::account.isInitialized) return@observe
            with(binding) {
                if (model == null) {
                    // The start-update button needs both the view model's availability check and
                    // an Active or Expired state. For example, an available but Inactive account
                    // keeps it hidden.
                    accountUpdate.isVisible =
                        viewModel.isAvailableForUpdate(account) && (account.state in setOf("Active", "Expired"))
                    accountUpdateReset.isVisible = false
                    accountUpdateContinue.isVisible = false
                    serverBindLayout.root.isVisible = false
                } else {
                    accountUpdate.isVisible = false
                    accountUpdateContinue.isVisible = true
                    accountUpdateReset.isVisible = true
                    // An update installed over a server needs a certificate first. Continue is
                    // disabled and the server layout shows the update's alias instead of the
                    // account's.
                    if (model.state == "Installed" && model.bindingType == "BIND_OVER_SERVER") {
                        accountUpdateContinue.isEnabled = false
                        serverBindLayout.root.isVisible = true
                        serverBindLayout.accountIdentificator.text = model.alias
                        // The label shows the update model's alias, and a long press copies
                        // that same alias.
                        serverBindLayout.accountIdentificator.setOnLongClickListener {
                            requireContext().copyInBuffer(model.alias)
                            return@setOnLongClickListener true
                        }
                    } else {
                        serverBindLayout.root.isVisible = false
                        // In every other pending case, continue is enabled unless the account
                        // itself is Inactive.
                        accountUpdateContinue.isEnabled = (account.state != "Inactive")
                    }
                    accountUpdateContinue.setOnClickListener {
                        viewModel.checkAccountUpdate(model, it.context)
                    }
                    accountUpdateReset.setOnClickListener {
                        showAttentionDialog(
                            activity?.supportFragmentManager,
                            context?.getString(R.string.dialog_reset_update)
                        ) {
                            // Only after the user confirms the attention dialog does the view
                            // model reset the pending update, by the update model's kid.
                            viewModel.resetUpdate(model.kid)
                        }
                    }
                }
            }
        }
        // Confirming the steps dialog continues the update with the protection type of the account
        // shown now, read at click time. Nothing happens if the fragment has no context then.
        viewModel.showUpdateSteps.subscribe { newAccount ->
            showStepsUpdateAlert {
                val protectionType = account.protectionType
                context?.let {
                    viewModel.continueUpdateWithChangeProtection(
                        newAccount,
                        protectionType,
                        it
                    )
                }
            }
        }
        viewModel.showCancelPinAlert.subscribe {
            showYellowWarningAlert(activity?.supportFragmentManager, it)
        }
        // After the update error dialog, the account is requested again, so a new emission runs
        // initAccount and refreshes the screen.
        viewModel.showUpdateError.subscribe {
            showErrorDialog(
                activity?.supportFragmentManager,
                getString(R.string.dialog_alert_error),
                getString(R.string.account_need_update_again)
            ) {
                viewModel.getAccount(accountKid)
            }
        }
        // Back navigation is posted to the view's message queue, so it runs after the current
        // dispatch finishes. If there is no view, nothing is posted.
        viewModel.onBackEventLiveData.subscribe {
            view?.post {
                viewModel.onBackPressed()
            }

        }

    }

    /**
     * The dialog is shown in the child fragment manager, and its confirm button runs the given
     * callback.
     */
    private fun showStepsUpdateAlert(onContinue: () -> Unit) {
        StepsUpdateDialog().apply {
            onConfirmButtonClicked = {
                onContinue.invoke()
            }
        }.show(childFragmentManager, "DeviceBindInfoFragment")
    }

    /**
     * Runs on every account emission and rebuilds all account-dependent views, including
     * visibility, texts and click handlers, from the new model.
     */
    private fun initAccount(acc: AccountModel) = with(binding) {
        // A non-null result shows the expiry warning with that number of days. A null result hides
        // the warning block.
        val nearestExpiry = getDaysBeforeExpiry(acc.notBeforeInSeconds, acc.notAfterInSeconds)

        accountInfo.accountExpiryDateWarningBlock.run {
            nearestExpiry?.let {
                isVisible = true

                setExpiryDaysText(
                    getString(R.string.warning_expiry_account_date),
                    days = it.toLong()
                )
            } ?: run {
                isVisible = false
            }
        }

        // The fields are stored before setAccountInfo and the click handlers below read them, and
        // before the accountContinueUpdate observer stops skipping.
        account = acc
        accountKid = acc.kid
        accountInfo.root.isVisible = true
        setAccountInfo(account)
        changeKeyProtection.isVisible = account.isActive


        // The toolbar's default-account button reflects the default and active flags. Its click
        // passes the account and the button's value to setDefaultAccount.
        appToolbar.setDefaultBtnClick(account.isDefault, account.isActive, onBtnClick = {
            viewModel.setDefaultAccount(account, it)
        })
        appToolbar.setTitle(clearAccountName(account.name))
        // Continue binding is offered only for states in the list returned by
        // getAccountActualStates.
        continueBinding.isVisible = account.state in getAccountActualStates()
        continueBinding.setOnClickListener {
            viewModel.continueBinding(account, it.context)
        }
        // The binding info dialog is shown with only an OK label, a blank second button text, and
        // a first-button callback that does nothing.
        viewModel.alertInfo.subscribe {
            SuccessBindingAccountDialog.showDialogWithParams(
                activity?.supportFragmentManager,
                it.copy(
                    firstBtnText = getString(
                        R.string.ok
                    ),
                    secondBtnText = ""
                )
            ).onFirstBtnClicked = {}
        }
        bindNewDevice.isVisible = account.isActive

        bindNewDevice.setOnClickListener {
            viewModel.goToQrCodeViewer(account)
        }

        // Connected devices are subscribed to before the load is requested, and only for active
        // accounts, so inactive accounts never show the device lists.
        if (account.isActive) {
            viewModel.connectedDevices.subscribe {
                fillConnectedDevicesLayouts(it)
            }
            accountDeviceTitle.isVisible = true
            viewModel.loadConnectedDevices()
        }
        with(accountErrorState) {
            // Maps the error state to a message. A blocked account also shows blockTimer,
            // formatted, and any unknown value hides and clears the label.
            when (account.errorState) {
                "ERROR_STATE_BLOCKED" -> {
                    isVisible = true
                    text = requireContext().getString(
                        R.string.account_state_blocked,
                        getFormatTimeDate(account.blockTimer)
                    )
                }
                "ERROR_STATE_UNKNOWN" -> {
                    isVisible = true
                    setText(R.string.account_state_error)
                }
                "ERROR_STATE_AUTHENTICATION_OFF" -> {
                    isVisible = true
                    setText(R.string.account_state_auth_off)
                }
                else -> {
                    isVisible = false
                    text = ""
                }
            }
        }
        // An installed account bound over a server cannot continue binding until a certificate
        // exists. The server layout shows its alias, continue is disabled, and the certificate is
        // requested, which drives the cert observer's buttons.
        if (account.state == "Installed") {
            if (account.bindingType == "BIND_OVER_SERVER") {
                binding.serverBindLayout.root.isVisible = true
                binding.serverBindLayout.accountIdentificator.text = account.alias
                binding.serverBindLayout.accountIdentificator.setOnLongClickListener {
                    requireContext().copyInBuffer(account.alias)
                    return@setOnLongClickListener true
                }
                binding.continueBinding.isEnabled = false
                viewModel.getInstalledAccountCert(account)
            } else {
                binding.serverBindLayout.root.isVisible = false
                binding.continueBinding.isEnabled = true
            }
        } else {
            binding.serverBindLayout.root.isVisible = false
            binding.continueBinding.isEnabled = true
        }
        // Creating a certificate request uses the current account's kid and name. The handler is
        // set again on each emission, so it uses the latest account.
        serverBindLayout.bindOverCertCreate.setOnClickListener {
            viewModel.createCertRequest(account.kid, account.name)
        }
        Unit
    }


    /**
     * Opens a system chooser for any single openable file. The picked file comes back under
     * SET_NEW_CERT_CODE.
     */
    private fun chooseFileForNewCertIntent() {
        val intent: Intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
        intent.type = "*/*"
        startActivityForResult(
            Intent.createChooser(
                intent,
                getString(R.string.file_select)
            ), SET_NEW_CERT_CODE
        )
    }

    /**
     * Asks the system to create a document named after the certificate with a .req suffix. For
     * example, "main" becomes "main.req" and null becomes "certificate.req". The result comes back
     * under DOWNLOAD_CERT_CODE.
     */
    private fun chooseFolderForDownload(name: String?) {
        val fileName = name ?: "certificate"
        val intent: Intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "application/keychain_access,application/x-pkcs12"
        intent.putExtra(Intent.EXTRA_TITLE, "$fileName.req")
        startActivityForResult(intent, DOWNLOAD_CERT_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Setting a certificate needs both the result intent and its data URI. Only the first URI
        // from mapDataIntentToUris is used, and it is stored for the current kid.
        if (requestCode == SET_NEW_CERT_CODE && data != null && data.data != null) {
            val uri = mapDataIntentToUris(data)[0]
            viewModel.setCert(accountKid, uri)
        }
        // The URI the user created is handed to the view model, which writes the certificate
        // there. A missing URI is ignored.
        if (requestCode == DOWNLOAD_CERT_CODE) {
            data?.data?.let {
                viewModel.downloadCertificate(it)
            }
        }
    }

    /**
     * Trims only space characters, not tabs or newlines. For example, "  Main " becomes "Main".
     */
    private fun clearAccountName(name: String): String {
        val nameTrimmed = name.trim(' ')
        return nameTrimmed.ifEmpty { "" }
    }


    /**
     * Each call clears both containers and fills them again. Devices waiting for approval go to
     * one list and all others to the connected list. The approval title is only made visible here,
     * when at least one such device exists.
     */
    private fun fillConnectedDevicesLayouts(users: List<AccountDeviceModel>) = with(binding) {
        accountConnectedDevices.removeAllViews()
        accountNoConnectedDevices.removeAllViews()
        val newDevices = users.filter {
            it.deviceState == DeviceState.APPROVEREQUIRED
        }
        val logined = users.filter {
            it.deviceState != DeviceState.APPROVEREQUIRED
        }
        if (newDevices.isNotEmpty()) {
            accountConnectedDeviceTitle.isVisible = true
            initSwipeLayout(accountNoConnectedDevices, newDevices)
        }
        initSwipeLayout(accountConnectedDevices, logined)
        return@with
    }

    @SuppressLint("SetTextI18n")
    private fun initSwipeLayout(mainView: LinearLayout, devices: List<AccountDeviceModel>) {
        // One row is inflated per device without a parent and then added to the given container,
        // so the order of the input list is kept.
        devices.forEach { device ->
            val itemViewBinding = ItemAccountConnectedDeviceBinding.inflate(
                LayoutInflater.from(context),
                null,
                false
            )
            with(itemViewBinding) {
                // The options button hides while the row is swiped open and returns when it
                // closes. INVISIBLE keeps its space, so the row layout does not shift.
                swipe.addSwipeListener(object : SwipeLayout.SwipeListener {
                    override fun onClose(layout: SwipeLayout?) {
                        optionsButton.isVisible = true
                    }

                    override fun onHandRelease(layout: SwipeLayout?, p1: Float, p2: Float) {}

                    override fun onOpen(layout: SwipeLayout?) {
                        optionsButton.visibility = View.INVISIBLE
                    }

                    override fun onStartClose(layout: SwipeLayout?) {}

                    override fun onStartOpen(layout: SwipeLayout?) {}

                    override fun onUpdate(layout: SwipeLayout?, leftOffset: Int, topOffset: Int) {}

                })
                deviceTitle.text = device.deviceName
                deviceIsCurrent.isVisible = device.isCurrentDevice

                // Tapping options opens the swipe programmatically, which triggers the same
                // listener as a manual swipe.
                optionsButton.setOnClickListener {
                    swipe.open()
                }

                detachAuth.setOnClickListener {
                    val currentDeviceMessage =
                        context?.getString(R.string.dialog_detach_current_device).orEmpty()
                    val otherDeviceMessage =
                        context?.getString(R.string.dialog_detach_other_device).orEmpty()

                    // The message and the flag passed to the detach dialog depend on whether the
                    // row is the current device.
                    showDetachDialog(activity?.supportFragmentManager, 
                        if (device.isCurrentDevice) currentDeviceMessage else otherDeviceMessage,
                        device.isCurrentDevice
                    ) {

                        // The detach uses this device's kId under the screen's account kid, then
                        // closes the row's swipe.
                        viewModel.detachDevice(accountKid, device.kId)
                        swipe.close()
                    }
                }

                // Rows that need approval show a badge and a button that leads to the kid entry
                // screen. Other rows keep those views in their default state.
                if (device.deviceState == DeviceState.APPROVEREQUIRED) {
                    deviceApproveRequired.isVisible = true
                    existingAuth.isVisible = true
                    existingAuth.setOnClickListener {
                        viewModel.goToEnterKidScreen()
                    }
                }
                mainView.addView(root)
            }

        }

    }

    /**
     * Each row is hidden when its value is blank or zero. The login is blanked for installed
     * accounts not bound over QR, so it is hidden for them.
     */
    private fun setAccountInfo(account: AccountModel) = with(binding.accountInfo) {
        val loginName = if (account.state == "Installed" && account.bindingType != "BIND_OVER_QR") {
            ""
        } else {
            account.accountName
        }
        loginValue.run {
            populate(getString(R.string.account_login_title), loginName)
            isVisible = loginName.isNotBlank()
        }

        timeStartValue.run {
            populate(
                getString(R.string.account_time_start_title),
                getCertNotBeforeFormatDate(account.notBeforeInSeconds * 1000, requireContext())
            )
            isVisible = account.notBeforeInSeconds != 0L
        }

        timeEndValue.run {
            populate(
                getString(R.string.account_time_end_title),
                getNotAfterFormatDate(account.notAfterInSeconds * 1000, requireContext())
            )
            isVisible = account.notAfterInSeconds != 0L
        }

        kidValue.run {
            populate(getString(R.string.account_kid_title), account.kid)
            isVisible = account.kid.isNotBlank()
        }

        uidValue.run {
            populate(getString(R.string.account_uid_title), account.uid)
            isVisible = account.uid.isNotBlank()
        }

        serverUrlValue.run {
            populate(getString(R.string.account_server_url_title), account.serverUrl)
            isVisible = account.serverUrl.isNotBlank()
        }

        setAccountState(account, accountState)
        Unit
    }

    /**
     * Toggles the expanded info over 400 ms. The icon turns to 180 degrees when opening and back
     * to 0 when closing, while the block fades in or out.
     */
    private fun openCloseExpandedInfo(): ViewPropertyAnimator {
        val openAnim = 400L
        return binding.accountInfo.run {
            isOpenView = !isOpenView
            openIconBtn.animate().rotation(if (isOpenView) 180f else 0f).setDuration(openAnim)
                .start()

            expandAccountInfo.animate()
                .alpha(if (isOpenView) 1f else 0f)
                .setDuration(openAnim)
                .setInterpolator(LinearInterpolator())
                .setListener(object : IAnimate {
                    override fun onAnimationEnd(animation: Animator) {
                        // The block is hidden only at the end of a close, so the fade-out stays
                        // visible.
                        if (!isOpenView) {
                            expandAccountInfo.isVisible = isOpenView
                        }
                    }

                    override fun onAnimationStart(animation: Animator) {
                        // The block is made visible at the start of an open, so the fade-in is
                        // seen from the beginning.
                        if (isOpenView) {
                            expandAccountInfo.isVisible = isOpenView
                        }
                    }

                })

        }
    }

    /**
     * The argument keys are shared by newInstance and onCreate. The two request codes tell the two
     * document results apart in onActivityResult.
     */
    companion object {
        const val KID_KEY = "kid"
        const val FROM_PUSH_KEY = "fromPush"
        const val SET_NEW_CERT_CODE = 334
        const val DOWNLOAD_CERT_CODE = 335
        /**
         * The kid and the push flag are packed into the arguments, which onCreate reads. fromPush
         * defaults to false.
         */
        fun newInstance(kid: String, fromPush: Boolean = false) =
            AccountDetailsFragment().apply {
                arguments = bundleOf(KID_KEY to kid, FROM_PUSH_KEY to fromPush)
            }
    }


    /**
     * requireArguments throws if the fragment was created without arguments. The kid and push flag
     * are handed to the view model before getAccount, whose emission later runs initAccount.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        accountKid = requireArguments().getString(KID_KEY, "")
        viewModel.savedKid = accountKid
        viewModel.fromPush = arguments?.getBoolean(FROM_PUSH_KEY, false) ?: false

        viewModel.getAccount(accountKid)
    }
}
