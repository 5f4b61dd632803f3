/*
 * Runs a PIN entry screen whose behaviour depends on an integer mode read from the fragment
 * arguments. Text listeners on the new and repeat fields ask the view model to validate the pair.
 * In change mode a third field for the current PIN is checked first, and only then are the new
 * fields unlocked. The fragment observes view-model flags to show errors and success marks, enable
 * the save button and toggle the biometrics block. On save it sends the new PIN plus a biometrics
 * flag, and dismissing the result dialog navigates according to the mode.
 */
package com.example.zaltevio.presentation.feature.auth.editPitCode

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.os.bundleOf
import com.example.zaltevio.R
import com.example.zaltevio.app.utils.hideKeyboard
import com.example.zaltevio.app.utils.viewBinding
import com.example.zaltevio.databinding.FragmentSetPincodeBinding
import com.example.zaltevio.di.DI
import com.example.zaltevio.presentation.base.BaseFragmentWithAppToolbar
import com.example.zaltevio.presentation.base.dialog.showErrorDialog
import com.example.zaltevio.presentation.base.dialog.showSuccessDialog
import com.example.zaltevio.presentation.feature.auth.editPitCode.EditPinCodeKeys.AUTHORIZATION_SET_PIN
import com.example.zaltevio.presentation.feature.auth.editPitCode.EditPinCodeKeys.CHANGE_SAVE_PIN

/**
 * Экран установки и изменения пин-кода.
 * Режим работы задаётся ключом [START_KEY] (см. [EditPinCodeKeys]).
 * В режиме CHANGE_SAVE_PIN сначала вводится действующий пин-код,
 * и только после его проверки становится доступен ввод нового.
 */

class EditPinCodeFragment : BaseFragmentWithAppToolbar<EditPinCodeViewModel>(R.layout.fragment_set_pincode) {
    /**
     * Without arguments the mode is AUTHORIZATION_SET_PIN's key. If a bundle exists but lacks
     * START_KEY, getInt returns 0, which is SETTINGS_CHANGE_PIN.
     */
    val keyValue by lazy { arguments?.getInt(START_KEY) ?: AUTHORIZATION_SET_PIN.key }
    val binding by viewBinding(FragmentSetPincodeBinding::bind)
    override val viewModel: EditPinCodeViewModel by lazy { DI.app.editPinViewModel() }
    private val MAX_LENGTH_PIN = 4
    /**
     * Shared by both new-PIN fields, so every edit re-validates the pair. When the edited text
     * reaches four characters, focus jumps to the repeat field unless it already has it; for
     * example, the fourth digit typed in inputPin moves the cursor to inputPinRepeat.
     */
    private val textWatcher = { text: String ->
        viewModel.checkPinsButtonEnabled(
            binding.inputPin.getPasswordText(),
            binding.inputPinRepeat.getPasswordText()
        )
        if (text.length == MAX_LENGTH_PIN && !binding.inputPinRepeat.isFocused)
            binding.inputPinRepeat.requestFocus()
        Unit
    }
    /**
     * Ignores the callback text and re-reads the old-PIN field; the result comes back through
     * isOldPinCorrect and isErrorMessageForOldPin.
     */
    private val textWatcherOldPin: (String) -> Unit = { _ ->
        viewModel.checkPinCode(binding.inputOldPin.getPasswordText())
    }
    override fun initUi(savedInstanceState: Bundle?) {
        with(binding) {
            inputPin.apply {
                setHintText(getString(R.string.set_pin_description))
                setInfoText(getString(R.string.set_pin_info_text))
                setMaxPasswordLength(MAX_LENGTH_PIN)
                addTextChangeListener(textWatcher)
            }
            inputPinRepeat.apply {
                addTextChangeListener(textWatcher)
                setHintText(getString(R.string.set_pin_description_repeat))
                setMaxPasswordLength(MAX_LENGTH_PIN)
            }
            // Change mode shows the current-PIN field with focus, and the new-PIN fields stay
            // locked until isOldPinCorrect emits true.
            if (keyValue == CHANGE_SAVE_PIN.key) {
                inputOldPin.apply {
                    visibility = View.VISIBLE
                    requestFocus()
                    setHintText(getString(R.string.set_pin_old_description))
                    setMaxPasswordLength(MAX_LENGTH_PIN)
                    addTextChangeListener(textWatcherOldPin)
                }
                //другие два поля блокируем
                binding.inputPin.blockedPasswordEditing(false)
                binding.inputPinRepeat.blockedPasswordEditing(false)
            }
            // The pair is compared again at click time, and a mismatch shows an error dialog
            // instead of saving.
            changeButton.setOnClickListener {
                if (binding.inputPin.getPasswordText() == binding.inputPinRepeat.getPasswordText()) {
                    // The switch counts only when getBiometricsStatus is true; otherwise false is
                    // sent whatever the switch shows.
                    val flagBio = if (viewModel.getBiometricsStatus(context)) switchCompatBio.isSwitcherEnabled else false
                    viewModel.updatePinData(binding.inputPin.getPasswordText(), flagBio)
                    hideKeyboard(requireActivity())
                } else
                    showErrorDialog(activity?.supportFragmentManager)
            }
            appToolbar.onBackIconClick = {
                viewModel.onBackClick()
            }

            withoutProtection.setOnClickListener {
                viewModel.setWithoutProtection()
            }
            // The switch starts on, and updateBiometricsGroup then drives isBiometricsVisible,
            // which can hide the whole layout.
            switchCompatBio.isSwitcherEnabled = true
            context?.let {
                viewModel.updateBiometricsGroup(it)
            }
        }
    }

