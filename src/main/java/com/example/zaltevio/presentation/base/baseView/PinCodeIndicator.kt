/*
 * Shows PIN entry progress on four indicator views, filling the leading ones up to the number of
 * entered digits.
 */
package com.example.zaltevio.presentation.base.baseView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.example.zaltevio.R
import com.example.zaltevio.databinding.PinCodeIndicatorBinding

class PinCodeIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the four indicators in first-to-fourth order, which is the order updateIndicator fills
     * them in.
     */
    private val listView = ArrayList<View>()

    init {
        val binding = PinCodeIndicatorBinding.bind(
            inflate(
                context, R.layout.pin_code_indicator, this
            )
        )
        listView.addAll(
            arrayListOf(
                binding.firstIndicator,
                binding.secondIndicator,
                binding.thirdIndicator,
                binding.fourthIndicator
            )
        )
    }

    /**
     * Views whose index is below count are filled and the rest are emptied. For example, count 2
     * fills the first two and empties the last two. A count of 0 or less empties all four, and 4
     * or more fills all four.
     */
    fun updateIndicator(count: Int) {

        listView.forEachIndexed { index, view ->
            if (index < count) {
                view.background =
                    ContextCompat.getDrawable(context, R.drawable.circle_pin_code)
            } else {
                view.background =
                    ContextCompat.getDrawable(context, R.drawable.circle_pin_code_empty)
            }
        }

    }

}
