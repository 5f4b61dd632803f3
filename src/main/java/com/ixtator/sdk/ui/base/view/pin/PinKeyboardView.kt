/*
 * Builds the PIN entry keypad as a three-column, four-row grid with one button per keypad action,
 * sized by screen height. Construction runs in a fixed order: the minimum button size is first
 * shrunk for the given screen height, then the grid is configured and filled, so every button is
 * created with the adjusted size. Each action becomes either an icon button or a digit button
 * pinned to its own cell. Afterwards callers can hide buttons by action or attach one click
 * callback that reports the pressed button's action.
 */
package com.ixtator.sdk.ui.base.view.pin

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.GridLayout
import androidx.core.view.children
import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.pin.button.DigitPinButton
import com.ixtator.sdk.ui.base.view.pin.button.IconPinButton
import com.ixtator.sdk.ui.base.view.pin.button.PinButton
import com.ixtator.sdk.ui.base.view.pin.button.model.PinButtonAction

private const val PIN_KEYBOARD_VIEW_COLUMN_COUNT = 3
private const val PIN_KEYBOARD_VIEW_ROW_COUNT = 4

internal class PinKeyboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    screenHeight: Int
) : GridLayout(
    context,
    attrs
) {

    /**
     * Applied to all four sides of every button; because useDefaultMargins is off, this is the
     * only spacing between cells.
     */
    private val keyboardButtonMargin: Int =
        resources.getDimensionPixelSize(R.dimen.pin_keyboard_button_margin)
    /**
     * A var because calculateKeyboardButtonSize may shrink it before any button reads it.
     */
    private var keyboardButtonMinWidth: Int =
        resources.getDimensionPixelSize(R.dimen.pin_keyboard_button_min_width)
    private var keyboardButtonMinHeight: Int =
        resources.getDimensionPixelSize(R.dimen.pin_keyboard_button_min_height)

    init {
        // Must run before initView, which creates the buttons from these sizes.
        calculateKeyboardButtonSize(screenHeight)
        initView()
    }

    private fun addPinButton(row: Int, column: Int, action: PinButtonAction) {
        // BIOMETRICS and CLEAR get icon buttons, UNKNOWN gets none, and every other action gets a
        // digit button.
        val pinButton = when (action) {
            PinButtonAction.BIOMETRICS,
            PinButtonAction.CLEAR -> createIconPinButton(action)
            // No button is added, but addPinButtons has already counted this action's cell, so
            // that cell stays empty.
            PinButtonAction.UNKNOWN -> return
            else -> createDigitPinButton(action)
        }

        // Fixed single-cell specs pin each button to its computed row and column instead of
        // letting GridLayout place children in sequence.
        val buttonLayoutParams = LayoutParams(spec(row), spec(column))
        buttonLayoutParams.setMargins(
            keyboardButtonMargin,
            keyboardButtonMargin,
            keyboardButtonMargin,
            keyboardButtonMargin
        )
        addView(pinButton, buttonLayoutParams)
    }

    private fun addPinButtons() {
        var rowPosition = 0
        var columnPosition = 0

        // Buttons follow the declaration order of PinButtonAction and fill the grid row by row, so
        // row = index / 3 and column = index % 3.
        PinButtonAction.values().forEachIndexed { index, action ->
            val indexSafe = index + 1
            // Index 3 gives indexSafe 4; 4 % 3 == 1 and 4 > 3, so it starts row 1 at column 0.
            // Index 1 gives 2, which only moves it to column 1. The > 3 check keeps index 0
            // (indexSafe 1) from opening a new row.
            if (indexSafe % PIN_KEYBOARD_VIEW_COLUMN_COUNT == 1 && indexSafe > PIN_KEYBOARD_VIEW_COLUMN_COUNT) {
                rowPosition++
                columnPosition = 0
            } else if (index != 0) {
                columnPosition++
            }

            addPinButton(rowPosition, columnPosition, action)
        }
    }

    private fun calculateKeyboardButtonSize(screenHeight: Int) {
        /*
         * Calculation of PIN code keyboard button size, depending on screen height.
         */
        when {
            // Thresholds are checked from the smallest up, so a height of 1280 px takes the 1.5
            // divisor and 1600 px takes the 1.1 divisor; above 1920 the resource sizes stay. For
            // example, a 90 px minimum becomes 60 on the first tier and 81 on the second, because
            // toInt truncates.
            screenHeight <= 1280 -> {
                keyboardButtonMinWidth = (keyboardButtonMinWidth / 1.5f).toInt()
                keyboardButtonMinHeight = (keyboardButtonMinHeight / 1.5f).toInt()
            }
            screenHeight <= 1920 -> {
                keyboardButtonMinWidth = (keyboardButtonMinWidth / 1.1f).toInt()
                keyboardButtonMinHeight = (keyboardButtonMinHeight / 1.1f).toInt()
            }
            else -> return
        }
    }

    private fun createDigitPinButton(action: PinButtonAction): PinButton {
        return DigitPinButton(context).apply {
            this.action = action

            minimumWidth = keyboardButtonMinWidth
            minimumHeight = keyboardButtonMinHeight
        }
    }

    private fun createIconPinButton(action: PinButtonAction): PinButton {
        // Only BIOMETRICS gets the biometrics style; every other action reaching here, which
        // addPinButton limits to CLEAR, gets the clear style.
        val styleAttributeRes = when (action) {
            PinButtonAction.BIOMETRICS -> R.attr.dssSdkBiometricsIconPinButtonStyle
            else -> R.attr.dssSdkClearIconPinButtonStyle
        }

        // attrs is null, so the look comes entirely from the chosen theme style attribute.
        return IconPinButton(context, null, styleAttributeRes).apply {
            this.action = action
            minimumWidth = keyboardButtonMinWidth
            minimumHeight = keyboardButtonMinHeight
        }
    }

    private fun initView() {
        // ALIGN_MARGINS aligns cells by the outer edges of the margins set in addPinButton.
        alignmentMode = ALIGN_MARGINS
        columnCount = PIN_KEYBOARD_VIEW_COLUMN_COUNT
        rowCount = PIN_KEYBOARD_VIEW_ROW_COUNT
        useDefaultMargins = false

        addPinButtons()
    }

    /**
     * Set visibility for specified button
     *
     * @param visible Button visibility
     * @param action Button action
     */
    fun setButtonVisibility(visible: Boolean, action: PinButtonAction) {
        // Every child must be a PinButton or the cast throws. Every button whose action matches is
        // changed, and GONE rather than INVISIBLE makes a hidden button give up its space.
        children.forEach { button ->
            (button as PinButton).let {
                if (action == it.action) {
                    button.visibility = if (visible) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * Set up callback for button clicks
     *
     * @param onButtonClickAction Button click callback
     */
    fun setOnClickButtonAction(onButtonClickAction: (PinButtonAction) -> Unit) {
        // The same callback goes to every button, and each button reports its own action, read at
        // click time. Calling this again replaces the earlier callback on each button.
        children.forEach {
            (it as PinButton).setOnClickAction(onButtonClickAction)
        }
    }
}
