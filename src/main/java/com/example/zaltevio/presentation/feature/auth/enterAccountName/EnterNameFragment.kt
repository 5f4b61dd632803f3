/*
 * Collects an account name and a device name, hands them to the view model for QR or server
 * binding, and can then switch the screen to an activation-code step. The fragment arguments
 * choose the binding path. The view model asks the screen to act through subscriptions, for
 * example to show dialogs, progress or the code step, and the fragment answers with callbacks. The
 * two name fields are kept between view rebuilds, so text already entered wins over the generated
 * defaults.
 */
package com.example.zaltevio.presentation.feature.auth.enterAccountName

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.example.zaltevio.R
import com.example.zaltevio.app.utils.compileDeviceName
import com.example.zaltevio.app.utils.hideKeyboard
import com.example.zaltevio.app.utils.showKeyboard
import com.example.zaltevio.app.utils.viewBinding
import com.example.zaltevio.databinding.FragmentEnterNameBinding
import com.example.zaltevio.di.DI
import com.example.zaltevio.domain.models.settings.ActiveCodeModel
import com.example.zaltevio.presentation.base.BaseFragmentWithAppToolbar
import com.example.zaltevio.presentation.base.baseView.BaseInputWithInfoView
import com.example.zaltevio.presentation.base.baseView.progress.IProgressView
import com.example.zaltevio.presentation.base.dialog.showErrorDialog
import com.example.zaltevio.presentation.base.dialog.showYellowWarningAlert
import com.example.zaltevio.presentation.base.dialog.SuccessBindingAccountDialog

