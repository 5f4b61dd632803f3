/*
 * Builds a PIN creation screen in code from an entry field, a confirmation field and an on-screen
 * keypad, with no XML layout. Each keypad press edits one of the two fields and sends the new
 * value to the host activity, which must implement IPasswordCreationActivity. When the
 * confirmation field fills, the host is asked to validate and reports back through onValidate. A
 * success result shows a blocking overlay, waits briefly, then tells the host to finish. The host
 * reference exists only between onAttach and onDetach, and both field values survive recreation
 * through the saved-state bundle.
 */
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
import com.ixtator.sdk.ui.password.activity.IPasswordCreationActivity
import com.ixtator.sdk.ui.password.activity.IPasswordCreationActivity.CallbackListener
import com.ixtator.sdk.ui.password.interactor.model.PasswordValidationStatus

/**
 * Implements CallbackListener so the host can deliver validation results to onValidate.
 */
class PinCreationFragment : Fragment(), CallbackListener {

    /**
     * Set in onAttach only when the host implements the interface and cleared in onDetach. Every
     * use goes through ?., so calls made while detached, or from a host without the interface, are
     * silently dropped.
     */
    private var passwordCreationActivity: IPasswordCreationActivity? = null

    private lateinit var toolbar: DssSdkToolbar
    private lateinit var vendorLogoView: VendorLogoView

    private lateinit var scrollView: ScrollView
    private lateinit var scrollViewContainer: ViewGroup
    private lateinit var pinTextView: PinTextView
    private lateinit var pinConfirmationTextView: PinTextView
    /**
     * Assigned only when the alternative-creation argument is true, so reading it in any other
     * case throws UninitializedPropertyAccessException.
     */
    private lateinit var complexPasswordCreationButton: DssSdkButton

    private lateinit var pinKeyboardView: PinKeyboardView

    private lateinit var blockingUiView: View

    companion object {

        /**
         * Bundle keys under which onSaveInstanceState stores both field values and
         * initPinTextViews reads them back.
         */
        private const val PIN_CREATION_CONFIRMATION_VALUE_EXTRA =
            "PIN_CREATION_CONFIRMATION_VALUE_EXTRA"
        private const val PIN_CREATION_VALUE_EXTRA =
            "PIN_CREATION_VALUE_EXTRA"

        const val PIN_CREATION_FRAGMENT_TAG =
            "PIN_CREATION_FRAGMENT_TAG"

        /**
         * Milliseconds the success state stays on screen, behind the blocking overlay, before the
         * host is told to finish.
         */
        private const val PIN_CREATION_SUCCESFUL_CONFIRMATION_DELAY = 350L

        /**
         * Creates new instance of the fragment
         */
        fun newInstance(
            isBiometricsAvailable: Boolean,
            isPinCreationAvailable: Boolean
        ): PinCreationFragment {
            // These literal keys must match the ones read in initComplexPasswordCreationButton and
            // finishPasswordCreation.
            val arguments = Bundle()
            arguments.putBoolean("BIOMETRICS_AVAILABILITY_TAG_EXTRA", isBiometricsAvailable)
            arguments.putBoolean("ALT_PASSWORD_CREATION_AVAILABILITY_TAG_EXTRA", isPinCreationAvailable)
            val fragment = PinCreationFragment()
            fragment.arguments = arguments
            return fragment
        }

    }

    private fun initBlockingUiView(rootView: ViewGroup) {
        // Added after the other children, so it is drawn over them and can cover the screen while
        // finishing.
        blockingUiView = createBlockingUiView(rootView)
        rootView.addView(blockingUiView)
    }

    private fun initComplexPasswordCreationButton(rootView: ViewGroup) {

        // Comparing with true turns a missing arguments bundle into false, so the button is left
        // out.
        val isAltPinCreationAvailable = arguments?.getBoolean("ALT_PASSWORD_CREATION_AVAILABILITY_TAG_EXTRA", false) == true


        if (isAltPinCreationAvailable) {
            complexPasswordCreationButton = createComplexPasswordCreationButton(rootView)
            rootView.addView(complexPasswordCreationButton)
            // Switches to the complex password fragment by its tag, passing null as the second
            // argument.
            complexPasswordCreationButton.setOnClickListener {
                passwordCreationActivity?.openPasswordCreationFragment(
                    "PASSWORD_CREATION_FRAGMENT_TAG",
                    null
                )
            }
        }
    }

