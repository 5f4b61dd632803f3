/*
 * Shows a title and an optional description taken from an InfoBlockModel, and inflates its layout
 * straight into itself when it is built.
 */
package com.example.zaltevio.presentation.base.baseView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.example.zaltevio.R
import com.example.zaltevio.databinding.ViewInfoBlockWithDescriptionBinding
import kotlin.jvm.JvmOverloads

class InfoBlockWithDescriptionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(
    context, attrs, defStyleAttr
) {
    /**
     * View.inflate with this as root attaches the layout and returns this view, which the binding
     * then wraps.
     */
    private val bind = ViewInfoBlockWithDescriptionBinding.bind(
        View.inflate(
            context,
            R.layout.view_info_block_with_description,
            this
        )
    )

    fun populate(model: InfoBlockModel) {
        bind.infoBlockTitle.text = model.title
        // An empty description sets the view to GONE, so the title stands alone without a blank
        // gap below it.
        bind.infoBlockDescription.isVisible = model.description.isNotEmpty()
        bind.infoBlockDescription.text = model.description
    }

    data class InfoBlockModel(
        val title: String,
        val description: String,
    )
}
