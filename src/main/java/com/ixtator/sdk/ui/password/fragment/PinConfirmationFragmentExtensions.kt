/*
 * Builds the PIN confirmation screen's views in code and then positions them with ConstraintSet.
 * The outer layout stacks a toolbar at the top, a PIN keyboard at the bottom and a scroll view
 * filling the space between them. A second ConstraintLayout, sized for a FrameLayout parent such
 * as the ScrollView, stacks the logo, PIN text and two buttons upward from its bottom edge. Each
 * view must already be a child of the layout passed to a setup function, because clone reads and
 * applyTo writes only that layout's current children, matched by id.
 */
package com.ixtator.sdk.ui.password.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.fragment.getScreenSize
import com.ixtator.sdk.ui.base.view.button.DssSdkButton
import com.ixtator.sdk.ui.base.view.button.DssSdkForgotButton
import com.ixtator.sdk.ui.base.view.button.DssSdkLinkButton
import com.ixtator.sdk.ui.base.view.button.model.ButtonType
import com.ixtator.sdk.ui.base.view.logo.VendorLogoView
import com.ixtator.sdk.ui.base.view.pin.PinKeyboardView
import com.ixtator.sdk.ui.base.view.pin.button.model.PinButtonAction
import com.ixtator.sdk.ui.base.view.pin.text.PinTextView
import com.ixtator.sdk.ui.base.view.toolbar.DssSdkDefaultToolbar
import com.ixtator.sdk.ui.base.view.toolbar.DssSdkToolbar
import com.ixtator.sdk.ui.password.model.PinConfirmationScreenResourceHolder

/** View factories and constraint setup for PinConfirmationFragment */

internal fun createToolbar(rootView: ViewGroup): DssSdkToolbar {
    return DssSdkDefaultToolbar(rootView.context).apply {
        // ConstraintSet links views by id, so each created view gets a fresh generated id; without
        // one, connect calls could not address it.
        id = View.generateViewId()
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
    }
}

internal fun createScrollView(rootView: ViewGroup): ScrollView {
    return ScrollView(rootView.context).apply {
        id = View.generateViewId()
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            0
        ).apply {
            setMargins(0, 0, 0, 0)
        }
        // Stretches the content to at least the viewport height, so bottom-anchored content sits
        // at the bottom of the screen even when it is short.
        isFillViewport = true
    }
}

internal fun PinConfirmationFragment.createPinKeyboardView(rootView: ViewGroup, outerMargin: Int, isBiometricsAvailable: Boolean, onButtonClickAction: (PinButtonAction) -> Unit): PinKeyboardView {
    // The keyboard receives the fragment's current screen height in its constructor.
    return PinKeyboardView(rootView.context, null, getScreenSize().height).apply {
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
        setOnClickButtonAction(onButtonClickAction)
        // The biometrics key is visible only when the caller reports biometrics as available.
        setButtonVisibility(isBiometricsAvailable, PinButtonAction.BIOMETRICS)
    }
}

internal fun createPinTextView(rootView: ViewGroup): PinTextView {
    return PinTextView(rootView.context).apply {
        id = View.generateViewId()
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        // The PIN display is fixed at six characters.
        charsCount = 6
    }
}

internal fun PinConfirmationFragment.createComplexPasswordConfirmationButton(rootView: ViewGroup): DssSdkButton {
    return DssSdkLinkButton(rootView.context).apply {
        id = View.generateViewId()
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(0, 0, 0, 0)
        }
        text = PinConfirmationScreenResourceHolder.getStringValue(
            ButtonType.PRIMARY,
            requireContext()
        )
    }
}

internal fun PinConfirmationFragment.createUserForgotPasswortButton(rootView: ViewGroup): DssSdkButton {
    return DssSdkForgotButton(rootView.context).apply {
        id = View.generateViewId()
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // setMargins takes pixels, so this puts 16 px between this button and the confirmation
            // button above it.
            setMargins(0, 16, 0, 0)
        }
        text = PinConfirmationScreenResourceHolder.getStringValue(
            ButtonType.OUTLINE,
            requireContext()
        )
    }
}

internal fun PinConfirmationFragment.createVendorLogoView(rootView: ViewGroup): VendorLogoView {
    return VendorLogoView(rootView.context).apply {
        id = View.generateViewId()
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        setLogoVisibility(true)
        // The title comes from the fragment's string resources, so it follows the app's locale.
        val title = getString(R.string.dss_sdk_password_title)
        setTitle(title)
    }
}

internal fun createScrollViewContainer(rootView: ViewGroup, outerMargin: Int): ConstraintLayout {
    return ConstraintLayout(rootView.context).apply {
        // FrameLayout params suit a ScrollView parent, since ScrollView extends FrameLayout.
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ).apply {
            // Only the horizontal margins are set, so the content is inset from the screen sides
            // but not from the top or bottom.
            setMargins(outerMargin, 0, outerMargin, 0)
        }
    }
}

internal fun setupConstraints(
    rootView: ConstraintLayout,
    toolbar: DssSdkToolbar,
    scrollView: ScrollView,
    pinKeyboardView: View
) {
    val constraintSet = ConstraintSet()

    constraintSet.clone(rootView)

    // The toolbar is anchored only at the top; its MATCH_PARENT width needs no start or end
    // constraints.
    constraintSet.connect(toolbar.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)

    constraintSet.connect(pinKeyboardView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
    // Connecting both start and end to the parent centres the wrap-content keyboard horizontally.
    constraintSet.connect(pinKeyboardView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
    constraintSet.connect(pinKeyboardView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

    // With both the top and bottom connected and a height of 0, the scroll view fills exactly the
    // gap between the toolbar and the keyboard.
    constraintSet.connect(scrollView.id, ConstraintSet.TOP, toolbar.id, ConstraintSet.BOTTOM)
    constraintSet.connect(scrollView.id, ConstraintSet.BOTTOM, pinKeyboardView.id, ConstraintSet.TOP)


    constraintSet.applyTo(rootView)
}

internal fun setupScrollViewContainerConstraints(
    rootView: ConstraintLayout,
    vendorLogoView: VendorLogoView,
    pinTextView: PinTextView,
    complexPasswordConfirmationButton: DssSdkButton,
    userForgotPasswordButton: DssSdkButton
) {
    val constraintSet = ConstraintSet()

    constraintSet.clone(rootView)

    // The chain is built upward from the bottom: the forgot button, then the confirmation button,
    // then the PIN text, each one's bottom attached to the top of the view below it.
    constraintSet.connect(userForgotPasswordButton.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

    constraintSet.connect(complexPasswordConfirmationButton.id, ConstraintSet.BOTTOM, userForgotPasswordButton.id, ConstraintSet.TOP)
    constraintSet.connect(pinTextView.id, ConstraintSet.BOTTOM, complexPasswordConfirmationButton.id, ConstraintSet.TOP)
    constraintSet.connect(vendorLogoView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
    // The logo is tied to the parent's top and to the PIN text, so it is centred in whatever
    // height remains above the PIN text.
    constraintSet.connect(vendorLogoView.id, ConstraintSet.BOTTOM, pinTextView.id, ConstraintSet.TOP)
    // Start and end are set only for the wrap-content logo; the other views span the full width
    // through MATCH_PARENT.
    constraintSet.connect(vendorLogoView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
    constraintSet.connect(vendorLogoView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

    constraintSet.applyTo(rootView)
}