    override fun initViewModel() {
        val localBinding = binding
        // System back uses the same onBackClick as the toolbar arrow.
        onSystemBackPressed { viewModel.onBackClick() }
        subscribe(viewModel.isErrorMessageInvisible) {
            if (it)
                //убираем сообщение об ошибке
                binding.inputPinRepeat.clearError()
            else
                binding.inputPinRepeat.setErrorText(getString(R.string.input_pin_error))
        }
        subscribe(viewModel.isErrorMessageForOldPin) {
            if (it)
                //убираем сообщение об ошибке
                binding.inputOldPin.clearError()
            else
                binding.inputOldPin.setErrorText(getString(R.string.input_pin_error))
        }
        // Once the old PIN is confirmed and the new field is not already focused, this locks the
        // old field, unlocks both new ones and moves focus. A false value only updates the success
        // mark.
        subscribe(viewModel.isOldPinCorrect) {
            binding.inputOldPin.isSuccessState(it)
            if (!binding.inputPin.isFocused) {
                if (it) {
                    binding.inputOldPin.blockedPasswordEditing(false)
                    binding.inputPin.blockedPasswordEditing(true)
                    binding.inputPinRepeat.blockedPasswordEditing(true)
                    binding.inputPin.requestFocus()
                }
            }
        }
        subscribe(viewModel.isPinCodesFormCorrect) {
            // In change mode saving needs both a valid new pair and a confirmed old PIN, and a
            // null isOldPinCorrect counts as false.
            localBinding.changeButton.isEnabled = if (keyValue == CHANGE_SAVE_PIN.key) it && viewModel.isOldPinCorrect.value?:false else it
            binding.inputPin.isSuccessState(it)
            binding.inputPinRepeat.isSuccessState(it)
        }
        // Both outcomes end in goNextByNavigationKey(keyValue) when the dialog is dismissed, so
        // the screen moves on after success or failure.
        subscribe(viewModel.isDataUpdated) {
            if (it) {
                showSuccessDialog(
                    fragmentManager = activity?.supportFragmentManager,
                    onDismiss = { viewModel.goNextByNavigationKey(keyValue) }
                )
            } else
                showErrorDialog(
                    fragmentManager = activity?.supportFragmentManager,
                    onDismiss = { viewModel.goNextByNavigationKey(keyValue) }
                )
        }
        // The message is logged under TAG, then the same error dialog and navigation follow.
        subscribe(viewModel.dataUpdateError) {
            Log.e(TAG, it)
            showErrorDialog(
                fragmentManager = activity?.supportFragmentManager,
                onDismiss = { viewModel.goNextByNavigationKey(keyValue) }
            )
        }
        subscribe(viewModel.isBiometricsVisible) {
            localBinding.setPinBioLayout.visibility = if (it) View.VISIBLE else View.GONE
        }
    }


    companion object {
        const val START_KEY = "START_KEY"
        const val TAG = "EditPinCodeFragment"
        /**
         * Only the enum's integer key is stored; keyValue reads it back.
         */
        fun newInstance(keyValue: EditPinCodeKeys): EditPinCodeFragment =
            EditPinCodeFragment().apply {
                arguments = bundleOf(
                    START_KEY to keyValue.key
                )
            }
    }
}
