/*
 * Builds a password-confirmation screen in code as a vertical stack of toolbar, vendor logo,
 * password field and action buttons, and passes user input to the host activity through
 * IPasswordConfirmationActivity. The host is captured in onAttach and cleared in onDetach. Every
 * call into it is null-safe, so without such a host, edits and clicks have no effect. Each edit
 * sends the text to the host with updatePassword. The primary button asks the host to
 * validatePassword, and the host answers through onValidate.
 */
package com.ixtator.sdk.ui.password.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.action.ActionButtonModel
import com.ixtator.sdk.ui.base.view.action.ActionButtonsView
import com.ixtator.sdk.ui.base.view.button.model.ButtonType
import com.ixtator.sdk.ui.base.view.input.defaultfield.DssSdkDefaultInputField
import com.ixtator.sdk.ui.base.view.logo.VendorLogoView
import com.ixtator.sdk.ui.base.view.toolbar.DssSdkToolbar
import com.ixtator.sdk.ui.base.view.hideKeyboard
import com.ixtator.sdk.ui.password.activity.IPasswordConfirmationActivity
import com.ixtator.sdk.ui.password.interactor.model.PasswordValidationStatus
import com.ixtator.sdk.ui.password.model.PasswordConfirmationScreenResourceHolder

import kotlin.jvm.JvmStatic

class PasswordConfirmationFragment : Fragment(), IPasswordConfirmationActivity.CallbackListener {

