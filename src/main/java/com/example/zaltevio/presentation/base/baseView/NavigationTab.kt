/*
 * Builds one tab of a navigation bar. The tab is an icon and a label inflated from a layout and
 * filled from a NavigationTabModel by populate, with dimming through isShadowVisible and an
 * optional long-press action.
 */
package com.example.zaltevio.presentation.base.baseView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.example.zaltevio.databinding.ViewNavigationBarTabBinding

class NavigationTab @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated without attaching so that init can add the root itself as a child of this layout.
     */
    private val binding = ViewNavigationBarTabBinding.inflate(
        LayoutInflater.from(context),
        this,
        false
    )

    init {
        addView(binding.root)
    }

    fun isShadowVisible(visible: Boolean) {
        if (visible) {
            binding.tabText.alpha = 1f
            binding.tabIcon.alpha = 1f
        } else {
            // The hidden state dims the icon and text to 20% opacity instead of removing them.
            binding.tabText.alpha = 0.2f
            binding.tabIcon.alpha = 0.2f
        }
    }

    fun populate(model: NavigationTabModel) {
        binding.tabIcon.setImageResource(model.resImg)
        binding.tabText.setText(model.resText)
        binding.root.setOnClickListener { model.onClick() }
    }

    fun setOnLongClick(block: () -> Unit) {
        binding.root.setOnLongClickListener {
            block()
            // Returning true consumes the long press, so the click listener set in populate does
            // not also fire.
            return@setOnLongClickListener true
        }
    }
}
