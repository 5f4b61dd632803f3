package com.ixtator.sdk.ui.password.fragment

import android.view.ViewGroup
import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.action.ActionButtonModel
import com.ixtator.sdk.ui.base.view.action.ActionButtonsView
import com.ixtator.sdk.ui.base.view.input.defaultfield.DssSdkDefaultInputField
import com.ixtator.sdk.ui.base.view.logo.VendorLogoView

/**
 * View factories for PasswordConfirmationFragment; its root is a vertical LinearLayout. The views are
 * made as PasswordCreationFragment's (PasswordCreationFragmentExtensions.kt), the toolbar by the same
 * createToolbar.
 */

internal fun createVendorLogoView(
    fragment: PasswordConfirmationFragment,
    rootView: ViewGroup,
    keyLineMargin: Int
): VendorLogoView =
    createTitledVendorLogoView(rootView, keyLineMargin, fragment.getString(R.string.dss_sdk_password_title))

/**
 * The typed characters are hidden; every change is passed to [onTextChanged].
 */
internal fun createPasswordInputField(
    fragment: PasswordConfirmationFragment,
    rootView: ViewGroup,
    keyLineMargin: Int,
    onTextChanged: (String?) -> Unit
): DssSdkDefaultInputField =
    createPasswordField(rootView, keyLineMargin, fragment.getString(R.string.dss_sdk_password_title), onTextChanged)

/**
 * The primary button is always there; the biometrics, PIN and forgot-password buttons only when
 * their flag is set.
 */
internal fun PasswordConfirmationFragment.createActionButtonsView(
    rootView: ViewGroup,
    keyLineMargin: Int,
    isBiometricsAvailable: Boolean,
    isAltPasswordCreationAvailable: Boolean,
    isUseForgotPasswordBtn: Boolean,
    primaryActionButtonModel: ActionButtonModel,
    secondaryActionButtonModel: ActionButtonModel,
    tertiaryActionButtonModel: ActionButtonModel,
    forgotPasswordButtonModel: ActionButtonModel,
    onClickAction: (Int) -> Unit
): ActionButtonsView =
    createActionButtons(
        rootView,
        keyLineMargin,
        listOfNotNull(
            primaryActionButtonModel,
            secondaryActionButtonModel.takeIf { isBiometricsAvailable },
            tertiaryActionButtonModel.takeIf { isAltPasswordCreationAvailable },
            forgotPasswordButtonModel.takeIf { isUseForgotPasswordBtn }
        ),
        onClickAction
    )
