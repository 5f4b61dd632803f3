/*
 * Builds the PIN creation screen's views in code as extensions on PinCreationFragment, then lays
 * them out with one ConstraintSet. Each factory sets layout params for the parent it is meant for.
 * The toolbar, logo, scroll view, keyboard and blocking overlay use ConstraintLayout params. The
 * scroll view's inner container uses FrameLayout params, and the PIN fields and secondary button
 * use LinearLayout params. setupConstraints stacks toolbar, logo and scroll view from the top and
 * pins the keyboard to the bottom. The created views must already be children of the root when it
 * runs, because ConstraintSet.applyTo only updates children it finds there.
 */
package com.ixtator.sdk.ui.password.fragment

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.fragment.getScreenSize
import com.ixtator.sdk.ui.base.view.button.DssSdkButton
import com.ixtator.sdk.ui.base.view.button.DssSdkSecondaryButton
import com.ixtator.sdk.ui.base.view.button.model.ButtonType
import com.ixtator.sdk.ui.base.view.logo.VendorLogoView
import com.ixtator.sdk.ui.base.view.pin.PinKeyboardView
import com.ixtator.sdk.ui.base.view.pin.button.model.PinButtonAction
import com.ixtator.sdk.ui.base.view.pin.text.PinTextView
import com.ixtator.sdk.ui.base.view.toolbar.DssSdkDefaultToolbar
import com.ixtator.sdk.ui.base.view.toolbar.DssSdkToolbar
import com.ixtator.sdk.ui.password.model.PinCreationScreenResourceHolder

internal fun PinCreationFragment.createToolbar(rootView: ViewGroup): DssSdkToolbar {
    return DssSdkDefaultToolbar(rootView.context).apply {
        // A generated id is required because setupConstraints connects views by id, and a view
        // left at View.NO_ID cannot be targeted.
        id = View.generateViewId()
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
    }
}

internal fun PinCreationFragment.createVendorLogoView(
    rootView: ViewGroup,
    outerMargin: Int
): VendorLogoView {
    return VendorLogoView(rootView.context).apply {
        id = View.generateViewId()
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // Only horizontal margins are set, so the vertical gap comes from the toolbar above
            // and the scroll view's own top margin below.
            setMargins(outerMargin, 0, outerMargin, 0)
        }
        // The logo image is hidden and only the new-password title is shown.
        setLogoVisibility(false)
        setTitle(getString(R.string.dss_sdk_new_password_title))
    }
}

internal fun PinCreationFragment.createScrollView(rootView: ViewGroup): ScrollView {
    return ScrollView(rootView.context).apply {
        id = View.generateViewId()

        // A height of 0 means match-constraint, so once setupConstraints ties the top to the logo
        // and the bottom to the keyboard, the scroll view fills exactly the space between them.
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            0
        ).apply {
            setMargins(
                0,
                resources.getDimensionPixelSize(R.dimen.password_creation_screen_margin),
                0,
                0
            )
        }
    }
}

internal fun PinCreationFragment.createScrollViewContainer(
    rootView: ViewGroup,
    outerMargin: Int
): ViewGroup {
    // Has no id because it is never constrained; it is a plain vertical stack meant to sit inside
    // the ScrollView, hence the FrameLayout params.
    return LinearLayout(rootView.context).apply {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(outerMargin, 0, outerMargin, 0)
        }
        orientation = LinearLayout.VERTICAL
    }
}

internal fun PinCreationFragment.createPinKeyboardView(
    rootView: ViewGroup,
    outerMargin: Int,
    onButtonClickAction: (PinButtonAction) -> Unit
): PinKeyboardView {
    // The keyboard receives the screen height as its third constructor argument, and passes null
    // for the attribute set.
    return PinKeyboardView(
        rootView.context,
        null,
        getScreenSize().height
    ).apply {
        id = View.generateViewId()
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(
                outerMargin,
                outerMargin,
                outerMargin,
                outerMargin
            )
        }

        // Each key press is forwarded unchanged to the caller's handler.
        setOnClickButtonAction { action ->
            onButtonClickAction(action)
        }

        // The biometrics key is hidden on this screen.
        setButtonVisibility(false, PinButtonAction.BIOMETRICS)
    }
}

internal fun PinCreationFragment.setupConstraints(
    rootView: ConstraintLayout,
    toolbar: DssSdkToolbar,
    vendorLogoView: VendorLogoView,
    scrollView: ScrollView,
    pinKeyboardView: View
) {
    ConstraintSet().apply {
        // Cloning copies the current sizes and margins of the root's children into the set;
        // without it, applyTo would reset those views to the set's default params.
        clone(rootView)

        connect(
            toolbar.id,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP
        )

        connect(
            vendorLogoView.id,
            ConstraintSet.TOP,
            toolbar.id,
            ConstraintSet.BOTTOM
        )
        connect(
            vendorLogoView.id,
            ConstraintSet.LEFT,
            ConstraintSet.PARENT_ID,
            ConstraintSet.LEFT
        )
        connect(
            vendorLogoView.id,
            ConstraintSet.RIGHT,
            ConstraintSet.PARENT_ID,
            ConstraintSet.RIGHT
        )

        // Constraining both left and right to the parent with WRAP_CONTENT width centres the
        // keyboard horizontally at the bottom.
        connect(
            pinKeyboardView.id,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM
        )
        connect(
            pinKeyboardView.id,
            ConstraintSet.LEFT,
            ConstraintSet.PARENT_ID,
            ConstraintSet.LEFT
        )
        connect(
            pinKeyboardView.id,
            ConstraintSet.RIGHT,
            ConstraintSet.PARENT_ID,
            ConstraintSet.RIGHT
        )

        // Together with the bottom link to the keyboard's top and the 0 height, these two links
        // make the scroll view stretch to fill the remaining middle.
        connect(
            scrollView.id,
            ConstraintSet.TOP,
            vendorLogoView.id,
            ConstraintSet.BOTTOM
        )
        connect(
            scrollView.id,
            ConstraintSet.BOTTOM,
            pinKeyboardView.id,
            ConstraintSet.TOP
        )

        applyTo(rootView)
    }
}

internal fun PinCreationFragment.createPinTextView(
    rootView: ViewGroup,
    topMargin: Int = 0,
    helpText: String = "",
    helpTextVisibility: Boolean = false
): PinTextView {
    return PinTextView(rootView.context).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(0, topMargin, 0, 0)
        }

        // The PIN field is fixed at six characters; help text is empty and hidden unless the
        // caller passes values.
        charsCount = 6
        setHelpText(helpText)
        setHelpTextVisibility(helpTextVisibility)
    }
}

internal fun PinCreationFragment.createComplexPasswordCreationButton(
    rootView: ViewGroup
): DssSdkButton {
    return DssSdkSecondaryButton(rootView.context).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(
                0,
                resources.getDimensionPixelSize(R.dimen.password_creation_screen_complex_button_creation_top_margin),
                0,
                0
            )
        }
        // requireContext throws if the fragment is not attached, so this factory may only run
        // while the fragment has a context.
        text = PinCreationScreenResourceHolder.getStringValue(
            ButtonType.SECONDARY,
            requireContext()
        )
    }
}

// Hidden full-screen overlay that swallows all touches while shown
internal fun PinCreationFragment.createBlockingUiView(
    rootView: ViewGroup
): View {
    return object : View(rootView.context) {
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent?): Boolean {
            // Returning true consumes every touch, so views underneath never receive it while the
            // overlay is visible; it starts GONE, so the caller must show it.
            return true
        }
    }.apply {
        id = View.generateViewId()
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        visibility = View.GONE
    }
}
