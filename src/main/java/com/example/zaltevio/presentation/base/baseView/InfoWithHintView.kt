/*
 * Holds a hint label and a text label, which populate sets together and hintAndTitle reads back as
 * a pair.
 */
package com.example.zaltevio.presentation.base.baseView

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.zaltevio.R
import com.example.zaltevio.databinding.ViewInfoWithHintBinding
import android.view.View
import kotlin.jvm.JvmOverloads

class InfoWithHintView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(
    context, attrs, defStyleAttr
) {
    private val bind = ViewInfoWithHintBinding.bind(
        View.inflate(
            context,
            R.layout.view_info_with_hint,
            this
        )
    )

    /**
     * Built from the labels' current text on each access: the hint comes first, then the viewText
     * content.
     */
    val hintAndTitle: Pair<String, String> get() = Pair(bind.viewHint.text.toString(),bind.viewText.text.toString())

    /**
     * Nothing is trimmed or hidden, so empty strings just leave the labels blank.
     */
    fun populate(hint: String, text: String) {
        bind.viewHint.text = hint
        bind.viewText.text = text
    }
}