class EnterNameFragment: BaseFragmentWithAppToolbar<EnterNameViewModel>(
    R.layout.fragment_enter_name
) {
    /**
     * Built lazily through a factory that ignores the requested class and always returns the
     * DI-provided EnterNameViewModel.
     */
    override val viewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                DI.app.enterNameViewModel() as T
        })[EnterNameViewModel::class.java]
    }
    val binding by viewBinding(FragmentEnterNameBinding::bind)
    /**
     * These live on the fragment instance, not the view, so they keep their values when the view
     * is destroyed and rebuilt while the fragment stays alive.
     */
    private var localAccountName = ""
    private var localDeviceName = ""
    /**
     * Looked up in onViewCreated. initUi reaches them only through safe calls, so while they are
     * null the setup for those inputs is skipped.
     */
    private var accountNameView: BaseInputWithInfoView? = null
    private var deviceNameView: BaseInputWithInfoView? = null

    override fun initUi(savedInstanceState: Bundle?) {
        with(binding) {
            appToolbar.onBackIconClick = {
                viewModel.onBackPressed()
            }
            // Each name field re-checks on every edit whether the ready button may be enabled, so
            // clearing either field disables it.
            accountNameView?.editText?.apply {
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                    override fun afterTextChanged(s: Editable?) {
                        accountReady.isEnabled = isNotEmptyNameAndDevice()
                    }

                })
                // A name the user already has takes priority over the server suggestion. With an
                // empty local name and a server name of "Alpha", the field shows "Alpha" and the
                // cursor goes to position 5.
                viewModel.createNewName { nameFromServer ->
                    val newName = if (localAccountName.isEmpty()) {
                        localAccountName = nameFromServer
                        nameFromServer
                    } else {
                        localAccountName
                    }
                    setText(newName)
                    setSelection(localAccountName.length)
                }
                // The 128-character limit is added to any filters the field already has, not put
                // in their place.
                filters = filters.plus(InputFilter.LengthFilter(128))
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            }
            deviceNameView?.editText?.apply {
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                    override fun afterTextChanged(s: Editable?) {
                        accountReady.isEnabled = isNotEmptyNameAndDevice()
                    }
                })
                // On a rebuild the saved device name is written back after a 100 ms delay.
                // Otherwise a name made from the device is stored and shown.
                if (localDeviceName.isNotEmpty()) {
                    // Restore the previously entered device name once the view has settled
                    binding.rootView.postDelayed({
                        binding.deviceName.editText.setText(localDeviceName)
                    }, 100L)
                } else {
                    localDeviceName = requireContext().compileDeviceName()
                    setText(localDeviceName)
                }
                filters = filters.plus(InputFilter.LengthFilter(128))
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            }
            accountNameView?.setHintText(getString(R.string.account_text))
            deviceNameView?.setHintText(getString(R.string.device_text))
            activationCodeView.setInputMode(BaseInputWithInfoView.InputTypeCodeEnum.NUMBER_PASSWORD)
            // Code entry clears an earlier error first, then enables the submit button for any
            // non-empty text.
            activationCodeView.editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable?) {
                    if (activationCodeView.isErrorState()) {
                        activationCodeView.clearError()
                        activationCodeEnter.isEnabled = true
                    }
                    activationCodeEnter.isEnabled = isNeedEnableBtn(s.toString())
                }
            })
            accountReady.setOnClickListener {
                val fragmentView = view ?: return@setOnClickListener
                hideKeyboard(fragmentView)
                // The binding path comes from the arguments set in newInstance. A missing or
                // unknown value matches neither branch, so the click does nothing after saving the
                // names.
                val bindingType = this@EnterNameFragment.arguments?.getString(TAG)
                // The raw field texts are saved before navigation so a later rebuild restores
                // them, while the trimmed account name goes to the view model.
                localAccountName = accountNameView?.text.orEmpty()
                localDeviceName = deviceNameView?.text.orEmpty()
                when (bindingType) {
                    OVER_QR -> {
                        // The QR path sends the device name untrimmed, taken from the binding and
                        // not from deviceNameView.
                        viewModel.scanQr(
                            nameDssUser = accountNameView?.text.orEmpty().trim(),
                            deviceName = binding.deviceName.text
                        )
                    }
                    OVER_SERVER -> {
                        viewModel.goToServerChoice(accountNameView?.text.orEmpty().trim())
                    }
                }
            }
            showKeyboard(this@EnterNameFragment, view)
        }
    }

    /**
     * Each subscription turns a view-model event into UI: error dialogs, progress state, the
     * success dialog, the code step and warnings.
     */
    override fun initViewModel() {
        with(viewModel) {
            subscribe(showErrorModel) {
                showErrorDialog(activity?.supportFragmentManager, it.operation, it.description)
            }
            subscribe(showProgress) {
                (activity as? IProgressView)?.setProgressState(it)
            }
            // The success dialog's two buttons each route to the next screen stored on the model
            // for that button.
            subscribe(userInfo) { model ->
                val dialog = SuccessBindingAccountDialog.showDialogWithParams(
                    activity?.supportFragmentManager,
                    model
                )
                dialog.apply {
                    onFirstBtnClicked = {
                        viewModel.goToNextScreen(model.nextViewStateFirstBtn)
                    }
                    onSecondBtnClicked = {
                        viewModel.goToNextScreen(model.nextViewStateSecondBtn)
                    }
                }
            }
            subscribe(needActivationCode) { protectionTypeModel ->
                showCodeActivationViews(protectionTypeModel)
            }
            // A binding error sends the user back through the view model from the dialog callback.
            subscribe(showBindingError) { model ->
                showErrorDialog(activity?.supportFragmentManager, model.operation, model.description) {
                    viewModel.goBack()
                }
            }
            // A code error disables submit. The code watcher enables it again once the user edits
            // the code.
            subscribe(showActiveCodeError) { errorText ->
                val errorTextView = binding.activationCodeView
                errorTextView.setErrorText(errorText)
                binding.activationCodeEnter.isEnabled = false
            }
            subscribe(showCancelPinAlert) {
                showYellowWarningAlert(activity?.supportFragmentManager, it)
            }
        }
    }

    /**
     * Only null or empty input gives false, so a code made of spaces still enables the button.
     */
    fun isNeedEnableBtn(code: String?): Boolean {
        return !code.isNullOrEmpty()
    }

    /**
     * False when either view is missing or its text is null, empty or whitespace only.
     */
    fun isNotEmptyNameAndDevice() =
        deviceNameView?.editText?.text?.isNotBlank() == true &&
                accountNameView?.editText?.text?.isNotBlank() == true

    /**
     * The input views are looked up before the base call, so they are set by the time any setup it
     * triggers runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        deviceNameView = view.findViewById(R.id.device_name)
        accountNameView = view.findViewById(R.id.account_name)
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Swaps the name inputs for the code input and wires submission to the model that the view
     * model supplied.
     */
    fun showCodeActivationViews(model: ActiveCodeModel) {
        with(binding) {
            accountViewGroup.visibility = View.GONE
            activationCodeViewGroup.visibility = View.VISIBLE
            // Clearing the field runs the code watcher with empty text, and the next line also
            // keeps submit disabled until a code is typed.
            activationCodeView.editText.setText("")
            activationCodeView.setHintText(getString(R.string.approval_code_title))
            activationCodeView.editText.requestFocus()
            activationCodeEnter.isEnabled = false
            activationCodeEnter.setOnClickListener {
                hideKeyboard(it)
                // Only userName and activationCode are replaced. The other fields of the supplied
                // model are kept as they are.
                val resultModel = model.copy(
                    userName = accountName.text.trim().toString(),
                    activationCode = activationCodeView.text
                )
                viewModel.startAuthWithProtectionType(resultModel)
            }
        }
    }

    companion object {
        const val TAG = "BINDING_CHOICE"
        const val OVER_QR = "OVER QR"
        const val OVER_SERVER = "OVER SERVER"
        /**
         * The tag should be OVER_QR or OVER_SERVER, since the ready button compares the stored
         * argument with exactly these strings.
         */
        fun newInstance(tag: String) =
            EnterNameFragment().apply {
                arguments = bundleOf(TAG to tag)
            }
    }
}
