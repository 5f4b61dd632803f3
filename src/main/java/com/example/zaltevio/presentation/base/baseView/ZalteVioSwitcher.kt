/*
 * Implements a two-state toggle whose whole area is clickable. A click flips isSwitcherEnabled.
 * Its setter moves the background knob 18dp along X and cross-fades the enabled and disabled
 * foregrounds, both over 250 ms. The new state is then passed to onSwitcherPressed. Assigning the
 * property in code runs the same animations but does not call the callback.
 */
package com.example.zaltevio.presentation.base.baseView

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.zaltevio.R
import com.example.zaltevio.app.utils.dpToPx
import com.example.zaltevio.databinding.ViewSwitcherBinding

class ZalteVioSwitcher(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {
    private val binding = ViewSwitcherBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_switcher, this))
    var isSwitcherEnabled: Boolean = false
        set(value) {
            field = value
            ObjectAnimator.ofFloat(
                binding.radiobuttonBg,
                "translationX",
                if (isSwitcherEnabled) {
                    context.dpToPx(18f).toFloat()
                } else {
                    context.dpToPx(0f).toFloat()
                }
            ).apply {
                duration = 250
                interpolator = AccelerateInterpolator()
                start()
            }
            // The two foregrounds fade in opposite directions, so at the end exactly one of them
            // is opaque.
            binding.radiobuttonFgEnabled.animate().alpha(if (field) 1f else 0f).setDuration(250).start()

            binding.radiobuttonFgDisabled.animate().alpha(if (!field) 1f else 0f).setDuration(250).start()
        }

    var onSwitcherPressed: ((Boolean) -> Unit)? = null

    init {
        // The state is flipped before the callback runs, so listeners receive the new value.
        this.setOnClickListener {
            isSwitcherEnabled = !isSwitcherEnabled
            onSwitcherPressed?.invoke(isSwitcherEnabled)
        }
    }
}
