package com.ixtator.sdk.ui.password.fragment

import android.text.InputType
import android.view.ViewGroup
import android.widget.LinearLayout
import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.action.ActionButtonModel
import com.ixtator.sdk.ui.base.view.action.ActionButtonsView
import com.ixtator.sdk.ui.base.view.input.defaultfield.DssSdkDefaultInputField
import com.ixtator.sdk.ui.base.view.logo.VendorLogoView
import com.ixtator.sdk.ui.base.view.toolbar.DssSdkDefaultToolbar
import com.ixtator.sdk.ui.base.view.toolbar.DssSdkToolbar

/** View factories for PasswordConfirmationFragment; its root is a vertical LinearLayout. */

internal fun createToolbar(fragment: PasswordConfirmationFragment, rootView: ViewGroup): DssSdkToolbar =
    DssSdkDefaultToolbar(rootView.context).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
    }

internal fun createVendorLogoView(
    fragment: PasswordConfirmationFragment,
    rootView: ViewGroup,
    keyLineMargin: Int
): VendorLogoView =
    VendorLogoView(rootView.context).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(keyLineMargin, keyLineMargin, keyLineMargin, keyLineMargin)
        }
        setTitle(fragment.getString(R.string.dss_sdk_password_title))
    }

/**
 * The typed characters are hidden; every change is passed to [onTextChanged].
 */
internal fun createPasswordInputField(
    fragment: PasswordConfirmationFragment,
    rootView: ViewGroup,
    keyLineMargin: Int,
    onTextChanged: (String?) -> Unit
): DssSdkDefaultInputField =
    DssSdkDefaultInputField(rootView.context).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(keyLineMargin, 0, keyLineMargin, 0)
        }
        setTitleVisibility(false)
        setHint(fragment.getString(R.string.dss_sdk_password_title))
        setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD)
        setOnTextChangedAction { onTextChanged(it) }
    }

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
    ActionButtonsView(rootView.context).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(keyLineMargin, keyLineMargin, keyLineMargin, keyLineMargin)
        }
        setButtonsTopMargin(resources.getDimensionPixelSize(R.dimen.dss_sdk_defaul_dialog_buttons_vertical_margin))
        addButton(primaryActionButtonModel)
        if (isBiometricsAvailable) addButton(secondaryActionButtonModel)
        if (isAltPasswordCreationAvailable) addButton(tertiaryActionButtonModel)
        if (isUseForgotPasswordBtn) addButton(forgotPasswordButtonModel)
        setOnClickAction(onClickAction)
    }
