/*
 * A reload button whose click runs a supplied action and then spins its icon one full turn.
 */
package com.example.zaltevio.presentation.base.baseView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.zaltevio.R
import com.example.zaltevio.databinding.ViewReLoadBtnBinding

class ReLoadBtnView(
    context: Context,
    attributeSet: AttributeSet?
) : ConstraintLayout(context, attributeSet) {

    private val binding = ViewReLoadBtnBinding.bind(
        LayoutInflater.from(context).inflate(
            R.layout.view_re_load_btn,
            this
        )
    )

    fun setOnClickBlock(block: () -> Unit) {
        setOnClickListener {
            block.invoke()
            // rotationBy adds to the current angle, so each click turns the icon a further 360
            // degrees over 500 ms. The animator starts on its own without a start() call.
            binding.reloadBtn.animate()
                .rotationBy(360f)
                .setInterpolator(AccelerateInterpolator())
                .setDuration(500)
        }
    }

}
