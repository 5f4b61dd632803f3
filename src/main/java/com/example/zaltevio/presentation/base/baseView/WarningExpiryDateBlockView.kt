/*
 * Shows a WarningExpiryDateView inside a block that the user can close. The nested view is
 * switched to large text with its icon on the left, and the text is passed straight through to it.
 */
package com.example.zaltevio.presentation.base.baseView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.zaltevio.R
import com.example.zaltevio.databinding.ViewExpiryDateBlockBinding

class WarningExpiryDateBlockView(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {

    private val binding: ViewExpiryDateBlockBinding = ViewExpiryDateBlockBinding.bind(
        LayoutInflater
            .from(context)
            .inflate(R.layout.view_expiry_date_block, this)
    )

    init {
        // Inflating with this as the parent returns this view, so binding.root is the block itself
        // and the close button hides the whole block.
        binding.closeBtn.setOnClickListener {
            binding.root.visibility = View.GONE
        }
        binding.expiryDateWarning.setBigTextSize()
        binding.expiryDateWarning.setPositionIcon(WarningExpiryDateView.IconPosition.LEFT)
    }

    /**
     * Устанавливает для всего содержимого текст и склоняет числительное кол-ва дней.
     */
    fun setExpiryDaysText(text: String, days: Long) {
        binding.expiryDateWarning.setCustomText(text, days)
    }

}
