/*
 * Wraps a password field that shows typed input as bullet dots over a row of placeholder dots,
 * plus a hint and a message line. The frame background shows one of four states. setBgByFocus
 * picks that state from flags that the focus listener, setErrorText, isSuccessState and clearError
 * keep current. Each edit redraws the dots and passes the text to the single callback set by
 * addTextChangeListener.
 */
package com.example.zaltevio.presentation.base.baseView

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.example.zaltevio.R
import com.example.zaltevio.databinding.ViewPasswordInputBinding
import com.google.android.material.color.MaterialColors

class PasswordInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val bind: ViewPasswordInputBinding =
        ViewPasswordInputBinding.bind(inflate(context, R.layout.view_password_input, this))

    /**
     * hasError is set only by setErrorText and cleared only by clearError; setInfoText leaves it
     * untouched.
     */
    private var hasError: Boolean = false
    private var hasFocusLocal: Boolean = false
    private var hasSuccess: Boolean = false
    private var lengthLocal: Int = 0

    /**
     * Only one callback is kept, and a later addTextChangeListener call replaces the earlier one.
     */
    private var blockText: ((String) -> Unit)? = null

    init {
        bind.editText.setOnFocusChangeListener { _, hasFocus ->
            hasFocusLocal = hasFocus
            setBgByFocus()
        }

        bind.editText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    // Builds one bullet per character. For example, text "abc" gives three dots,
                    // so editTextDots1 mirrors the typed length without showing content, and null
                    // text gives no dots.
                    val tempStr = StringBuilder()
                    var i = 0
                    while (i < (text?.length ?: 0)) {
                        tempStr.append("\u2022")
                        i++
                    }
                    blockText?.invoke(text.toString())
                    bind.editTextDots1.setText(tempStr.toString())
                }

                override fun afterTextChanged(text: Editable?) {}
            })
    }

    fun blockedPasswordEditing(isEnabled: Boolean) {
        bind.editText.isEnabled = isEnabled
    }

    fun getPasswordText(): String = bind.editText.text?.toString() ?: ""

    fun setErrorText(error: String) {
        bind.editTextError.visibility = View.VISIBLE
        hasError = true
        // Applies the error background directly, even while the success flag is set; the next
        // setBgByFocus still ranks success first.
        bind.editTextFrame.setBackgroundResource(R.drawable.edit_text_error_background)
        bind.editTextError.setTextColor(ContextCompat.getColor(context, R.color.error_light))
        bind.editTextError.text = error
    }

    fun setHintText(text: String) {
        bind.editTextHint.text = text
    }

    /**
     * Shows a message in gray, falling back to text_gray when the theme attribute is absent. It
     * does not set the error flag or change the background.
     */
    fun setInfoText(text: String) {
        bind.editTextError.visibility = View.VISIBLE
        bind.editTextError.setTextColor(
            MaterialColors.getColor(
                context,
                R.attr.zalteVioThemedGray,
                ContextCompat.getColor(context, R.color.text_gray)
            )
        )
        bind.editTextError.text = text

    }


    fun isSuccessState(isSuccess: Boolean) {
        hasSuccess = isSuccess
        if (isSuccess) {
            bind.editTextFrame.setBackgroundResource(R.drawable.edit_text_success_background)
        } else {
            // Turning success off lets the error or focus background return.
            setBgByFocus()
        }
    }

    /**
     * Draws one placeholder dot per allowed character and caps input to the same count. For
     * example, length 4 gives four dots and rejects a fifth character. Any existing input filters
     * on the field are replaced.
     */
    fun setMaxPasswordLength(length: Int) {
        lengthLocal = length
        val tempStr = StringBuilder()
        var i = 0
        while (i < length) {
            tempStr.append("\u2022")
            i++
        }
        bind.editTextDots.text = tempStr.toString()
        bind.editText.filters = arrayOf(InputFilter.LengthFilter(length))
    }

    fun addTextChangeListener(block: (String) -> Unit) {
        blockText = block
    }

    fun isErrorState(): Boolean = hasError

    fun clearError() {
        hasError = false
        bind.editTextError.setTextColor(
            MaterialColors.getColor(
                context,
                R.attr.zalteVioThemedGray,
                ContextCompat.getColor(context, R.color.text_gray)
            )
        )
        bind.editTextError.text = ""
        bind.editTextError.visibility = View.GONE

        // Runs after the error flag is cleared, so the background is recomputed from the remaining
        // success and focus flags.
        setBgByFocus()
    }

    private fun setBgByFocus() {
        // Priority: success, then error, then focus, then the plain background.
        when {
            hasSuccess -> bind.editTextFrame.setBackgroundResource(R.drawable.edit_text_success_background)
            hasError -> bind.editTextFrame.setBackgroundResource(R.drawable.edit_text_error_background)
            hasFocusLocal -> bind.editTextFrame.setBackgroundResource(R.drawable.edit_text_focus_background)
            else -> bind.editTextFrame.setBackgroundResource(R.drawable.edit_text_background)
        }
    }
}
