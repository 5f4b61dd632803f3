/*
 * Shows one keypad icon centered in a PinButton frame, with its background and image taken from
 * the style that defStyleAttr names. Style ids are read first and initView runs after, so the
 * image view is built with the resolved ids. An id of -1 leaves the background or image unset.
 */
package com.ixtator.sdk.ui.base.view.pin.button

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.ixtator.sdk.R

/**
 * The default defStyleAttr of -1 names no attribute; PinKeyboardView always passes one chosen per
 * action.
 */
internal class IconPinButton(context: Context, attrs: AttributeSet?, defStyleAttr: Int = -1) : PinButton(context, attrs, defStyleAttr) {

    private lateinit var iconImageView: ImageView

    private var iconResourceId: Int = -1

    init {
        initStyle(context, attrs, defStyleAttr)
        initView()
    }

    private fun initStyle(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int) {
        val styledAttrs = context.obtainStyledAttributes(
            attrs,
            R.styleable.IconPinButton,
            defStyleAttr,
            -1
        )

        this.backgroundResourceId =
            styledAttrs.getResourceId(R.styleable.IconPinButton_dss_sdk_icon_pin_background, -1)
        this.iconResourceId =
            styledAttrs.getResourceId(R.styleable.IconPinButton_dss_sdk_icon_pin_icon, -1)

        // Ids are copied into fields before recycle, since the TypedArray must not be read
        // afterwards.
        styledAttrs.recycle()
    }

    override fun initView() {
        super.initView()

        iconImageView = AppCompatImageView(context, null).apply {
            val viewLayoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }

            layoutParams = viewLayoutParams

            // Without a resolved icon the image view is still added, but empty.
            if (iconResourceId != -1) {
                setImageResource(iconResourceId)
            }
        }

        addView(iconImageView)
    }
}
