/*
 * Builds the protection settings screen. It wires click and switch handlers on the bound views,
 * reads the app locale from an injected LocaleRepository, and passes actions to
 * ProtectionViewModel: PIN-method change, file removal, logging and test-server toggling.
 * initViewModel subscribes to the view model's LiveData and turns each emission into a block
 * description, a success or error dialog, or an update to the cached test-server flag. Injection
 * happens in onAttach, so the locale is set before the UI setup reads it. The
 * notification-permission block is checked again on every resume.
 */
package com.example.zaltevio.presentation.feature.setting.protection

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData

import com.ixtator.sdk.ZalteVioDss
import com.ixtator.sdk.ui.base.CustomLocale
import com.example.zaltevio.R
import com.example.zaltevio.app.utils.toast
import com.example.zaltevio.app.utils.viewBinding
import com.example.zaltevio.databinding.FragmentProtectionBinding
import com.example.zaltevio.di.DI
import com.example.zaltevio.presentation.AppLocales
import com.example.zaltevio.presentation.base.BaseFragmentWithoutBlockProgress
import com.example.zaltevio.presentation.base.LocaleRepository
import com.example.zaltevio.presentation.base.baseView.InfoBlockWithDescriptionView.InfoBlockModel
import com.example.zaltevio.presentation.base.dialog.ChangeLocaleDialog
import com.example.zaltevio.presentation.base.dialog.ChangeLocaleDialog.ChangeLocaleDialogModel
import com.example.zaltevio.presentation.base.dialog.ChangeLocaleDialog.LocaleEnum
import com.example.zaltevio.presentation.base.dialog.showAttentionDialog
import com.example.zaltevio.presentation.base.dialog.showErrorDialog
import com.example.zaltevio.presentation.base.dialog.showSuccessDialog

import javax.inject.Inject

class ProtectionFragment :
    BaseFragmentWithoutBlockProgress<ProtectionViewModel>(R.layout.fragment_protection) {

    @Inject
    lateinit var locale: LocaleRepository

    /**
     * Local copy of the test-server setting. It starts as true, each emission of
     * viewModel.showTestServers overwrites it, and the switch handler sends its negation.
     */
    private var showTestServers = true

    val binding by viewBinding(FragmentProtectionBinding::bind)

    override val viewModel: ProtectionViewModel by lazy {
        DI.app.protectionViewModel()
    }

    override fun initUi(savedInstanceState: Bundle?) {
        with(binding) {
            // Asks the view model for the current PIN state. The result arrives through the
            // isPinActive subscription, which fills in the change-method block.
            viewModel.checkIsPinActive()
            protectionChangeFrame.setOnClickListener { viewModel.onChangeClick() }
            protectionFrame.setTitleText(getString(R.string.protection_app))
            clearCash.setOnClickListener {
                val fm = activity?.supportFragmentManager
                val title = context?.getString(R.string.dialog_warning_delete_doc)
                // Files are removed only after the user confirms in the attention dialog, and the
                // outcome comes back through isSuccessFileRemoving.
                showAttentionDialog(fm, title) { viewModel.removeFiles() }
            }
            // Logger state is read once here, so the switch and the share button start out
            // matching. After that, the switch handler keeps the button in step.
            val loggerState = viewModel.loggerState
            shareZipLogsBtn.isVisible = loggerState
            switchLogger.isSwitcherEnabled = loggerState
            switchLogger.onSwitcherPressed = {
                viewModel.saveLog(it)
                shareZipLogsBtn.isVisible = it
            }
            shareZipLogsBtn.setOnClickListener {
                viewModel.shareLogFiles(requireContext())
            }

            protectionRegistrationFrame.setTitleText(getString(R.string.protection_registration))
            notificationFrame.populate(
                title = getString(R.string.notification_btn),
                btnText = getString(R.string.notification_btn_text),
            ) { currentActivity?.checkPostPermission() }
            // The requested value is the negation of the cached flag, not the switch's own
            // argument. With the initial true and no emission yet, a press requests false.
            cpsShowTestServers.onSwitcherPressed = { viewModel.setShowTestServers(!showTestServers) }
            changeLang.apply {
                // Only ENGLISH gets the English label and every other locale is shown as Russian.
                // The same split picks the preselected LocaleEnum below.
                val lang = when (locale.localeForView) {
                    AppLocales.ENGLISH -> getString(R.string.en_locale)
                    else -> getString(R.string.ru_locale)
                }
                populate(
                    InfoBlockModel(
                        getString(R.string.change_lang),
                        lang
                    )
                )
                setOnClickListener {
                    val fm = activity?.supportFragmentManager
                    val localeEnum = when (locale.localeForView) {
                        AppLocales.ENGLISH -> LocaleEnum.EN
                        else -> LocaleEnum.RU
                    }

                    // On selection the listener shows the restart toast, sets the same locale in
                    // the SDK and in LocaleRepository, then relabels this block. Any value other
                    // than EN is treated as Russian.
                    val listener: (LocaleEnum) -> Unit = {
                        restartAppToast()
                        val newLang = when (it) {
                            LocaleEnum.EN -> {
                                ZalteVioDss.setCustomLocale(
                                    CustomLocale.ENGLISH,
                                    requireContext()
                                )
                                locale.changeLocale(AppLocales.ENGLISH)
                                getString(R.string.en_locale)
                            }
                            else -> {
                                ZalteVioDss.setCustomLocale(
                                    CustomLocale.RUSSIAN,
                                    requireContext()
                                )
                                locale.changeLocale(AppLocales.RUSSIAN)
                                getString(R.string.ru_locale)
                            }
                        }
                        populate(
                            InfoBlockModel(
                                getString(R.string.change_lang),
                                newLang
                            )
                        )
                    }

                    ChangeLocaleDialog.showDialogWithParam(
                        fm, ChangeLocaleDialogModel(
                            actualLocale = localeEnum,
                            onLocaleChangeListener = listener
                        )
                    )

                }
            }

        }
    }


    override fun initViewModel() {
        with(viewModel) {
            subscribe(isPinActive) { isActive ->
                binding.protectionChangeFrame.populate(
                    InfoBlockModel(
                        title = getString(R.string.protection_change),
                        description = resources.getString(
                            if (isActive) R.string.protection_current_method
                            else R.string.protection_current_method_2
                        ),
                    )
                )
            }
            // true shows the success dialog and false shows the error dialog, both on the
            // activity's fragment manager.
            subscribe(isSuccessFileRemoving) {
                val fm = activity?.supportFragmentManager
                if (it) showSuccessDialog(fm)
                else showErrorDialog(fm)
            }
            subscribe(showErrorModel) { showErrorDialog(activity?.supportFragmentManager, description = it.description) }
            // The qualified this is needed because, inside with(viewModel), the bare name refers
            // to the view model's showTestServers LiveData.
            subscribe(showTestServers) { this@ProtectionFragment.showTestServers = it }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        DI.app.inject(this)
    }

    override fun onResume() {
        super.onResume()
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so on older versions this
        // leaves the frame's visibility unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            with(binding) {
                // This is checked on every resume, so once the user grants the permission and
                // returns, the notification block is hidden.
                val checkPermission = (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED)
                notificationFrame.isVisible = checkPermission.not()
            }
    }

    /**
     * The progress indicator follows only the view model's file-removal progress.
     */
    override val showProgress: MutableLiveData<Boolean> get() =
        viewModel.progressFileRemoving

    fun restartAppToast() {
        // The toast is skipped when the fragment has no context.
        context?.let {
            it.toast(
                getString(R.string.restart_app_for_change_lang)
            )
        }
    }

}
