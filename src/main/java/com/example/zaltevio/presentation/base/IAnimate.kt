/*
 * Gives empty default bodies for cancel and repeat, so an implementer writes only onAnimationStart
 * and onAnimationEnd.
 */
package com.example.zaltevio.presentation.base

import android.animation.Animator

/**
 * Animator listener where the callbacks a caller does not need are empty.
 */
interface IAnimate : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
