/*
 * Combines a TabLayout with a reload button and its shadow. The tabs are exposed for callers to
 * set up, and callers can show, hide and wire the reload button.
 */
package com.example.zaltevio.presentation.base.baseView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.zaltevio.R
import com.example.zaltevio.databinding.ViewTabsWithInfoBinding
import com.google.android.material.tabs.TabLayout

class TabsWithInfoBtnView(
    context: Context,
    attributeSet: AttributeSet?
) : ConstraintLayout(context, attributeSet) {

    private val binding = ViewTabsWithInfoBinding.bind(
        LayoutInflater.from(context).inflate(
            R.layout.view_tabs_with_info,
            this
        )
    )

    /**
     * Exposed directly so callers can add tabs or attach a pager themselves.
     */
    val tabsView: TabLayout = binding.pagerTabs

    fun setReloadViewVisibility(isVisible: Boolean) {

        if (isVisible) {
            binding.reloadButton.visibility = View.VISIBLE
            binding.reloadButtonShadow.visibility = View.VISIBLE
        } else {
            // GONE frees the layout space, and the button and shadow always switch together.
            binding.reloadButton.visibility = View.GONE
            binding.reloadButtonShadow.visibility = View.GONE
        }

    }

    fun setOnReloadClick(block: () -> Unit) {
        // Hands the block to the reload button's own setOnClickBlock.
        binding.reloadButton.setOnClickBlock(block)
    }

}
