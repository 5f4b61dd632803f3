/*
 * Shows a numeric PIN keypad and forwards each digit, deletion, back tap and biometric result to
 * EnterPinViewModel, which keeps the entered code and decides what follows. newInstance stores a
 * PinCodeKeys key and an optional push in the arguments, and initViewModel hands both to the view
 * model before subscribing. onCreate builds the biometric prompt, initUi wires the buttons, and
 * the observed view model values drive the dot indicator, delete button, error text and
 * fingerprint button.
 */
package com.example.zaltevio.presentation.feature.auth.pinCode

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.example.zaltevio.R
import com.example.zaltevio.app.utils.viewBinding
import com.example.zaltevio.data.pushes.ZalteVioPush
import com.example.zaltevio.databinding.FragmentPincodeBinding
import com.example.zaltevio.di.DI
import com.example.zaltevio.presentation.base.BaseFragmentWithoutBlockProgress
import java.util.concurrent.Executor

class EnterPinFragment : BaseFragmentWithoutBlockProgress<EnterPinViewModel>(R.layout.fragment_pincode) {

    companion object {

        const val PUSH_KEY = "PUSH_KEY"
        const val START_KEY = "START_KEY"

        /**
         * @param keyValue PinCodeKeys
         */
        fun newInstance(
            keyValue: PinCodeKeys,
            push: ZalteVioPush? = null
        ) = EnterPinFragment().apply {
            // The push is read back in pushOrNull with getSerializable under the same key, so both
            // keys must stay in step with those reads. A null push is stored as a null entry.
            arguments = bundleOf(START_KEY to keyValue.key, PUSH_KEY to push)
        }
    }


    private val binding: FragmentPincodeBinding by viewBinding(FragmentPincodeBinding::bind)
    /**
     * This is null only when the fragment has no arguments. A missing START_KEY gives 0, because
     * getInt defaults to 0. initViewModel falls back to 1 when the value is null.
     */
    private val keyValue by lazy { arguments?.getInt(START_KEY) }

    override val viewModel: EnterPinViewModel by lazy { DI.app.enterPinViewModel() }

    private val buttonList = arrayListOf<AppCompatTextView>()

    //biometric
    private lateinit var executor: Executor
    private lateinit var biometricPrompt: BiometricPrompt
    private lateinit var promptInfo: BiometricPrompt.PromptInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentActivity?.hideNavigateBar()
        // With the main executor, the prompt callbacks run on the main thread, where the view
        // model is called.
        executor = ContextCompat.getMainExecutor(requireContext())
        biometricPrompt = BiometricPrompt(this, executor,
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationFailed() {
                    viewModel.biometricsFail()
                }

                override fun onAuthenticationSucceeded(
                    result: BiometricPrompt.AuthenticationResult
                ) {
                    viewModel.biometricsSuccess()
                }
            }
        )
        // BiometricPrompt.PromptInfo needs a title and a negative button text, or build() throws.
        promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(" ")
            .setNegativeButtonText(getString(R.string.cancel))
            .build()
    }

    private val clickBackAction = View.OnClickListener {
        viewModel.goBackToSettingsFragment()
    }

    override fun initUi(savedInstanceState: Bundle?) {
        // The back button is wired for every key but is shown only for SETTINGS_CHANGE. For any
        // other key, or when there are no arguments, it stays hidden.
        binding.back.setOnClickListener(clickBackAction)
        buttonList.addAll(
            arrayListOf(
                binding.button1,
                binding.button2,
                binding.button3,
                binding.button4,
                binding.button5,
                binding.button6,
                binding.button7,
                binding.button8,
                binding.button9,
                binding.button0
            )
        )
        binding.back.isVisible = keyValue?.let {
            it == PinCodeKeys.SETTINGS_CHANGE.key
        } ?: false

        buttonList.forEach { button ->
            button.setOnClickListener(onClickListener)
        }
        viewModel.getBiometricsStatus()
        binding.fingerprint.setOnClickListener {
            viewModel.biometricsCurrentCount = viewModel.biometricsMaxCount
            biometricPrompt.authenticate(promptInfo)
        }
        binding.delete.setOnClickListener { viewModel.deleteOneChar() }
    }

    override fun initViewModel() {
        with(binding) {
            viewModel.navigationKey = PinCodeKeys.getByName(keyValue ?: 1)
            viewModel.push = pushOrNull
            subscribe(viewModel.pinCodeState) {
                // The indicator gets only the code length. For example, "47" fills two marks.
                circleIndicator.updateIndicator(it.length)
                // Delete is shown only while at least one digit has been entered.
                delete.isVisible = it.isNotEmpty()
            }
            subscribe(viewModel.errorView) {
                inputPinError.isInvisible = !it
            }
            subscribe(viewModel.isBiometricsActive) {
                fingerprint.isVisible = it
            }
            // Any emission closes an open prompt, and the emitted value is ignored.
            subscribe(viewModel.isBiometricsDismiss) {
                biometricPrompt.cancelAuthentication()
            }
        }
    }

    /**
     * Property initializers run when the fragment is constructed, so this listener exists before
     * initUi attaches it. It is attached only to the ten digit buttons, so the empty-string branch
     * is not reached from them.
     */
    private val onClickListener = View.OnClickListener {
        viewModel.checkPinCodeSize(
            when (it.id) {
                R.id.button_1 -> "1"
                R.id.button_2 -> "2"
                R.id.button_3 -> "3"
                R.id.button_4 -> "4"
                R.id.button_5 -> "5"
                R.id.button_6 -> "6"
                R.id.button_7 -> "7"
                R.id.button_8 -> "8"
                R.id.button_9 -> "9"
                R.id.button_0 -> "0"
                else -> ""
            }
        )
    }

    private val pushOrNull: ZalteVioPush?
        get() = arguments?.let {
            // The typed getSerializable overload exists from API 33. Older versions use the
            // untyped call, where the safe cast turns a value of another type into null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(PUSH_KEY, ZalteVioPush::class.java)
            } else {
                it.getSerializable(PUSH_KEY) as? ZalteVioPush
            }
        }

}
