/*
 * Shows a logo image above a title, both centered in a vertical layout and styled from XML or
 * theme attributes. initStyle fills the fields first, and then initView builds the image and the
 * title, in that order, from those values. Setters called after construction change the existing
 * child views directly. setLogoBottomMargin edits the logo's current layout params in place.
 */
package com.ixtator.sdk.ui.base.view.logo

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.ixtator.sdk.R

class VendorLogoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.dssSdkVendorLogoViewStyle,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * A value of -1 means no icon, text appearance or color was given, and that step is skipped.
     * The margin defaults to 0 px.
     */
    var logoIconResourceId: Int = -1
    var logoBottomMarginInPx: Int = 0
    var titleTextAppearanceResourceId: Int = -1
    var titleTextColorResourceId: Int = -1

    lateinit var logoImageView: ImageView
    lateinit var titleTextView: TextView

    init {
        initStyle(context, attrs, defStyleAttr)
        initView()
    }

    /**
     * This runs after initStyle so that the margin and icon fields are already filled. Adding the
     * image before the title puts the logo on top.
     */
    fun initLogoImageView() {
        logoImageView = AppCompatImageView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                // Only the bottom margin is set, and it controls the gap between the logo and the
                // title.
                setMargins(0, 0, 0, logoBottomMarginInPx)
                gravity = Gravity.CENTER_HORIZONTAL
            }

            if (logoIconResourceId != -1) {
                setImageResource(logoIconResourceId)
            }
        }

        addView(logoImageView)
    }

    fun initStyle(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VendorLogoView, defStyleAttr, -1)

        logoIconResourceId = typedArray.getResourceId(R.styleable.VendorLogoView_dss_sdk_vendor_logo_icon, -1)
        // getDimension gives pixels as a float, and toInt truncates it, so 12.75 px becomes 12.
        logoBottomMarginInPx = typedArray.getDimension(R.styleable.VendorLogoView_dss_sdk_vendor_logo_icon_bottom_margin, 0f).toInt()
        titleTextAppearanceResourceId = typedArray.getResourceId(R.styleable.VendorLogoView_dss_sdk_vendor_logo_title_text_appearance, -1)
        titleTextColorResourceId = typedArray.getResourceId(R.styleable.VendorLogoView_dss_sdk_vendor_logo_icon_title_color, -1)

        typedArray.recycle()
    }

    fun initTitleTextView() {
        titleTextView = AppCompatTextView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )

            if (titleTextAppearanceResourceId != -1) {
                setTextAppearance(titleTextAppearanceResourceId)
            }

            if (titleTextColorResourceId != -1) {
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        titleTextColorResourceId
                    )
                )
            }

            // This centers the text inside its own bounds, while the parent's gravity centers the
            // wrap_content view itself.
            gravity = Gravity.CENTER_HORIZONTAL
        }

        addView(titleTextView)
    }

    fun initView() {
        orientation = VERTICAL
        // A LinearLayout's gravity positions its children, so both the logo and the title are
        // centered horizontally.
        gravity = Gravity.CENTER_HORIZONTAL

        initLogoImageView()
        initTitleTextView()
    }

    /**
     * The new id is applied directly, without the -1 check used at construction.
     */
    fun setLogo(@DrawableRes resourceId: Int) {
        logoIconResourceId = resourceId
        logoImageView.setImageResource(logoIconResourceId)
    }

    fun setLogoVisibility(visible: Boolean) {
        // GONE, unlike INVISIBLE, frees the logo's space and its bottom margin, so the title moves
        // up.
        logoImageView.visibility = if (visible) VISIBLE else GONE
    }

    fun setTitle(text: CharSequence) {
        titleTextView.text = text
    }

    /**
     * The cast relies on the LinearLayout.LayoutParams set in initLogoImageView. The left, top and
     * right margins are kept, and only the bottom one changes.
     */
    fun setLogoBottomMargin(marginInPx: Int) {
        logoBottomMarginInPx = marginInPx

        (logoImageView.layoutParams as LayoutParams).apply {
            setMargins(leftMargin, topMargin, rightMargin, logoBottomMarginInPx)
        }
    }
}
