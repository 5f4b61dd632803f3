/*
 * Covers the screen with a progress indicator that swallows every touch. Once shown, it stays for
 * at least MIN_TIME_FOR_SHOW_PROGRESS ms, and a hide that comes too early is retried every 50 ms
 * until that time has passed. An observer is told true while the view stays and false once it is
 * hidden.
 */
package com.example.zaltevio.presentation.base.baseView.progress

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import com.example.zaltevio.databinding.ViewFullScreenProgressBinding
import java.util.Calendar

class FullScreenProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), IProgressView {

    private val MIN_TIME_FOR_SHOW_PROGRESS = 500L
    private val binding =
        ViewFullScreenProgressBinding.inflate(LayoutInflater.from(context), this, false)
    private var startShow: Long = 0L
    private var endShow: Long = 0L
    private var isProgressShow = false
    private var observeProgress: ((Boolean) -> Unit)? = null
    // The one pending retry of hideProgress; a show or a new hide removes it.
    private val hideRetry = Runnable { hideProgress() }

    init {
        addView(binding.root)
        initView()
    }

    private fun callback(isShow: Boolean) {
        observeProgress?.invoke(isShow)
    }

    override fun hideProgress() {
        endShow = Calendar.getInstance().timeInMillis
        // For example, if the view is shown at 0 and a hide comes at 200 ms, it retries at 250,
        // 300 and so on. The view goes once the flag has been cleared and 500 ms have passed.
        if (isProgressShow || endShow - startShow < MIN_TIME_FOR_SHOW_PROGRESS) {
            callback(true)
            // Повторная попытка скрыть через 50 мс
            removeCallbacks(hideRetry)
            postDelayed(hideRetry, 50)
        } else {
            visibility = GONE
            binding.progressBar.clearAnimation()
            callback(false)
        }
    }

    private fun initView() {
        // The view starts hidden: startShow is still 0, so the elapsed-time check passes at once.
        hideProgress()
        setOnClickListener { }
    }

    fun observeProgressState(block: (isShow: Boolean) -> Unit) {
        observeProgress = block
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Consuming every touch keeps the views underneath from getting it while the overlay is
        // up.
        return true
    }

    fun removeObserveProgressState() {
        observeProgress = null
    }

    override fun setProgressState(isShow: Boolean) {
        if (isShow) showProgress() else hideProgress()
    }

    override fun showProgress() {
        removeCallbacks(hideRetry)
        startShow = Calendar.getInstance().timeInMillis
        callback(true)
        isProgressShow = true
        visibility = VISIBLE
        binding.progressBar.showProgress()
        // Прогресс не скрывается раньше, чем через MIN_TIME_FOR_SHOW_PROGRESS
        postDelayed({ isProgressShow = false }, MIN_TIME_FOR_SHOW_PROGRESS)
    }
}
