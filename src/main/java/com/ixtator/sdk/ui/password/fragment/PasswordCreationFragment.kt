/*
 * Builds a password-creation screen in code (toolbar, logo, two password fields and action
 * buttons) and hands user input to the hosting activity through IPasswordCreationActivity. The
 * activity reference is set in onAttach and cleared in onDetach, and every call on it is a safe
 * call, so input is dropped while detached. Typed text flows to updatePassword and
 * updateConfirmationPassword, the primary button asks the activity to validate, and the activity
 * replies through onValidate, which either marks one field with an error or finishes creation.
 * Field text survives recreation through onSaveInstanceState and onViewCreated, and screen options
 * come from the arguments built in newInstance.
 */
package com.ixtator.sdk.ui.password.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.action.ActionButtonModel
import com.ixtator.sdk.ui.base.view.action.ActionButtonsView
import com.ixtator.sdk.ui.base.view.button.model.ButtonType
import com.ixtator.sdk.ui.base.view.hideKeyboard
import com.ixtator.sdk.ui.base.view.input.defaultfield.DssSdkDefaultInputField
import com.ixtator.sdk.ui.base.view.logo.VendorLogoView
import com.ixtator.sdk.ui.password.activity.IPasswordCreationActivity
import com.ixtator.sdk.ui.password.interactor.model.PasswordValidationStatus
import com.ixtator.sdk.ui.password.model.PasswordCreationScreenResourceHolder

class PasswordCreationFragment : Fragment(), IPasswordCreationActivity.CallbackListener {

    /**
     * Null before onAttach, after onDetach, and whenever the host does not implement
     * IPasswordCreationActivity.
     */
    private var passwordCreationActivity: IPasswordCreationActivity? = null

    private lateinit var vendorLogoView: VendorLogoView

    private lateinit var passwordInputField: DssSdkDefaultInputField

    private lateinit var passwordConfirmationInputField: DssSdkDefaultInputField

    private lateinit var actionButtonsView: ActionButtonsView

    private lateinit var primaryActionButtonModel: ActionButtonModel

