/*
 * A toolbar view that inflates its own layout and sets its title, left icon and background from
 * XML attributes at construction. The left icon comes from an explicit drawable or, if none is
 * given, from an integer type that picks both the drawable and the background. Either way, a click
 * on it is routed to onBackIconClick. A star button keeps its own toggle state in isNormalStarIcon
 * and reports each change to a caller-supplied callback, while the edit button only forwards
 * clicks.
 */
package com.example.zaltevio.presentation.base.baseView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.example.zaltevio.R
import com.example.zaltevio.databinding.ViewAppToolBarBinding
import com.google.android.material.color.MaterialColors

class AppToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated without attaching, then added as the only child in init.
     */
    private val binding =
        ViewAppToolBarBinding.inflate(LayoutInflater.from(context), this, false)
    private var isNormalStarIcon = false

    /**
     * Read when the left icon is clicked, so it can be assigned after construction; without a left
     * icon nothing calls it.
     */
    var onBackIconClick: (() -> Unit)? = null

    init {
        addView(binding.root)
        // Attributes are read by index: 1 is the title, 0 is an icon resource defaulting to -1,
        // and 2 is an icon type read only when no icon resource was given.
        obtainAttrs(attrs, R.styleable.AppToolbar) {
            setTitle(it.getString(1))
            val leftIconRes = it.getResourceId(0, -1)
            setLeftIcon(leftIconRes)
            if (leftIconRes == -1) {
                setTypeLeftIcon(
                    it.getInteger(2, -1)
                )
            }
        }
    }

    private fun setLeftIcon(res: Int) {
        if (res == -1) return

        with(binding.appToolbarIconLeft) {
            setImageResource(res)
            setOnClickListener { onBackIconClick?.invoke() }
        }
    }

    /**
     * Any type other than TYPE_ARROW or TYPE_ARROW_BLUE_BACKGROUND, including the -1 default,
     * leaves the icon and background untouched.
     */
    private fun setTypeLeftIcon(type: Int) {
        binding.apply {
            when (type) {
                TYPE_ARROW -> {
                    setLeftIcon(R.drawable.ic_back_themed_color)
                    appToolbarLayout.setBackgroundColor(
                        MaterialColors.getColor(
                            context,
                            R.attr.zalteVioSplashBackgroundColor,
                            ContextCompat.getColor(context, R.color.support_color_1),
                        )
                    )
                }

                TYPE_ARROW_BLUE_BACKGROUND -> {
                    setLeftIcon(R.drawable.ic_back_white_color)
                    appToolbarTitle.setTextColor(
                        ContextCompat.getColor(context, R.color.primary_white)
                    )
                    appToolbarLayout.setBackgroundColor(
                        MaterialColors.getColor(
                            context,
                            R.attr.zalteVioLayoutBlueBackgroundColor,
                            ContextCompat.getColor(context, R.color.main_blue),
                        )

                    )
                }
            }
        }
    }

    fun isVisibleDefaultBtn(visible: Boolean) {
        binding.appToolbarIconStar.isVisible = visible
    }

    fun isVisibleEditBtn(visible: Boolean) {
        binding.appToolbarIconEdit.isVisible = visible
    }

    fun populateEditBtn(imageRes: Int = R.drawable.ic_edit_name, onBtnClick: () -> Unit) {
        // Passing -1 leaves the edit button unchanged, including its visibility.
        if (imageRes != -1) {
            with(binding.appToolbarIconEdit) {
                isVisible = true
                setImageResource(imageRes)
                setOnClickListener { onBtnClick.invoke() }
            }
        }
    }

    fun setDefaultBtnClick(
        isDefault: Boolean,
        isEnable: Boolean,
        onBtnClick: (Boolean) -> Unit
    ) {
        with(binding.appToolbarIconStar) {
            isVisible = true
            isEnabled = isEnable

            // isNormalStarIcon mirrors the drawable shown: true means the normal star, false the
            // pressed one.
            isNormalStarIcon = !isDefault

            setImageResource(
                if (isDefault) R.drawable.ic_pressed_star
                else R.drawable.ic_normal_star
            )
            // Each click flips the icon and the flag, then reports the new default state; starting
            // from isDefault false, one click shows the pressed star and calls onBtnClick(true).
            setOnClickListener {
                setImageResource(
                    if (isNormalStarIcon) {
                        isNormalStarIcon = false
                        R.drawable.ic_pressed_star
                    } else {
                        isNormalStarIcon = true
                        R.drawable.ic_normal_star
                    }
                )
                onBtnClick.invoke(!isNormalStarIcon)
            }
        }
    }

    fun setTitle(title: String?) {
        // A null title keeps the text already shown.
        title?.let { binding.appToolbarTitle.text = it }
    }

    companion object {
        const val TYPE_ARROW = 0
        const val TYPE_ARROW_BLUE_BACKGROUND = 1
    }
}
