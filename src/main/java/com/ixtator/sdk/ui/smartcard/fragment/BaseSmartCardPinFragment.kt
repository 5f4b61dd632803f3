/*
 * Builds a PIN-entry screen entirely in code: a ConstraintLayout stacks a toolbar, a vendor logo,
 * a scrollable body that subclasses fill through initBody, and a PIN keyboard at the bottom, with
 * a full-screen progress view added last. Keypad presses are routed to the digit and clear
 * callbacks that subclasses assign. Setting isKeyboardShown slides the keyboard in or out, and one
 * shared listener switches its visibility when each animation ends. The lateinit view fields exist
 * only after createView has run, so showProgress, hideProgress, populateVendorLogoView and the
 * isKeyboardShown setter must not be used before onCreateView.
 */
package com.ixtator.sdk.ui.smartcard.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ScrollView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.fragment.getScreenSize
import com.ixtator.sdk.ui.base.view.logo.VendorLogoView
import com.ixtator.sdk.ui.base.view.pin.PinKeyboardView
import com.ixtator.sdk.ui.base.view.pin.button.model.PinButtonAction
import com.ixtator.sdk.ui.base.view.progress.DssSdkFullScreenProgressView
import com.ixtator.sdk.ui.base.view.progress.IDssSdkProgressView
import com.ixtator.sdk.ui.base.view.toolbar.DssSdkDefaultToolbar
import com.ixtator.sdk.ui.base.view.toolbar.DssSdkToolbar
import com.ixtator.sdk.ui.smartcard.activity.ISmartCardPinActivity
import com.ixtator.sdk.ui.smartcard.model.SmartCardPinScreenParams
import com.ixtator.sdk.ui.smartcard.model.SmartCardPinScreenType

internal abstract class BaseSmartCardPinFragment : Fragment(), IDssSdkProgressView {

    /**
     * A single instance is reused for every keyboard animation; its start and end hooks are set by
     * subclasses through the two setter methods below.
     */
    private class KeyboardAnimationListener : Animation.AnimationListener {

        var keyboardView: PinKeyboardView? = null
        var onAnimationStartAction: (() -> Unit)? = null
        var onAnimationEndAction: (() -> Unit)? = null

        override fun onAnimationRepeat(animation: Animation?) = Unit

        override fun onAnimationStart(animation: Animation?) {
            onAnimationStartAction?.invoke()
        }

        override fun onAnimationEnd(animation: Animation?) {
            keyboardView?.let {
                // The keyboard's visibility is toggled, not set to a target: VISIBLE becomes GONE,
                // and either INVISIBLE or GONE becomes VISIBLE.
                it.visibility = if (it.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            onAnimationEndAction?.invoke()
        }
    }

    /**
     * These are not assigned here, so reading either before a subclass sets it throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var type: SmartCardPinScreenType
    protected lateinit var params: SmartCardPinScreenParams

    /**
     * This is null when the host activity does not implement ISmartCardPinActivity, because the
     * safe cast yields null instead of throwing.
     */
    protected var smartCardPinActivity: ISmartCardPinActivity? = null

    protected lateinit var toolbar: DssSdkToolbar
    protected lateinit var pinKeyboardView: PinKeyboardView
    protected lateinit var progressView: IDssSdkProgressView
    protected lateinit var bodyContainer: ScrollView
    protected lateinit var vendorLogoView: VendorLogoView

    private val keyboardAnimationListener = KeyboardAnimationListener()
    /**
     * It starts true, matching the keyboard as first laid out. Every assignment starts an
     * animation, even one that repeats the current value.
     */
    protected var isKeyboardShown = true
        set(value) {
            field = value
            animateKeyboard(value)
        }

    /**
     * The receiver gets the pressed key's value as an Int; the clear action fires for the CLEAR
     * key.
     */
    protected var onDigitClickAction: ((Int) -> Unit)? = null
    protected var onClearDigitAction: (() -> Unit)? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        smartCardPinActivity = context as? ISmartCardPinActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This drops the listener's reference to the keyboard view, because the listener is held
        // by a field that outlives the view.
        keyboardAnimationListener.keyboardView = null
    }

    override fun showProgress() {
        progressView.showProgress()
    }

    override fun hideProgress() {
        progressView.hideProgress()
    }

    protected fun setOnKeyboardAnimationStartAction(action: () -> Unit) {
        keyboardAnimationListener.onAnimationStartAction = action
    }

    protected fun setOnKeyboardAnimationEndAction(action: () -> Unit) {
        keyboardAnimationListener.onAnimationEndAction = action
    }

    protected fun populateVendorLogoView(@DrawableRes iconId: Int, title: String) {
        vendorLogoView.setLogo(iconId)
        vendorLogoView.setTitle(title)
    }

    /**
     * The keyboard enters sliding in from the right (fromLeft = false) and leaves sliding out to
     * the right (toRight = true).
     */
    private fun animateKeyboard(show: Boolean) {
        val animation = if (show) {
            AnimationUtils.makeInAnimation(requireContext(), false)
        } else {
            AnimationUtils.makeOutAnimation(requireContext(), true)
        }

        // fillAfter holds the final frame after the animation ends, so the keyboard does not snap
        // back before the listener changes its visibility.
        animation.fillAfter = true
        animation.setAnimationListener(keyboardAnimationListener)
        pinKeyboardView.startAnimation(animation)
    }

