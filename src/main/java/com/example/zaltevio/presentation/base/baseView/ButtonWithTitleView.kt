/*
 * Puts a secondary-style button into BaseLayoutWithTitle as its content child, so the button sits
 * below the title. populate sets both texts and replaces the click listener with one that calls
 * onClick.
 */
package com.example.zaltevio.presentation.base.baseView

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.example.zaltevio.R

class ButtonWithTitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseLayoutWithTitle(context, attrs, defStyleAttr) {
    private val button: AppCompatButton = AppCompatButton(context, null, R.attr.zalteVioSecondaryBlueButton)

    init {
        addView(button)
    }

    fun populate(title: String, btnText: String, onClick: () -> Unit) {
        this.textView.text = title
        button.text = btnText
        button.setOnClickListener { onClick() }
    }
}
