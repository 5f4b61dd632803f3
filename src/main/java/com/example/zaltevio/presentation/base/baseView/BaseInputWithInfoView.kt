/*
 * An input field with a hint, a required marker and a line below it for error or info text, whose
 * background follows a three-value state. Focus changes, setErrorText and clearError update
 * actualViewState, and setBgByState turns that state into the edit text's background. setErrorText
 * and setEnabledState(false) set a background directly instead. hasFocusLocal remembers focus, so
 * clearing an error returns to the focused or default look.
 */
package com.example.zaltevio.presentation.base.baseView

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.example.zaltevio.R
import com.example.zaltevio.databinding.ViewBaseInputGroupBinding
import com.google.android.material.color.MaterialColors

class BaseInputWithInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Calling inflate with this as the parent attaches the layout directly to this view.
     */
    private val bind =
        ViewBaseInputGroupBinding.bind(
            inflate(
                context,
                R.layout.view_base_input_group,
                this
            )
        )
    private var hasFocusLocal = false
    private var actualViewState = InputStateEnum.DEFAULT


    init {
        bind.editText.apply {
            // Each focus change replaces the state, including ERROR, so afterwards isErrorState is
            // false while any error text stays visible.
            onFocusChangeListener =
                OnFocusChangeListener { _, hasFocus ->
                    hasFocusLocal = hasFocus
                    actualViewState = if (hasFocus) InputStateEnum.FOCUS
                    else InputStateEnum.DEFAULT
                    setBgByState()
                }
        }
    }

    fun clearError() {
        // Clearing an error while the field has focus gives FOCUS, so the focus background comes
        // back rather than the default one.
        actualViewState = if (hasFocusLocal) InputStateEnum.FOCUS else InputStateEnum.DEFAULT

        bind.editTextError.apply {
            setTextColor(ContextCompat.getColor(context, R.color.text_gray))
            text = ""
            // isGone hides the line so it takes no space; this also hides info text set through
            // setInfoText, which uses the same view.
            isGone = true
        }
        setBgByState()
    }

    val editText: AppCompatEditText get() = bind.editText

    /**
     * Returns an empty string when the editable is null.
     */
    val text: String get() = bind.editText.text?.toString() ?: ""

    fun isErrorState(): Boolean = actualViewState == InputStateEnum.ERROR

    fun isRequired(isRequired: Boolean) {
        bind.editTextIsRequired.isVisible = isRequired
    }

    fun setBgByState() {
        when (actualViewState) {
            InputStateEnum.ERROR -> bind.editText.setBackgroundResource(R.drawable.edit_text_error_background)
            InputStateEnum.FOCUS -> bind.editText.setBackgroundResource(R.drawable.edit_text_focus_background)
            else -> bind.editText.setBackgroundResource(R.drawable.edit_text_background)
        }
    }

    /**
     * Disabling does not change actualViewState, so re-enabling restores the background for the
     * state held before.
     */
    fun setEnabledState(isEnable: Boolean) {
        if (isEnable) {
            bind.editText.apply {
                isEnabled = true
                alpha = 1.0f
            }
            setBgByState()
        } else {
            bind.editText.apply {
                isEnabled = false
                alpha = 0.5f
            }
            bind.editText.setBackgroundResource(R.drawable.edit_text_disable_background)
        }
    }

    fun setErrorText(error: String) {
        actualViewState = InputStateEnum.ERROR
        bind.editText.setBackgroundResource(R.drawable.edit_text_error_background)
        bind.editTextError.apply {
            setTextColor(ContextCompat.getColor(context, R.color.error_light))
            text = error
            isVisible = true
        }
    }

    fun setHintText(text: String) {
        bind.editTextHint.text = text
    }

    /**
     * Shows the text in the error line in a themed gray but leaves actualViewState as it is, so
     * isErrorState is unaffected.
     */
    fun setInfoText(text: String) {
        bind.editTextError.apply {
            setTextColor(
                MaterialColors.getColor(
                    context,
                    R.attr.zalteVioThemedGray,
                    ContextCompat.getColor(context, R.color.text_gray)
                )
            )
            this.text = text
            isVisible = true
        }
    }

    fun setInputMode(type: InputTypeCodeEnum) {
        bind.editText.inputType = type.inputTypeCode
    }

    enum class InputStateEnum {
        DEFAULT,
        ERROR,
        FOCUS
    }

    /**
     * Each code is an Android InputType class combined with its flags by bitwise or.
     */
    enum class InputTypeCodeEnum(val inputTypeCode: Int) {
        NUMBER((InputType.TYPE_CLASS_NUMBER)),
        NUMBER_PASSWORD(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD),
        TEXT_CAP_SENTENCES(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
    }
}
