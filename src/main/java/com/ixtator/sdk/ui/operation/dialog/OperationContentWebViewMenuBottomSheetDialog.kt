/*
 * Shows a bottom sheet with two action buttons wired to the show-document and show-for-print
 * callbacks. The companion builds the fragment, stores both callbacks in its fields and shows it
 * under a fixed tag. onCreateView then builds the layout in code: it creates a padded FrameLayout
 * and has initActionButtonsView fill it. Button clicks reach the stored callbacks by comparing the
 * clicked model's id.
 */
package com.ixtator.sdk.ui.operation.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.action.ActionButtonModel
import com.ixtator.sdk.ui.base.view.action.ActionButtonsView
import com.ixtator.sdk.ui.base.view.button.model.ButtonType
import com.ixtator.sdk.ui.operation.model.OperationContentWebViewMenuDialogScreenResourceHolder
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

internal class OperationContentWebViewMenuBottomSheetDialog : BottomSheetDialogFragment() {

    private lateinit var actionButtonsView: ActionButtonsView

    private lateinit var primaryActionModel: ActionButtonModel

    private lateinit var secondaryActionModel: ActionButtonModel

    /**
     * Set by newInstance; with the empty default, a click on that button does nothing.
     */
    var onShowDocumentClickAction: () -> Unit = {}

    var onShowDocumentForPrintClickAction: () -> Unit = {}

    companion object {

        private const val OPERATION_CONTENT_WEBVIEW_MENU_DIALOG_TAG =
            "OPERATION_CONTENT_WEBVIEW_MENU_DIALOG_TAG"

        fun newInstance(
            onShowDocumentClickAction: () -> Unit = {},
            onShowDocumentForPrintClickAction: () -> Unit = {}
        ): OperationContentWebViewMenuBottomSheetDialog {
            val fragment = OperationContentWebViewMenuBottomSheetDialog()
            fragment.onShowDocumentClickAction = onShowDocumentClickAction
            fragment.onShowDocumentForPrintClickAction = onShowDocumentForPrintClickAction
            return fragment
        }

        /**
         * Creates the dialog and shows it through the given manager under one fixed tag, then
         * returns the instance so the caller can keep or dismiss it.
         */
        fun showDialog(
            fragmentManager: FragmentManager,
            onShowDocumentClickAction: () -> Unit = {},
            onShowDocumentForPrintClickAction: () -> Unit = {}
        ): OperationContentWebViewMenuBottomSheetDialog {
            val bottomSheetDialog = newInstance(
                onShowDocumentClickAction,
                onShowDocumentForPrintClickAction
            )
            bottomSheetDialog.show(
                fragmentManager,
                OPERATION_CONTENT_WEBVIEW_MENU_DIALOG_TAG
            )

            return bottomSheetDialog
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The same default screen margin pads all four sides of the sheet.
        val horizontalMargin = resources.getDimensionPixelSize(R.dimen.default_screen_margin)

        return FrameLayout(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            setPadding(
                horizontalMargin,
                horizontalMargin,
                horizontalMargin,
                horizontalMargin
            )

            initActionButtonsView(this)
        }
    }

    override fun getTheme(): Int = R.style.DssSdk_RoundedBottomSheetDialogTheme

    /**
     * The click handler reads both lateinit models, so this must run before any click can happen;
     * here it is called from onCreateView while the root layout is built.
     */
    private fun initActionButtonsView(rootView: ViewGroup) {
        // Each model gets a fresh id from View.generateViewId so the click handler can tell the
        // buttons apart. Its label comes from the resource holder, keyed by button type.
        primaryActionModel = ActionButtonModel(
            View.generateViewId(),
            ButtonType.PRIMARY,
            OperationContentWebViewMenuDialogScreenResourceHolder.getStringValue(
                ButtonType.PRIMARY,
                requireContext()
            )
        )

        secondaryActionModel = ActionButtonModel(
            View.generateViewId(),
            ButtonType.OUTLINE,
            OperationContentWebViewMenuDialogScreenResourceHolder.getStringValue(
                ButtonType.OUTLINE,
                requireContext()
            )
        )

        val buttonsTopMargin = resources.getDimensionPixelSize(
            R.dimen.operation_content_webview_menu_dialog_buttons_margin
        )

        actionButtonsView = ActionButtonsView(rootView.context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setButtonsTopMargin(buttonsTopMargin)
            // Primary is added before secondary, which fixes their order in the view.
            addButton(primaryActionModel)
            addButton(secondaryActionModel)

            rootView.addView(this)
        }

        actionButtonsView.setOnClickAction { actionModelId ->
            when (actionModelId) {
                // Only the primary id shows the document; every other id, here just the outline
                // button, triggers the print action.
                primaryActionModel.id -> { onShowDocumentClickAction() }
                else -> { onShowDocumentForPrintClickAction() }
            }
        }
    }

}
