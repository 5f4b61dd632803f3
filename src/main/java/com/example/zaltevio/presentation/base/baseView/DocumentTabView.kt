/*
 * Inflates a tab layout with a title and an underline and shows the selection state through them.
 * The title text comes from the first DocumentTabView styleable attribute and keeps the layout's
 * own text when that attribute is absent. Setting isTabSelected stores the flag and restyles the
 * view.
 */
package com.example.zaltevio.presentation.base.baseView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.example.zaltevio.R
import com.example.zaltevio.databinding.DocsTabViewBinding

class DocumentTabView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    private val binding = DocsTabViewBinding.bind(LayoutInflater.from(context).inflate(R.layout.docs_tab_view, this))

    var isTabSelected: Boolean = false
        set(value) {
            field = value
            updateView(value)
        }

    init {
        val typedArray = context.obtainStyledAttributes(attributeSet,R.styleable.DocumentTabView)
        typedArray.getString(0)?.let {
            binding.tabTitle.text = it
        }
        typedArray.recycle()
    }

    /**
     * Calling this directly restyles the tab without changing isTabSelected. INVISIBLE hides the
     * line but keeps its space, so the tab height does not change.
     */
    fun updateView(isSelected: Boolean) {
        if (isSelected) {
            binding.tabTitle.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            binding.tabTitle.setTextColor(ContextCompat.getColor(context, R.color.white_70))
        }
        binding.tabLine.visibility = if (isSelected) VISIBLE else INVISIBLE
    }
}