    companion object {
        const val PASSWORD_CONFIRMATION_BIOMETRICS_AVAILABILITY_VALUE_EXTRA =
            "PASSWORD_CONFIRMATION_BIOMETRICS_AVAILABILITY_VALUE_EXTRA"
        const val PASSWORD_CONFIRMATION_ALT_PASSWORD_CONFIRMATION_AVAILABILITY_VALUE_EXTRA =
            "PASSWORD_CONFIRMATION_ALT_PASSWORD_CONFIRMATION_AVAILABILITY_VALUE_EXTRA"
        const val PASSWORD_CONFIRMATION_FRAGMENT_USE_FORGOT_PASSWORD_BTN =
            "PASSWORD_CONFIRMATION_FRAGMENT_USE_FORGOT_PASSWORD_BTN"
        /**
         * Key used to write the typed password in onSaveInstanceState and read it back in
         * onViewCreated.
         */
        const val PASSWORD_CONFIRMATION_PASSWORD_VALUE_EXTRA = "PASSWORD_CONFIRMATION_PASSWORD_VALUE_EXTRA"
        const val PASSWORD_CONFIRMATION_FRAGMENT_TAG = "PASSWORD_CONFIRMATION_FRAGMENT_TAG"

        @JvmStatic
        fun newInstance(
            isBiometricsAvailable: Boolean,
            isAltPasswordCreationAvailable: Boolean,
            isUseForgotPasswordBtn: Boolean
        ): PasswordConfirmationFragment {
            // The three flags go into the arguments Bundle, which the framework keeps across
            // fragment re-creation. initActionButtonsView reads them back under the same keys.
            return PasswordConfirmationFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(PASSWORD_CONFIRMATION_BIOMETRICS_AVAILABILITY_VALUE_EXTRA, isBiometricsAvailable)
                    putBoolean(
                        PASSWORD_CONFIRMATION_ALT_PASSWORD_CONFIRMATION_AVAILABILITY_VALUE_EXTRA,
                        isAltPasswordCreationAvailable
                    )
                    putBoolean(PASSWORD_CONFIRMATION_FRAGMENT_USE_FORGOT_PASSWORD_BTN, isUseForgotPasswordBtn)
                }
            }
        }
    }

    /**
     * Set only between onAttach and onDetach. It is null when the host does not implement the
     * interface, which turns every forwarded call into a no-op.
     */
    private var passwordConfirmationActivity: IPasswordConfirmationActivity? = null

    private lateinit var toolbar: DssSdkToolbar
    private lateinit var vendorLogoView: VendorLogoView
    private lateinit var passwordInputField: DssSdkDefaultInputField
    private lateinit var actionButtonsView: ActionButtonsView

    /**
     * These models are rebuilt on every createView. The click handler compares the clicked id with
     * their ids, so they must belong to the current view.
     */
    private lateinit var primaryActionButtonModel: ActionButtonModel
    private lateinit var secondaryActionButtonModel: ActionButtonModel
    private lateinit var tertiaryActionButtonModel: ActionButtonModel
    private lateinit var userForgotPasswordButtonModel: ActionButtonModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createView()
    }

    /**
     * Children are added in call order, so the vertical layout shows toolbar, logo, field and
     * buttons from top to bottom. keyLineMargin is the dimension resource converted to whole
     * pixels.
     */
    private fun createView(): View {
        val root = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        val keyLineMargin = root.resources.getDimensionPixelSize(R.dimen.password_creation_screen_margin)
        initToolbar(root)
        initVendorLogoView(root, keyLineMargin)
        initPasswordInputField(root, keyLineMargin)
        initActionButtonsView(root, keyLineMargin)

        return root
    }

    private fun initToolbar(rootView: ViewGroup) {
        toolbar = createToolbar(this, rootView).also {
            rootView.addView(it)
            // Routes the toolbar's navigation icon through the activity's normal back handling.
            it.setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
        }
    }

    private fun initVendorLogoView(rootView: ViewGroup, keyLineMargin: Int) {
        vendorLogoView = createVendorLogoView(this, rootView, keyLineMargin).also(rootView::addView)
    }

    private fun initPasswordInputField(rootView: ViewGroup, keyLineMargin: Int) {
        // If the text callback runs before the lateinit field is assigned, the isInitialized check
        // returns early, because reading the field then would throw. Otherwise it clears any shown
        // validation error and sends non-null text to the host.
        passwordInputField = createPasswordInputField(this, rootView, keyLineMargin) { text ->
            if (!this::passwordInputField.isInitialized) return@createPasswordInputField

            passwordInputField.setErrorText("")
            text?.let { passwordConfirmationActivity?.updatePassword(it) }
        }.also(rootView::addView)
    }

    private fun initActionButtonsView(rootView: ViewGroup, keyLineMargin: Int) {
        // Each flag falls back to false when arguments is null and, through getBoolean's default,
        // when its key is absent.
        val isBiometricsAvailable = arguments?.getBoolean(PASSWORD_CONFIRMATION_BIOMETRICS_AVAILABILITY_VALUE_EXTRA)
            ?: false
        val isAltPasswordCreationAvailable =
            arguments?.getBoolean(PASSWORD_CONFIRMATION_ALT_PASSWORD_CONFIRMATION_AVAILABILITY_VALUE_EXTRA) ?: false
        val isUseForgotPasswordBtn = arguments?.getBoolean(PASSWORD_CONFIRMATION_FRAGMENT_USE_FORGOT_PASSWORD_BTN)
            ?: false

        // generateViewId gives each model a distinct id, which keeps the when branches below from
        // overlapping.
        primaryActionButtonModel = ActionButtonModel(
            id = View.generateViewId(),
            buttonType = ButtonType.PRIMARY,
            textButton = PasswordConfirmationScreenResourceHolder.getStringValue(ButtonType.PRIMARY, requireContext())
        )
        secondaryActionButtonModel = ActionButtonModel(
            id = View.generateViewId(),
            buttonType = ButtonType.OUTLINE,
            textButton = PasswordConfirmationScreenResourceHolder.getStringValue(ButtonType.OUTLINE, requireContext())
        )
        tertiaryActionButtonModel = ActionButtonModel(
            id = View.generateViewId(),
            buttonType = ButtonType.LINK,
            textButton = PasswordConfirmationScreenResourceHolder.getStringValue(ButtonType.SECONDARY, requireContext())
        )
        userForgotPasswordButtonModel = ActionButtonModel(
            id = View.generateViewId(),
            buttonType = ButtonType.LINK_GRAY,
            textButton = PasswordConfirmationScreenResourceHolder.getStringValue(ButtonType.LINK, requireContext())
        )
        // The lambda maps a clicked id back to one of the four models and ignores any id that
        // matches none.
        actionButtonsView = createActionButtonsView(
            rootView = rootView,
            keyLineMargin = keyLineMargin,
            isBiometricsAvailable = isBiometricsAvailable,
            isAltPasswordCreationAvailable = isAltPasswordCreationAvailable,
            isUseForgotPasswordBtn = isUseForgotPasswordBtn,
            primaryActionButtonModel = primaryActionButtonModel,
            secondaryActionButtonModel = secondaryActionButtonModel,
            tertiaryActionButtonModel = tertiaryActionButtonModel,
            forgotPasswordButtonModel = userForgotPasswordButtonModel
        ) { id ->
            when (id) {
                // This only starts validation; the fragment reacts to the outcome in onValidate.
                primaryActionButtonModel.id -> passwordConfirmationActivity?.validatePassword()
                secondaryActionButtonModel.id -> passwordConfirmationActivity?.showBiometricsScreen()
                tertiaryActionButtonModel.id -> {
                    // Hides the keyboard before handing control to the host, so it is not left
                    // open over another screen.
                    passwordInputField.hideKeyboard()
                    // Switch to PIN confirmation
                    passwordConfirmationActivity?.openPasswordConfirmationFragment(
                        "PIN_CONFIRMATION_FRAGMENT_TAG"
                    )
                }
                userForgotPasswordButtonModel.id -> {
                    passwordInputField.hideKeyboard()
                    passwordConfirmationActivity?.userForgotPasswordClick()
                }
            }
        }.also(rootView::addView)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Relies on onCreateView having assigned passwordInputField before the view can be
        // destroyed.
        passwordInputField.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            // On first creation savedInstanceState is null and nothing is restored. A missing key
            // restores an empty string rather than null.
            val password = it.getString(PASSWORD_CONFIRMATION_PASSWORD_VALUE_EXTRA, "")
            passwordInputField.text = password
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(PASSWORD_CONFIRMATION_PASSWORD_VALUE_EXTRA, passwordInputField.text)
    }

    /**
     * Any status other than SUCCESS is shown as an error message under the field, and the next
     * edit clears it through the text callback.
     */
    override fun onValidate(status: PasswordValidationStatus, message: String) {
        when (status) {
            PasswordValidationStatus.SUCCESS -> {
                passwordConfirmationActivity?.finishPasswordConfirmation()
            }
            else -> {
                passwordInputField.setErrorText(message)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // as? yields null instead of throwing when the host does not implement the interface.
        this.passwordConfirmationActivity = context as? IPasswordConfirmationActivity
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference keeps the fragment from holding the activity after detachment.
        passwordConfirmationActivity = null
    }
}