    private lateinit var tertiaryActionButtonModel: ActionButtonModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createView()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // createView assigns new field instances each time the view is rebuilt, so the old ones
        // are released here.
        passwordInputField.release()
        passwordConfirmationInputField.release()
    }

    override fun onDetach() {
        super.onDetach()

        passwordCreationActivity = null
    }

    private fun createView(): View {
        val context = requireContext()
        val rootView = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        // One padding value is shared by the logo, both fields and the button row so they line up
        // horizontally.
        val horizontalPadding =
            rootView.resources.getDimensionPixelSize(R.dimen.password_creation_screen_margin)

        val toolbar: Toolbar = createToolbar(this, rootView)
        rootView.addView(toolbar)
        toolbar.setNavigationOnClickListener {
            // Back navigation goes through the activity's own back handling, not straight to the
            // activity interface.
            requireActivity().onBackPressed()
        }

        vendorLogoView = createVendorLogoView(this, rootView, horizontalPadding)
        rootView.addView(vendorLogoView)

        // A missing arguments bundle or a missing key both give an empty help text.
        val passwordPolicyHelpText =
            arguments?.getString("PASSWORD_POLICY_HELP_TEXT_TAG_EXTRA", "") ?: ""

        passwordInputField = createPasswordInputField(
            this,
            rootView,
            horizontalPadding,
            passwordPolicyHelpText
        ) { text ->
            if (::passwordInputField.isInitialized) {
                // The isInitialized check keeps the listener from touching the property before the
                // assignment above completes. Any edit clears the old error so it stops showing
                // once the user types, and null text is not forwarded.
                passwordInputField.setErrorText("")
                text?.let { passwordCreationActivity?.updatePassword(it) }
            }
        }
        rootView.addView(passwordInputField)

        passwordConfirmationInputField = createPasswordConfirmationInputField(
            this,
            rootView,
            horizontalPadding
        ) { text ->
            if (::passwordConfirmationInputField.isInitialized) {
                passwordConfirmationInputField.setErrorText("")
                text?.let { passwordCreationActivity?.updateConfirmationPassword(it) }
            }
        }
        rootView.addView(passwordConfirmationInputField)

        // Passed to createActionButtonsView as its last argument, and defaults to false when no
        // arguments were set.
        val isPinCreationAvailable =
            arguments?.getBoolean("ALT_PASSWORD_CREATION_AVAILABILITY_TAG_EXTRA", false) ?: false

        // Ids are generated at runtime, and the click callback below tells the buttons apart only
        // by comparing against the primary model's id.
        primaryActionButtonModel =
            ActionButtonModel(
                View.generateViewId(),
                ButtonType.PRIMARY,
                PasswordCreationScreenResourceHolder.getStringValue(ButtonType.PRIMARY, requireContext())
            )
        tertiaryActionButtonModel =
            ActionButtonModel(
                View.generateViewId(),
                ButtonType.SECONDARY,
                PasswordCreationScreenResourceHolder.getStringValue(ButtonType.SECONDARY, requireContext())
            )
        actionButtonsView = createActionButtonsView(
            this,
            rootView,
            horizontalPadding,
            primaryActionButtonModel,
            tertiaryActionButtonModel,
            isPinCreationAvailable
        ) { buttonId ->
            if (buttonId == primaryActionButtonModel.id) {
                passwordCreationActivity?.validatePassword()
            } else {
                // Any id other than the primary one counts as the switch to PIN creation, and the
                // keyboard is hidden for both fields before the screen changes.
                passwordInputField.hideKeyboard()
                passwordConfirmationInputField.hideKeyboard()
                passwordCreationActivity?.openPasswordCreationFragment(
                    "PIN_CREATION_FRAGMENT_TAG",
                    null
                )
            }
        }

        rootView.addView(actionButtonsView)

        return rootView
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The safe cast leaves the reference null instead of throwing, which turns all later
        // activity calls into no-ops.
        passwordCreationActivity = (context as? IPasswordCreationActivity)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The two keys written here are the ones read back in onViewCreated.
        outState.putString(PASSWORD_CREATION_VALUE_EXTRA, passwordInputField.getText())
        outState.putString(
            PASSWORD_CREATION_CONFIRMATION_VALUE_EXTRA,
            passwordConfirmationInputField.getText()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs only when the fragment is recreated with saved state, and a missing key restores an
        // empty field.
        savedInstanceState?.let {
            val passwordCreationValue = it.getString(PASSWORD_CREATION_VALUE_EXTRA, "")
            passwordInputField.setText(passwordCreationValue)

            val passwordCreationConfirmationValue =
                it.getString(PASSWORD_CREATION_CONFIRMATION_VALUE_EXTRA, "")
            passwordConfirmationInputField.setText(passwordCreationConfirmationValue)
        }
    }

    /**
     * For example, POLICY_ERROR puts the message under the first field and MATCH_ERROR under the
     * confirmation field. Any other status ignores the message and finishes creation.
     */
    override fun onValidate(status: PasswordValidationStatus, message: String) {
        when (status) {
            PasswordValidationStatus.POLICY_ERROR -> {
                passwordInputField.setErrorText(message)
            }

            PasswordValidationStatus.MATCH_ERROR -> {
                passwordConfirmationInputField.setErrorText(message)
            }

            else -> {
                // The biometrics flag is read from the arguments only now, when creation finishes,
                // with false if it is absent.
                val biometricsAvailable =
                    arguments?.getBoolean("BIOMETRICS_AVAILABILITY_TAG_EXTRA", false) ?: false
                passwordCreationActivity?.finishPasswordCreation(biometricsAvailable)
            }
        }
    }

    companion object {

        const val PASSWORD_CREATION_VALUE_EXTRA = "PASSWORD_CREATION_VALUE_EXTRA"

        const val PASSWORD_CREATION_CONFIRMATION_VALUE_EXTRA =
            "PASSWORD_CREATION_CONFIRMATION_VALUE_EXTRA"

        const val PASSWORD_CREATION_FRAGMENT_TAG = "PASSWORD_CREATION_FRAGMENT_TAG"

        fun newInstance(
            helpText: String,
            isBiometricsAvailable: Boolean,
            isPinCreationAvailable: Boolean
        ): PasswordCreationFragment {
            // These literal keys must match the ones read in createView and onValidate, otherwise
            // those reads fall back to their defaults.
            val args = Bundle().apply {
                putString("PASSWORD_POLICY_HELP_TEXT_TAG_EXTRA", helpText)
                putBoolean("BIOMETRICS_AVAILABILITY_TAG_EXTRA", isBiometricsAvailable)
                putBoolean("ALT_PASSWORD_CREATION_AVAILABILITY_TAG_EXTRA", isPinCreationAvailable)
            }
            val fragment = PasswordCreationFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