    private fun initPinKeyboardView(
        rootView: ViewGroup,
        outerMargin: Int
    ) {
        pinKeyboardView = createPinKeyboardView(
            rootView,
            outerMargin,
        ) {
            // UNKNOWN and BIOMETRICS do nothing and CLEAR deletes one character. Every other
            // action is treated as a digit, and only the first character of its value is used.
            val action = it
            when (action) {
                PinButtonAction.UNKNOWN, PinButtonAction.BIOMETRICS -> {
                }
                PinButtonAction.CLEAR -> {
                    onClearButtonClick()
                }
                else -> {
                    onDigitButtonClick(action)
                }
            }
        }
        rootView.addView(pinKeyboardView)
    }

    private fun initPinTextViews(
        rootView: ViewGroup,
        savedInstanceState: Bundle?
    ) {
        // Falls back to an empty string on a fresh start. The value is pushed to the host so the
        // host's copy matches the field after recreation.
        val pinValue = savedInstanceState?.getString(PIN_CREATION_VALUE_EXTRA, "") ?: ""
        pinTextView = createPinTextView(rootView)
        rootView.addView(pinTextView)
        pinTextView.setText(pinValue)
        passwordCreationActivity?.updatePassword(pinValue)
        // Only the entry field starts focused, so the first digits go to it.
        pinTextView.state = PinTextViewState.FOCUS

        val confirmationPinValue =
            savedInstanceState?.getString(PIN_CREATION_CONFIRMATION_VALUE_EXTRA, "") ?: ""
        val confirmationMargin = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
        val helpText = getString(R.string.dss_sdk_repeat_password_message)

        pinConfirmationTextView =
            createPinTextView(rootView, confirmationMargin, helpText, true)

        rootView.addView(pinConfirmationTextView)
        pinConfirmationTextView.setText(confirmationPinValue)
        passwordCreationActivity?.updateConfirmationPassword(confirmationPinValue)

    }

    private fun initScrollView(rootView: ViewGroup) {
        // The scroll view is added to the root first, because createView then puts the content
        // container inside it.
        scrollView = createScrollView(rootView)
        rootView.addView(scrollView)
    }

    private fun initScrollViewContainer(
        rootView: ViewGroup,
        outerMargin: Int
    ) {
        scrollViewContainer = createScrollViewContainer(rootView, outerMargin)
        rootView.addView(scrollViewContainer)
    }

    private fun initToolbar(rootView: ViewGroup) {
        toolbar = createToolbar(rootView)
        rootView.addView(toolbar)
        toolbar.setNavigationOnClickListener {
            // The toolbar's back arrow uses the activity's normal back handling.
            requireActivity().onBackPressed()
        }
    }

    private fun initVendorLogoView(
        rootView: ViewGroup,
        outerMargin: Int
    ) {
        vendorLogoView = createVendorLogoView(rootView, outerMargin)
        rootView.addView(vendorLogoView)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // as? gives null instead of throwing when the host does not implement the interface.
        passwordCreationActivity = context as? IPasswordCreationActivity
    }

