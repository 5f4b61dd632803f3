/*
 * Runs the splash screen, which starts the ZalteVioDss SDK once and shows a looping blue-to-white
 * background animation while it waits. initViewModel starts SDK initialization, and the view model
 * is told when it has ended. onResume restarts the animation and begins polling the view model
 * every 1500 ms. When initialization is reported, polling ends the animation and asks the view
 * model to show the first screen. The isStart flag ensures that navigation happens only once per
 * fragment instance, even if several polling chains run.
 */
package com.example.zaltevio.presentation.feature.splash

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixtator.sdk.ZalteVioDss
import com.ixtator.sdk.interfaces.SdkZalteVioDssInitCallback
import com.ixtator.sdk.utils.Constants
import com.example.zaltevio.R
import com.example.zaltevio.di.DI
import com.example.zaltevio.presentation.base.BaseFragmentWithoutBlockProgress
import com.example.zaltevio.presentation.feature.main.activity.MainActivity
import com.google.android.material.color.MaterialColors

/**
 * Фрагмент заставки и первого экрана при запуске приложения.
 *
 */
class SplashScreenFragment :
    BaseFragmentWithoutBlockProgress<SplashScreenViewModel>(R.layout.fragment_splash_screen) {

    /**
     * Holds the running animator so that onPause and the poll can end it. It is null until the
     * first onResume.
     */
    private var colorAnimation: ValueAnimator? = null
    private var bgView: View? = null
    /**
     * Stays true until the first navigation, then blocks any later navigation.
     */
    private var isStart = true

    override val viewModel: SplashScreenViewModel by lazy {
        // The factory returns the instance from the DI graph, cast unchecked to the requested
        // type.
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return DI.app.splashScreenViewModel() as T
            }
        })[SplashScreenViewModel::class.java]
    }

    /**##############################открытый код #####################################**/

    override fun initViewModel() {
        initDss()
    }


    override fun onResume() {
        super.onResume()
        showChangeColorAnimate()
        recursionInit()
    }

    override fun onPause() {
        // Ending the animator here keeps it from running while the fragment is paused.
        colorAnimation?.end()
        super.onPause()
    }

    override fun initUi(savedInstanceState: Bundle?) {
        currentActivity?.hideNavigateBar()
        viewModel.afterInit()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The animation listener uses a safe call, so updates before this assignment change
        // nothing.
        bgView = view.findViewById(R.id.white_splash)
    }
    /**########################### закрытый код####################################*/

    /**
     * Рекурсивное ожидание инциализации.
     *
     * Защищает от переинициализации при внутренних переходах по экранам.
     */
    private fun recursionInit() {
        // The check runs on the main thread after 1500 ms and schedules itself again until
        // initialization is reported. For example, if initialization ends at 2 s, the check at 1.5
        // s fails, and the one at 3 s navigates.
        Handler(Looper.getMainLooper()).postDelayed({
            if (viewModel.isDssInit()) {
                if (isStart.not()) return@postDelayed
                isStart = false
                colorAnimation?.end()
                // The activity's intent is passed on. It is null if the fragment is detached.
                viewModel.showFirstScreen(activity?.intent)
            } else recursionInit()
        }, 1500)
    }

    /**
     * Инициализация dss.
     *
     * Если он не был инициализирован, то этот блок вызывается.
     */
    private fun initDss() {
        // Success and failure both report that initialization has ended, so the splash moves on
        // either way. Each logs the code's title, or an empty string if there is no code.
        if (!ZalteVioDss.isInitialized()) {
            ZalteVioDss.init(requireActivity(), object : SdkZalteVioDssInitCallback {
                override fun onInitSuccess(code: Constants.CSPInitCode?) {
                    Log.d(MainActivity::class.simpleName, code?.title ?: "")
                    viewModel.notifyInitializationEnded()
                }

                override fun onInitFailed(code: Constants.CSPInitCode?) {
                    Log.d(MainActivity::class.simpleName, code?.title ?: "")
                    viewModel.notifyInitializationEnded()
                }
            })
        } else {
            // If the SDK is already initialized, the end is reported at once, so the first poll
            // can navigate.
            viewModel.notifyInitializationEnded()
        }
    }

    /**Анимированное изменение цвета фона **/
    private fun showChangeColorAnimate() {
        val colorBlue = ContextCompat.getColor(requireContext(), R.color.main_blue)
        // The theme attribute is used, falling back to plain white if the theme does not define
        // it.
        val colorWhite = MaterialColors.getColor(
            requireContext(), R.attr.zalteVioSplashBackgroundColor,
            ContextCompat.getColor(requireContext(), R.color.white)
        )
        // ArgbEvaluator blends each colour channel separately. With 1500 ms per pass, REVERSE and
        // INFINITE, one blue-to-white-to-blue cycle takes 3000 ms and repeats until the animator
        // is ended.
        val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), colorBlue, colorWhite)
        colorAnimation.duration = 1500
        colorAnimation.repeatMode = ValueAnimator.REVERSE
        colorAnimation.repeatCount = ValueAnimator.INFINITE
        colorAnimation.addUpdateListener { animator ->
            bgView?.setBackgroundColor(animator.animatedValue as Int)
        }
        colorAnimation.start()
        // Each onResume makes a new animator and replaces the reference; the previous one was
        // ended in onPause.
        this.colorAnimation = colorAnimation
    }
}
