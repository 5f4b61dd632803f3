/*
 * Builds a dialog fragment from values in its arguments Bundle: a title, an optional description
 * and up to three action buttons, laid out vertically. newInstance packs the values under the
 * companion keys. onCreateDialog reads the outside-touch flag, and onCreateView reads the rest by
 * calling the init methods in order: title, description, buttons. The click callback is kept in a
 * plain field rather than in the Bundle, so an instance rebuilt by the fragment framework through
 * the no-argument constructor starts with the default no-op. Every button click runs the callback
 * and then dismisses the dialog.
 */
package com.ixtator.sdk.ui.base.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.action.ActionButtonModel
import com.ixtator.sdk.ui.base.view.action.ActionButtonsView

class DssSdkDefaultDialog : DssSdkDialog() {

    lateinit var titleTextView: TextView

    lateinit var descriptionTextView: TextView

    lateinit var actionButtonsView: ActionButtonsView

    /**
     * Defaults to a no-op. newInstance replaces it only when given a non-null callback; the value
     * receives the key of the clicked button.
     */
    var onClickAction: (buttonKey: Int) -> Unit = {}

    /**
     * A missing key yields a null model, and createActionButtonsView skips null models, so this
     * view is still added when no models are present.
     */
    fun initActionButtonsView(rootView: ViewGroup) {
        val primaryButtonModel = arguments?.getParcelable<ActionButtonModel>(
            DSS_DSK_DEFAULT_DIALOG_PRIMARY_BUTTON_MODEL_TAG
        )
        val secondaryButtonModel = arguments?.getParcelable<ActionButtonModel>(
            DSS_DSK_DEFAULT_DIALOG_SECONDARY_BUTTON_MODEL_TAG
        )
        val tertiaryButtonModel = arguments?.getParcelable<ActionButtonModel>(
            DSS_DSK_DEFAULT_DIALOG_TERTIARY_BUTTON_MODEL_TAG
        )
        actionButtonsView = createActionButtonsView(
            rootView = rootView,
            primaryButtonModel = primaryButtonModel,
            secondaryButtonModel = secondaryButtonModel,
            tertiaryButtonModel = tertiaryButtonModel
        ) { actionKey ->
            this.onClickAction(actionKey)
            // The callback runs before dismissal, so it sees the dialog still shown; the safe call
            // skips dismissal when mDialog is null.
            this.mDialog?.dismiss()
        }
        rootView.addView(actionButtonsView)
    }

    /**
     * When the description is absent, nothing is added and descriptionTextView stays
     * uninitialized, so reading it afterwards throws UninitializedPropertyAccessException.
     */
    fun initDescriptionTextView(rootView: ViewGroup) {
        val description = arguments?.getString(DSS_DSK_DEFAULT_DIALOG_DESCRIPTION_TAG)
        description?.let {
            descriptionTextView = createDescriptionTextView(rootView, description)
            rootView.addView(descriptionTextView)
        }
    }

