/*
 * A LinearLayout that builds styled buttons from ActionButtonModel values, using the model id as
 * the view id. addButton creates and appends a button, while updateButton and setEnabledButton
 * find it again by that id. Every click reports its id to the single callback set with
 * setOnClickAction.
 */
package com.ixtator.sdk.ui.base.view.action

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.children
import com.ixtator.sdk.ui.base.view.button.DssSdkButton
import com.ixtator.sdk.ui.base.view.button.DssSdkForgotButton
import com.ixtator.sdk.ui.base.view.button.DssSdkLinkButton
import com.ixtator.sdk.ui.base.view.button.DssSdkOutlineButton
import com.ixtator.sdk.ui.base.view.button.DssSdkPrimaryButton
import com.ixtator.sdk.ui.base.view.button.DssSdkSecondaryButton
import com.ixtator.sdk.ui.base.view.button.model.ButtonType

/**
 * @suppress
 */
class ActionButtonsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    /**
     * Applied only to buttons added after the first, and only when set before those addButton
     * calls.
     */
    private var buttonsTopMarginInPx = 0
    /**
     * Read at click time, so a callback set after buttons are added still receives their clicks.
     */
    private var onClickAction: (buttonId: Int) -> Unit = {}

    init {
        initView()
    }

    fun initView() {
        orientation = VERTICAL
    }

    fun isAnyButtonAdded(): Boolean = childCount > 0

    fun setButtonsTopMargin(marginInPx: Int) {
        buttonsTopMarginInPx = marginInPx
    }

    fun addButton(model: ActionButtonModel) {
        val button = when (model.buttonType) {
            ButtonType.PRIMARY -> DssSdkPrimaryButton(context)
            ButtonType.OUTLINE -> DssSdkOutlineButton(context)
            ButtonType.SECONDARY -> DssSdkSecondaryButton(context)
            ButtonType.LINK -> DssSdkLinkButton(context)
            ButtonType.LINK_GRAY -> DssSdkForgotButton(context)
        }.apply {
            id = model.id
            val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            // Checked before addView, so the first button gets no top margin and each later one is
            // spaced below the previous one.
            if (isAnyButtonAdded()) {
                params.setMargins(0, buttonsTopMarginInPx, 0, 0)
            }
            // Orientation is VERTICAL after init, so weight 1 only matters if a caller switches to
            // HORIZONTAL; the buttons then share the width equally.
            if (this@ActionButtonsView.orientation == HORIZONTAL) {
                params.weight = 1f
            }
            layoutParams = params
            text = model.textButton
            setOnClickListener { onClickAction(it.id) }
        }
        addView(button)
    }

    fun updateButton(model: ActionButtonModel) {
        // Unknown ids and children that are not DssSdkButton are ignored without error.
        children.firstOrNull { it.id == model.id }?.let {
            if (it is DssSdkButton) {
                it.text = model.textButton
            }
        }
    }

    fun setEnabledButton(
        model: ActionButtonModel,
        isEnabled: Boolean,
    ) {
        children.firstOrNull { it.id == model.id }?.let {
            if (it is DssSdkButton) {
                it.isEnabled = isEnabled
            }
        }
    }

    fun setOnClickAction(action: (buttonId: Int) -> Unit) {
        onClickAction = action
    }
}
