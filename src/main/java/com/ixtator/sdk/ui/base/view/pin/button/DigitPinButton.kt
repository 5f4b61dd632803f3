/*
 * Shows one keypad digit as centered text inside a PinButton frame, styled from theme attributes.
 * Construction first reads the background, text appearance and text color resource ids from the
 * style, then builds the frame and text view, so initView sees the resolved ids. An id of -1 marks
 * a value the style did not provide and leaves that setting untouched. The label is filled in only
 * when the action is set afterwards.
 */
package com.ixtator.sdk.ui.base.view.pin.button

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.pin.button.model.PinButtonAction

/**
 * defStyleAttr defaults to the digit button theme attribute, so the shorter constructors still
 * pick up the themed style.
 */
internal class DigitPinButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.dssSdkDigitPinButtonStyle
) : PinButton(
    context,
    attrs,
    defStyleAttr
) {

    private lateinit var digitTextView: TextView

    private var digitTextAppearanceId: Int = -1
    private var digitTextColorResourceId: Int = -1

    /**
     * The initializer sets the backing field without running this setter, so digitTextView is not
     * touched before init creates it.
     */
    override var action: PinButtonAction = PinButtonAction.UNKNOWN
        set(value) {
            field = value
            // Setting UNKNOWN keeps whatever label was shown before.
            if (value != PinButtonAction.UNKNOWN) {
                digitTextView.text = action.value
            }
        }

    init {
        // initStyle must come first because initView reads the ids it fills.
        initStyle(context, attrs, defStyleAttr)
        initView()
    }

    private fun initStyle(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int) {
        val styledAttrs = context.obtainStyledAttributes(
            attrs,
            R.styleable.DigitPinButton,
            defStyleAttr,
            -1
        )

        this.backgroundResourceId =
            styledAttrs.getResourceId(R.styleable.DigitPinButton_dss_sdk_digit_pin_background, -1)
        this.digitTextAppearanceId =
            styledAttrs.getResourceId(R.styleable.DigitPinButton_dss_sdk_digit_pin_text_appearance, -1)
        this.digitTextColorResourceId =
            styledAttrs.getResourceId(R.styleable.DigitPinButton_dss_sdk_digit_pin_text_color, -1)

        // The TypedArray must not be read after recycle, so every id is copied into a field first.
        styledAttrs.recycle()
    }

    override fun initView() {
        // Applies the background first, then adds the label as a centered child of the frame.
        super.initView()

        digitTextView = AppCompatTextView(context, null).apply {
            val viewLayoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }

            layoutParams = viewLayoutParams

            if (digitTextAppearanceId != -1) {
                setTextAppearance(digitTextAppearanceId)
            }

            if (digitTextColorResourceId != -1) {
                setTextColor(ContextCompat.getColor(context, digitTextColorResourceId))
            }
        }

        addView(digitTextView)
    }
}