    fun initTitleTextView(rootView: ViewGroup) {
        // Unlike the description, a missing title becomes an empty string, so a title view is
        // always created and added.
        val title = arguments?.getString(DSS_DSK_DEFAULT_DIALOG_TITLE_TAG).orEmpty()
        titleTextView = createTitleTextView(rootView, title)
        rootView.addView(titleTextView)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawableResource(R.drawable.bg_dialog_default)
        // Bundle.getBoolean returns false for an absent key, so the true fallback applies only
        // when arguments itself is null.
        val isCanceledOnTouchOutside = arguments?.getBoolean(
            DSS_DSK_DEFAULT_CANCELED_ON_TOUCH_OUTSIDE_TAG
        ) ?: true
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Built in code instead of inflated; container is not used.
        val rootView = LinearLayout(requireContext())
        val screenMargin = rootView.resources.getDimensionPixelSize(R.dimen.default_screen_margin)
        rootView.apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            setPadding(
                screenMargin,
                screenMargin,
                screenMargin,
                screenMargin
            )
            // The call order fixes the vertical order of children in the LinearLayout: title, then
            // description, then buttons.
            initTitleTextView(this)
            initDescriptionTextView(this)
            initActionButtonsView(this)
        }
        return rootView
    }

    companion object {
        const val DSS_DSK_DEFAULT_DIALOG_TAG = "DSS_DSK_DEFAULT_DIALOG_TAG"

        const val DSS_DSK_DEFAULT_CANCELED_ON_TOUCH_OUTSIDE_TAG = "DSS_DSK_DEFAULT_CANCELED_ON_TOUCH_OUTSIDE_TAG"
        const val DSS_DSK_DEFAULT_DIALOG_TITLE_TAG = "DSS_DSK_DEFAULT_DIALOG_TITLE_TAG"
        const val DSS_DSK_DEFAULT_DIALOG_DESCRIPTION_TAG = "DSS_DSK_DEFAULT_DIALOG_DESCRIPTION_TAG"
        const val DSS_DSK_DEFAULT_DIALOG_PRIMARY_BUTTON_MODEL_TAG =
            "DSS_DSK_DEFAULT_DIALOG_PRIMARY_BUTTON_MODEL_TAG"
        const val DSS_DSK_DEFAULT_DIALOG_SECONDARY_BUTTON_MODEL_TAG =
            "DSS_DSK_DEFAULT_DIALOG_SECONDARY_BUTTON_MODEL_TAG"
        const val DSS_DSK_DEFAULT_DIALOG_TERTIARY_BUTTON_MODEL_TAG =
            "DSS_DSK_DEFAULT_DIALOG_TERTIARY_BUTTON_MODEL_TAG"

        fun newInstance(
            title: String,
            isCanceledOnTouchOutside: Boolean,
            description: String?,
            primaryButtonModel: ActionButtonModel?,
            secondaryButtonModel: ActionButtonModel?,
            tertiaryButtonModel: ActionButtonModel?,
            onClickAction: ((buttonKey: Int) -> Unit)? = null
        ): DssSdkDefaultDialog {
            val fragment = DssSdkDefaultDialog()
            val arguments = Bundle()
            arguments.putBoolean(
                DSS_DSK_DEFAULT_CANCELED_ON_TOUCH_OUTSIDE_TAG, isCanceledOnTouchOutside
            )
            arguments.putString(DSS_DSK_DEFAULT_DIALOG_TITLE_TAG, title)
            // A null description is stored as null, which later makes initDescriptionTextView add
            // nothing.
            arguments.putString(DSS_DSK_DEFAULT_DIALOG_DESCRIPTION_TAG, description)
            arguments.putParcelable(
                DSS_DSK_DEFAULT_DIALOG_PRIMARY_BUTTON_MODEL_TAG, primaryButtonModel
            )
            arguments.putParcelable(
                DSS_DSK_DEFAULT_DIALOG_SECONDARY_BUTTON_MODEL_TAG, secondaryButtonModel
            )
            arguments.putParcelable(
                DSS_DSK_DEFAULT_DIALOG_TERTIARY_BUTTON_MODEL_TAG, tertiaryButtonModel
            )
            fragment.arguments = arguments
            // When the callback is null, the field keeps its no-op default.
            onClickAction?.let { fragment.onClickAction = it }
            return fragment
        }

        /**
         * @param title The title of the dialog. Descriptive short text.
         *
         */
        @JvmStatic
        fun showDialog(
            fragmentManager: FragmentManager,
            title: String = "",
            description: String? = null,
            isCanceledOnTouchOutside: Boolean = true,
            primaryButtonModel: ActionButtonModel,
            secondaryButtonModel: ActionButtonModel? = null,
            tertiaryButtonModel: ActionButtonModel? = null,
            onClickAction: ((buttonKey: Int) -> Unit)? = null
        ): DssSdkDefaultDialog {
            // Unlike newInstance, this entry point requires a primary button model, so a dialog
            // shown here always has at least one button.
            val dialog = newInstance(
                title = title,
                isCanceledOnTouchOutside = isCanceledOnTouchOutside,
                description = description,
                primaryButtonModel = primaryButtonModel,
                secondaryButtonModel = secondaryButtonModel,
                tertiaryButtonModel = tertiaryButtonModel,
                onClickAction = onClickAction
            )
            // Every instance uses the same fragment tag, so two dialogs shown at once cannot be
            // told apart by tag in the FragmentManager.
            dialog.show(fragmentManager, DSS_DSK_DEFAULT_DIALOG_TAG)
            return dialog
        }
    }
}
