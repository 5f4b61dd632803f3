/*
 * Base frame for keypad buttons, holding the shared background id, the action each button stands
 * for and click wiring that reports that action.
 */
package com.ixtator.sdk.ui.base.view.pin.button

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.ixtator.sdk.ui.base.view.pin.button.model.PinButtonAction

internal abstract class PinButton(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = -1
) : FrameLayout(
    context, attrs, defStyleAttr
) {

    protected var backgroundResourceId: Int = -1

    /**
     * This constructor does not call it; subclasses call it from their own init after filling
     * backgroundResourceId, which would still be -1 if it ran here.
     */
    protected open fun initView() {
        if (backgroundResourceId != -1) {
            setBackgroundResource(backgroundResourceId)
        }
    }

    open var action: PinButtonAction = PinButtonAction.UNKNOWN

    fun setOnClickAction(onClickAction: (PinButtonAction) -> Unit) {
        // action is read when the click happens, so the callback receives any later change to it.
        setOnClickListener { onClickAction.invoke(action) }
    }
}
