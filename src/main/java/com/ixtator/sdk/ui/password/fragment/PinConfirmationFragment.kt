package com.ixtator.sdk.ui.password.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.button.DssSdkButton
import com.ixtator.sdk.ui.base.view.logo.VendorLogoView
import com.ixtator.sdk.ui.base.view.pin.PinKeyboardView
import com.ixtator.sdk.ui.base.view.pin.button.model.PinButtonAction
import com.ixtator.sdk.ui.base.view.pin.text.PinTextView
import com.ixtator.sdk.ui.base.view.pin.text.model.PinTextViewState
import com.ixtator.sdk.ui.base.view.toolbar.DssSdkToolbar
import com.ixtator.sdk.ui.password.activity.IPasswordConfirmationActivity
import com.ixtator.sdk.ui.password.interactor.model.PasswordValidationStatus

/**
 * PIN entry for a key protected by a simple password: six digits from the on-screen keyboard; the
 * sixth digit asks the activity to check the PIN.
 */
class PinConfirmationFragment : Fragment(), IPasswordConfirmationActivity.CallbackListener {

    companion object {
        const val PIN_CONFIRMATION_FRAGMENT_TAG = "PIN_CONFIRMATION_FRAGMENT_TAG"
        private const val PIN_CONFIRMATION_BIOMETRICS_AVAILABILITY_VALUE_EXTRA =
            "PIN_CONFIRMATION_BIOMETRICS_AVAILABILITY_VALUE_EXTRA"
        private const val PIN_CONFIRMATION_ALT_PASSWORD_CONFIRMATION_AVAILABILITY_VALUE_EXTRA =
            "PIN_CONFIRMATION_ALT_PASSWORD_CONFIRMATION_AVAILABILITY_VALUE_EXTRA"
        private const val PIN_CONFIRMATION_USE_FORGOT_PASSWORD_BTN = "PIN_CONFIRMATION_USE_FORGOT_PASSWORD_BTN"
        private const val PIN_CONFIRMATION_PIN_VALUE_EXTRA = "PIN_CONFIRMATION_PIN_VALUE_EXTRA"

        @JvmStatic
        fun newInstance(
            isBiometricsAvailable: Boolean,
            isAltPasswordCreationAvailable: Boolean,
            isUseForgotPasswordBtn: Boolean
        ): PinConfirmationFragment = PinConfirmationFragment().apply {
            arguments = Bundle().apply {
                putBoolean(PIN_CONFIRMATION_BIOMETRICS_AVAILABILITY_VALUE_EXTRA, isBiometricsAvailable)
                putBoolean(PIN_CONFIRMATION_ALT_PASSWORD_CONFIRMATION_AVAILABILITY_VALUE_EXTRA, isAltPasswordCreationAvailable)
                putBoolean(PIN_CONFIRMATION_USE_FORGOT_PASSWORD_BTN, isUseForgotPasswordBtn)
            }
        }
    }

    private var passwordConfirmationActivity: IPasswordConfirmationActivity? = null