    /**
     * Deletes from the confirmation field while it has characters, otherwise from the entry field.
     * Example: entry holds 1234 and confirmation holds 12. The first clear leaves 1, the second
     * leaves it empty, and the third removes 4 from the entry and gives the entry field focus
     * again.
     */
    private fun onClearButtonClick() {
        if (pinConfirmationTextView.isPinEmpty()) {
            if (!pinTextView.isPinEmpty()) {
                pinTextView.removeChar()
                passwordCreationActivity?.updatePassword(pinTextView.pinAsString)
                if (pinTextView.state != PinTextViewState.FOCUS) {
                    pinTextView.state = PinTextViewState.FOCUS
                }
            }
            // With the confirmation field empty, its focus is dropped so that only the entry field
            // looks active.
            if (pinConfirmationTextView.state == PinTextViewState.FOCUS) {
                pinConfirmationTextView.state = PinTextViewState.DEFAULT
            }
        } else {
            pinConfirmationTextView.removeChar()
            passwordCreationActivity?.updateConfirmationPassword(pinConfirmationTextView.pinAsString)
            // After an ERROR or SUCCESS state, a deletion returns the field to FOCUS and replaces
            // the result message with the repeat-password prompt.
            if (pinConfirmationTextView.state != PinTextViewState.FOCUS) {
                pinConfirmationTextView.state = PinTextViewState.FOCUS
                pinConfirmationTextView.setHelpText(getString(R.string.dss_sdk_repeat_password_message))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is built entirely in createView, so inflater and container are not used.
        return createView(savedInstanceState)
    }

    override fun onDetach() {
        super.onDetach()
        this.passwordCreationActivity = null
    }

    /**
     * Digits fill the entry field until it reports filled, and only then go to the confirmation
     * field. For example, once the entry is filled, pressing 7 adds 7 to the confirmation. If that
     * completes the confirmation, validatePassword is called exactly once for that press.
     */
    private fun onDigitButtonClick(action: PinButtonAction) {
        if (pinTextView.isPinFilled()) {
            // When both fields are filled, further digits change no text and only clear the entry
            // field's focus.
            if (!pinConfirmationTextView.isPinFilled()) {
                pinConfirmationTextView.addChar(action.value.first())
                passwordCreationActivity?.updateConfirmationPassword(pinConfirmationTextView.pinAsString)
                if (pinConfirmationTextView.state != PinTextViewState.FOCUS) {
                    pinConfirmationTextView.state = PinTextViewState.FOCUS
                }
                if (pinConfirmationTextView.isPinFilled()) {
                    passwordCreationActivity?.validatePassword()
                }
            }
            if (pinTextView.state == PinTextViewState.FOCUS) {
                pinTextView.state = PinTextViewState.DEFAULT
            }
        } else {
            pinTextView.addChar(action.value.first())
            passwordCreationActivity?.updatePassword(pinTextView.pinAsString)
            if (pinTextView.state != PinTextViewState.FOCUS) {
                pinTextView.state = PinTextViewState.FOCUS
            }
            // The digit that completes the entry moves focus to the confirmation field.
            if (pinTextView.isPinFilled()) {
                if (pinTextView.state == PinTextViewState.FOCUS) {
                    pinTextView.state = PinTextViewState.DEFAULT
                }
                if (pinConfirmationTextView.state != PinTextViewState.FOCUS) {
                    pinConfirmationTextView.state = PinTextViewState.FOCUS
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The stored strings are read back in initPinTextViews when the view is recreated.
        outState.putString(PIN_CREATION_VALUE_EXTRA, pinTextView.pinAsString)
        outState.putString(
            PIN_CREATION_CONFIRMATION_VALUE_EXTRA,
            pinConfirmationTextView.pinAsString
        )
    }

    /**
     * Any status other than MATCH_ERROR is treated as success and starts finishing. The host's
     * message replaces the confirmation help text in both cases.
     */
    override fun onValidate(status: PasswordValidationStatus, message: String) {
        when (status) {
            PasswordValidationStatus.MATCH_ERROR -> {
                pinConfirmationTextView.state = PinTextViewState.ERROR
                pinConfirmationTextView.setHelpText(message)
            }
            else -> {
                pinConfirmationTextView.state = PinTextViewState.SUCCESS
                pinConfirmationTextView.setHelpText(message)
                finishPasswordCreation()
            }
        }
    }

    /**
     * Order matters: the scroll view must exist before its container, and the container before the
     * text views and button placed in it. setupConstraints runs last because it references views
     * that must already be assigned.
     */
    private fun createView(savedInstanceState: Bundle?): View {
        val rootView = ConstraintLayout(requireContext())
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        rootView.layoutParams = layoutParams
        // One margin value is shared by the logo, scroll container and keypad.
        val outerMargin = rootView.resources.getDimensionPixelSize(R.dimen.password_creation_screen_margin)
        initToolbar(rootView)
        initVendorLogoView(rootView, outerMargin)
        initScrollView(rootView)
        initScrollViewContainer(scrollView, outerMargin)
        initPinTextViews(scrollViewContainer, savedInstanceState)
        initComplexPasswordCreationButton(scrollViewContainer)
        initPinKeyboardView(rootView, outerMargin)
        initBlockingUiView(rootView)
        setupConstraints(rootView, toolbar, vendorLogoView, scrollView, pinKeyboardView)
        return rootView
    }

    /**
     * The overlay appears at once. After the delay it is hidden and the host gets the biometrics
     * flag from the arguments, which becomes false when absent. If the fragment was detached
     * meanwhile, the host reference is null and the finish call is skipped.
     */
    private fun finishPasswordCreation() {
        blockingUiView.visibility = View.VISIBLE
        blockingUiView.postDelayed({
            blockingUiView.visibility = View.GONE
            passwordCreationActivity?.finishPasswordCreation(
                arguments?.getBoolean(
                    "BIOMETRICS_AVAILABILITY_TAG_EXTRA",
                    false
                )
                    ?: false
            )
        }, PIN_CREATION_SUCCESFUL_CONFIRMATION_DELAY)
    }
}
