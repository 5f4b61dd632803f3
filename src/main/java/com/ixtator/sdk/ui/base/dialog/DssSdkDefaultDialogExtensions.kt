package com.ixtator.sdk.ui.base.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.action.ActionButtonModel
import com.ixtator.sdk.ui.base.view.action.ActionButtonsView

/**
 * @return
 * Action buttons of the dialog. Only the button models that are not null are added,
 * in the order primary, secondary, tertiary.
 *
 * @param rootView - Root view for action buttons.
 *
 * @param onClickAction The method to process click actions. It receives the key of the clicked button.
 *
 */
fun DssSdkDefaultDialog.createActionButtonsView(
    rootView: View,
    primaryButtonModel: ActionButtonModel?,
    secondaryButtonModel: ActionButtonModel?,
    tertiaryButtonModel: ActionButtonModel?,
    onClickAction: ((buttonKey: Int) -> Unit)
): ActionButtonsView {
    // Computed before the view is built because resources on the fragment need it to be attached;
    // createActionButtonsView is only called from onCreateView.
    val buttonsTopMargin = resources
        .getDimensionPixelSize(R.dimen.dss_sdk_defaul_dialog_buttons_vertical_margin)

    val buttonsView = ActionButtonsView(rootView.context).apply {
        layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        setButtonsTopMargin(buttonsTopMargin)
        // Buttons are added in a fixed primary, secondary, tertiary order; a null model leaves no
        // gap, so with only primary and tertiary given the tertiary button comes second.
        primaryButtonModel?.let { buttonModel -> addButton(buttonModel) }
        secondaryButtonModel?.let { buttonModel -> addButton(buttonModel) }
        tertiaryButtonModel?.let { buttonModel -> addButton(buttonModel) }
    }

    // The callback is set once for the whole view; telling buttons apart is left to the key passed
    // in, so models should carry distinct keys.
    buttonsView.setOnClickAction(onClickAction)

    return buttonsView
}

/**
 * @return
 * [AppCompatTextView] which represents the description of the dialog.
 *
 * @param rootView - Root view for the details and description.
 */
fun DssSdkDefaultDialog.createDescriptionTextView(
    rootView: View,
    text: String
): TextView {
    val bottomMarginOfDescription = resources.getDimensionPixelSize(
        R.dimen.dss_sdk_defaul_dialog_description_bottom_margin
    )

    // A null AttributeSet means no XML attributes apply; the look comes only from the text
    // appearance set below.
    return AppCompatTextView(rootView.context, null).apply {
        layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            // Only a bottom margin is set, so the gap to the buttons comes from here and the gap
            // above from the title's margin.
            setMargins(0, 0, 0, bottomMarginOfDescription)
        }
        setTextAppearance(R.style.DssSdk_TextAppearance_Body)
        gravity = Gravity.CENTER_HORIZONTAL
        this.text = text
    }
}

/**
 * @return
 * [AppCompatTextView] which represents the title of the dialog.
 *
 * @param rootView - Root view for the dialog's title.
 */
fun DssSdkDefaultDialog.createTitleTextView(rootView: View, text: String): TextView {
    val bottomMarginOfTitle = resources.getDimensionPixelSize(
        R.dimen.dss_sdk_defaul_dialog_title_bottom_margin
    )

    return AppCompatTextView(rootView.context, null).apply {
        layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            // The bottom margin applies even to an empty title, leaving that space above the
            // description or buttons.
            setMargins(0, 0, 0, bottomMarginOfTitle)
        }
        setTextAppearance(R.style.DssSdk_TextAppearance_Header_3)
        gravity = Gravity.CENTER_HORIZONTAL
        this.text = text
    }
}
