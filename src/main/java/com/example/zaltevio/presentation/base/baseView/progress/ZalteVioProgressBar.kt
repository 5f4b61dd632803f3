/*
 * Spins a loader image while it is visible. The rotation starts on creation and with every
 * showProgress, and it stops on hide.
 */
package com.example.zaltevio.presentation.base.baseView.progress

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.example.zaltevio.R

class ZalteVioProgressBar constructor(
    context: Context,
    attributeSet: AttributeSet?
) : AppCompatImageView(context, attributeSet), IProgressView {

    init {
        setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_loader_client))
        val rotation = AnimationUtils.loadAnimation(context, R.anim.progress_bar)
        startAnimation(rotation)
    }

    /**
     * Only the animation stops; the visibility stays as it is.
     */
    override fun hideProgress() {
        clearAnimation()
    }

    override fun setProgressState(isShow: Boolean) {
        if (isShow) showProgress() else clearAnimation()
    }

    /**
     * Visibility drives the animation: making the bar VISIBLE restarts it, and any other state
     * clears it.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == VISIBLE) showProgress() else clearAnimation()
    }

    override fun showProgress() {
        // A fresh animation is loaded on each call.
        startAnimation(AnimationUtils.loadAnimation(context, R.anim.progress_bar))
    }

}
