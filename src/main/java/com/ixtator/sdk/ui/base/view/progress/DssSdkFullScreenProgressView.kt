/*
 * Full-screen overlay that shows a centred spinning loader over a colour background and swallows
 * touches while shown. It starts hidden. showProgress restarts the inner bar's animation and makes
 * the overlay visible, but only from GONE. hideProgress clears the animation and returns to GONE,
 * but only from VISIBLE. Because both check the current visibility, repeated calls do nothing,
 * while an overlay set INVISIBLE elsewhere responds to neither.
 */
package com.ixtator.sdk.ui.base.view.progress

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.ixtator.sdk.R

class DssSdkFullScreenProgressView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), IDssSdkProgressView {

    lateinit var progressBar: DssSdkSimpleProgressBar

    init {
        initView()
    }

    override fun showProgress() {
        if (visibility == View.GONE) {
            progressBar.showProgress()
            visibility = View.VISIBLE
        }
    }

    override fun hideProgress() {
        if (visibility == View.VISIBLE) {
            progressBar.clearAnimation()
            visibility = View.GONE
        }
    }

    fun initView() {
        // Hidden means GONE here, which is the state showProgress requires before it will act.
        isVisible = false
        setBackgroundColorResourceId(R.color.dss_sdk_black_50)
        val progressBarSize = resources.getDimensionPixelSize(R.dimen.full_screen_progress_bar_size)
        progressBar = DssSdkSimpleProgressBar(context).apply {
            layoutParams = LayoutParams(
                progressBarSize,
                progressBarSize
            ).also { layoutParams -> layoutParams.gravity = Gravity.CENTER }
        }
        addView(progressBar)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }

    fun setBackgroundColorResourceId(@ColorRes resourceId: Int) {
        setBackgroundColor(ContextCompat.getColor(context, resourceId))
    }

}
