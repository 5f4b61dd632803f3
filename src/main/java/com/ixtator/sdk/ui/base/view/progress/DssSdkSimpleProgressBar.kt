/*
 * Image view that shows the loader drawable and spins it with the progress_bar animation from
 * construction onward. Visibility changes drive the animation: VISIBLE reloads and restarts it,
 * and INVISIBLE or GONE clears it.
 */
package com.ixtator.sdk.ui.base.view.progress

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.ixtator.sdk.R

class DssSdkSimpleProgressBar
@JvmOverloads
constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : AppCompatImageView(context, attributeSet),
    IDssSdkProgressView {

    init {
        setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_loader))
        startAnimation(
            AnimationUtils.loadAnimation(
                context,
                R.anim.progress_bar
            )
        )
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            showProgress()
        } else {
            hideProgress()
        }
    }

    // A fresh animation is loaded on each call, so it restarts from the beginning even if it is
    // already running.
    override fun showProgress() {
        startAnimation(
            AnimationUtils.loadAnimation(
                context,
                R.anim.progress_bar
            )
        )
    }

    override fun hideProgress() {
        clearAnimation()
    }
}
