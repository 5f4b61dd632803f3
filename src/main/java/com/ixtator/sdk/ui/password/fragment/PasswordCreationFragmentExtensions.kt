package com.ixtator.sdk.ui.password.fragment

import android.text.InputType
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.action.ActionButtonModel
import com.ixtator.sdk.ui.base.view.action.ActionButtonsView
import com.ixtator.sdk.ui.base.view.input.defaultfield.DssSdkDefaultInputField
import com.ixtator.sdk.ui.base.view.logo.VendorLogoView
import com.ixtator.sdk.ui.base.view.toolbar.DssSdkDefaultToolbar
import com.ixtator.sdk.ui.base.view.toolbar.DssSdkToolbar

/**
 * View factories for PasswordCreationFragment; its root is a vertical LinearLayout. The toolbar, logo,
 * password field and buttons are made the same way for PasswordConfirmationFragment.
 */

internal fun createToolbar(fragment: Fragment, rootView: ViewGroup): DssSdkToolbar =
    DssSdkDefaultToolbar(rootView.context).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
    }

internal fun createVendorLogoView(
    fragment: PasswordCreationFragment,
    rootView: ViewGroup,
    horizontalPadding: Int
): VendorLogoView =
    createTitledVendorLogoView(rootView, horizontalPadding, fragment.getString(R.string.dss_sdk_new_password_title))

internal fun createTitledVendorLogoView(rootView: ViewGroup, margin: Int, title: String): VendorLogoView =
    VendorLogoView(rootView.context).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(margin, margin, margin, margin)
        }
        setTitle(title)
    }

/**
 * The policy's help text stays under the field until an error replaces it.
 */
internal fun createPasswordInputField(
    fragment: PasswordCreationFragment,
    rootView: ViewGroup,
    horizontalPadding: Int,
    helpText: String,
    onTextChanged: (String?) -> Unit
): DssSdkDefaultInputField =
    createPasswordField(rootView, horizontalPadding, fragment.getString(R.string.dss_sdk_password_title), onTextChanged)
        .apply { setHelpText(helpText) }

internal fun createPasswordConfirmationInputField(
    fragment: PasswordCreationFragment,
    rootView: ViewGroup,
    horizontalPadding: Int,
    onTextChanged: (String?) -> Unit
): DssSdkDefaultInputField =
    createPasswordField(rootView, horizontalPadding, fragment.getString(R.string.dss_sdk_repeat_password_message), onTextChanged)

/**
 * The typed characters are hidden; every change is passed to [onTextChanged].
 */
internal fun createPasswordField(
    rootView: ViewGroup,
    horizontalPadding: Int,
    hint: String,
    onTextChanged: (String?) -> Unit
): DssSdkDefaultInputField =
    DssSdkDefaultInputField(rootView.context).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(horizontalPadding, 0, horizontalPadding, 0)
        }
        setTitleVisibility(false)
        setHint(hint)
        setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD)
        setOnTextChangedAction { onTextChanged(it) }
    }

/**
 * The button switching to PIN creation is added only when PIN creation is available.
 */
internal fun createActionButtonsView(
    fragment: PasswordCreationFragment,
    rootView: ViewGroup,
    horizontalPadding: Int,
    primaryActionButtonModel: ActionButtonModel,
    tertiaryActionButtonModel: ActionButtonModel,
    isPinCreationAvailable: Boolean,
    onClickAction: (Int) -> Unit
): ActionButtonsView =
    createActionButtons(
        rootView,
        horizontalPadding,
        listOfNotNull(primaryActionButtonModel, tertiaryActionButtonModel.takeIf { isPinCreationAvailable }),
        onClickAction
    )

/** The buttons in this order, under the field. */
internal fun createActionButtons(
    rootView: ViewGroup,
    margin: Int,
    buttons: List<ActionButtonModel>,
    onClickAction: (Int) -> Unit
): ActionButtonsView =
    ActionButtonsView(rootView.context).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(margin, margin, margin, margin)
        }
        setButtonsTopMargin(resources.getDimensionPixelSize(R.dimen.dss_sdk_defaul_dialog_buttons_vertical_margin))
        buttons.forEach(::addButton)
        setOnClickAction(onClickAction)
    }