    /**
     * The init calls must run before setupConstraints, because it reads the ids of views held in
     * lateinit fields. initBodyContainer runs the subclass's initBody, so the body content exists
     * before hideLogoIfNeed measures it. The progress view is added last, so it is drawn above the
     * other children.
     */
    protected fun createView(): View {
        val margin = resources.getDimensionPixelSize(R.dimen.smart_card_pin_screen_margin)
        val rootView = ConstraintLayout(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        initToolbar(rootView)
        initVendorLogoView(rootView, margin)
        initBodyContainer(rootView, margin)
        initPinKeyboardView(rootView, margin)
        initProgressView(rootView)

        setupConstraints(rootView)
        hideLogoIfNeed()
        return rootView
    }

    // Hides the vendor logo once laid out if the body content doesn't fit into its container
    private fun hideLogoIfNeed() {
        // post defers the check until after layout, when measured heights are real. With a 400px
        // container and a 520px child, diff is 120 and the logo is hidden. With no child, the
        // height counts as 0, diff is negative and the logo stays.
        bodyContainer.post {
            val height = bodyContainer.measuredHeight
            val scrollViewHeight = bodyContainer.getChildAt(0)?.measuredHeight ?: 0
            val diff = scrollViewHeight - height
            if (diff > 0) {
                vendorLogoView.setLogoVisibility(false)
            }
        }
    }

    private fun initVendorLogoView(rootView: ViewGroup, margin: Int) {
        val verticalMargin = resources.getDimensionPixelSize(
            R.dimen.smart_card_pin_screen_component_vertical_margin
        )
        vendorLogoView = VendorLogoView(rootView.context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).also { it.setMargins(margin, 0, margin, 0) }
        }.also { rootView.addView(it) }
        // The vertical gap below the logo is set through the view's own method, not through these
        // layout params, which give it horizontal margins only.
        vendorLogoView.setLogoBottomMargin(verticalMargin)
    }

    private fun initPinKeyboardView(rootView: ViewGroup, margin: Int) {
        // The screen height is read when the view is built and passed to the keyboard's
        // constructor.
        pinKeyboardView = PinKeyboardView(
            rootView.context,
            null,
            getScreenSize().height
        ).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).also {
                it.setMargins(0, 0, 0, margin)
            }
        }.also { rootView.addView(it) }
        // UNKNOWN is ignored and CLEAR calls the clear callback. Every other action, including
        // BIOMETRICS if it were pressed, has its value converted with toInt and passed as a digit.
        pinKeyboardView.setOnClickButtonAction {
            when (it) {
                PinButtonAction.UNKNOWN -> Unit
                PinButtonAction.CLEAR -> onClearDigitAction?.invoke()
                else -> onDigitClickAction?.invoke(it.value.toInt())
            }
        }
        // The biometrics key is hidden, so only digit and clear keys are expected to reach the
        // handler above.
        pinKeyboardView.setButtonVisibility(false, PinButtonAction.BIOMETRICS)
        keyboardAnimationListener.keyboardView = pinKeyboardView
    }

    private fun initToolbar(rootView: ViewGroup) {
        toolbar = DssSdkDefaultToolbar(rootView.context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }.also { rootView.addView(it) }

        toolbar.setNavigationOnClickListener {
            // The toolbar's navigation icon behaves like the system back button of the host
            // activity.
            requireActivity().onBackPressed()
        }
    }

    private fun initProgressView(rootView: ViewGroup) {
        progressView = DssSdkFullScreenProgressView(rootView.context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }.also { rootView.addView(it) }
    }

    private fun initBodyContainer(rootView: ViewGroup, margin: Int) {
        bodyContainer = ScrollView(rootView.context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0
            )
            setPadding(margin, 0, margin, 0)
        }.also { rootView.addView(it) }

        initBody(bodyContainer)
    }

    private fun setupConstraints(rootView: ConstraintLayout) {
        ConstraintSet().also {
            // clone copies each child's current layout params, so sizes and margins survive once
            // the connections are applied.
            it.clone(rootView)

            // The connections chain toolbar, logo, body and keyboard from top to bottom.
            // Full-width views are pinned only on the left, while the keyboard is pinned on both
            // sides, which centres it horizontally.
            it.connect(toolbar.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            it.connect(toolbar.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)

            it.connect(vendorLogoView.id, ConstraintSet.TOP, toolbar.id, ConstraintSet.BOTTOM)
            it.connect(vendorLogoView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)

            it.connect(bodyContainer.id, ConstraintSet.TOP, vendorLogoView.id, ConstraintSet.BOTTOM)
            it.connect(bodyContainer.id, ConstraintSet.BOTTOM, pinKeyboardView.id, ConstraintSet.TOP)
            it.connect(bodyContainer.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)

            it.connect(pinKeyboardView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            it.connect(pinKeyboardView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            it.connect(pinKeyboardView.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)

        }.applyTo(rootView)
    }

    /**
     * Subclasses add their content to this ScrollView. A ScrollView accepts a single direct child,
     * and hideLogoIfNeed measures only child 0.
     */
    abstract fun initBody(container: ViewGroup)
}