    private lateinit var toolbar: DssSdkToolbar
    private lateinit var scrollView: ScrollView
    private lateinit var scrollViewContainer: ConstraintLayout
    private lateinit var vendorLogoView: VendorLogoView
    private lateinit var pinTextView: PinTextView
    private lateinit var complexPasswordConfirmationButton: DssSdkButton
    private lateinit var userForgotPasswordButton: DssSdkButton
    private lateinit var pinKeyboardView: PinKeyboardView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        passwordConfirmationActivity = context as? IPasswordConfirmationActivity
    }

    override fun onDetach() {
        super.onDetach()
        passwordConfirmationActivity = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val isBiometricsAvailable = arguments?.getBoolean(PIN_CONFIRMATION_BIOMETRICS_AVAILABILITY_VALUE_EXTRA) ?: false
        val isAltPasswordAvailable =
            arguments?.getBoolean(PIN_CONFIRMATION_ALT_PASSWORD_CONFIRMATION_AVAILABILITY_VALUE_EXTRA) ?: false
        val isUseForgotPasswordBtn = arguments?.getBoolean(PIN_CONFIRMATION_USE_FORGOT_PASSWORD_BTN) ?: false

        val rootView = ConstraintLayout(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        val outerMargin = rootView.resources.getDimensionPixelSize(R.dimen.password_creation_screen_margin)

        toolbar = createToolbar(rootView).also { rootView.addView(it) }
        toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        scrollView = createScrollView(rootView).also { rootView.addView(it) }
        scrollViewContainer = createScrollViewContainer(scrollView, outerMargin).also { scrollView.addView(it) }

        vendorLogoView = createVendorLogoView(scrollViewContainer).also { scrollViewContainer.addView(it) }

        pinTextView = createPinTextView(scrollViewContainer).also { scrollViewContainer.addView(it) }
        val pinValue = savedInstanceState?.getString(PIN_CONFIRMATION_PIN_VALUE_EXTRA, "") ?: ""
        pinTextView.setText(pinValue)
        passwordConfirmationActivity?.updatePassword(pinValue)
        pinTextView.state = PinTextViewState.FOCUS

        complexPasswordConfirmationButton = createComplexPasswordConfirmationButton(scrollViewContainer).also {
            scrollViewContainer.addView(it)
            it.visibility = if (isAltPasswordAvailable) View.VISIBLE else View.GONE
            it.setOnClickListener {
                passwordConfirmationActivity?.openPasswordConfirmationFragment("PASSWORD_CONFIRMATION_FRAGMENT_TAG")
            }
        }

        userForgotPasswordButton = createUserForgotPasswortButton(scrollViewContainer).also {
            scrollViewContainer.addView(it)
            it.visibility = if (isUseForgotPasswordBtn) View.VISIBLE else View.GONE
            it.setOnClickListener { passwordConfirmationActivity?.userForgotPasswordClick() }
        }

        pinKeyboardView = createPinKeyboardView(rootView, outerMargin, isBiometricsAvailable, ::onPinButtonClick)
            .also { rootView.addView(it) }

        setupConstraints(rootView, toolbar, scrollView, pinKeyboardView)
        setupScrollViewContainerConstraints(
            scrollViewContainer,
            vendorLogoView,
            pinTextView,
            complexPasswordConfirmationButton,
            userForgotPasswordButton
        )
        return rootView
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(PIN_CONFIRMATION_PIN_VALUE_EXTRA, pinTextView.pinAsString)
    }

    /**
     * Digits are taken until all six slots are filled; the sixth asks for the check. After a
     * refused PIN the digits stay until cleared.
     */
    private fun onPinButtonClick(action: PinButtonAction) {
        when (action) {
            PinButtonAction.UNKNOWN -> Unit
            PinButtonAction.BIOMETRICS -> passwordConfirmationActivity?.showBiometricsScreen()
            PinButtonAction.CLEAR -> {
                if (!pinTextView.isPinEmpty()) {
                    pinTextView.removeChar()
                    onPinChanged()
                }
            }
            else -> {
                if (!pinTextView.isPinFilled()) {
                    pinTextView.addChar(action.value.first())
                    onPinChanged()
                    if (pinTextView.isPinFilled()) {
                        passwordConfirmationActivity?.validatePassword()
                    }
                }
            }
        }
    }

    private fun onPinChanged() {
        passwordConfirmationActivity?.updatePassword(pinTextView.pinAsString)
        if (pinTextView.state != PinTextViewState.FOCUS) {
            pinTextView.state = PinTextViewState.FOCUS
            pinTextView.setHelpTextVisibility(false)
        }
    }

    override fun onValidate(status: PasswordValidationStatus, message: String) {
        when (status) {
            PasswordValidationStatus.SUCCESS -> {
                pinTextView.state = PinTextViewState.SUCCESS
                passwordConfirmationActivity?.finishPasswordConfirmation()
            }
            else -> {
                pinTextView.state = PinTextViewState.ERROR
                pinTextView.setHelpText(message)
                pinTextView.setHelpTextVisibility(true)
            }
        }
    }
}
