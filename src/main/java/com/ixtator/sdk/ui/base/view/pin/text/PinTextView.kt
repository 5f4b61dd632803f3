/*
 * Builds a PIN display as a vertical layout with two parts: a row of small square views, one per
 * character, and a help text below it. The entered characters are stored in a StringBuilder.
 * Progress is shown by enabling the square views from left to right, and addChar and removeChar
 * keep the stored text and the enabled views in step. Construction reads the style attributes
 * before building the child views, because those builders use the resource ids the attributes
 * supply. Assigning state restyles the row background and the help text color through updateState.
 */
package com.ixtator.sdk.ui.base.view.pin.text

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.pin.text.model.PinTextViewState

class PinTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.dssSdkDigitPinTextViewStyle
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Holds the raw entered characters; pinAsString is the only way they are read out.
     */
    private val pinStringBuilder = StringBuilder()

    val pinAsString: String
        get() = pinStringBuilder.toString()

    /**
     * Every resource id below uses -1 when its attribute is absent, and each setter that applies
     * one skips -1.
     */
    @DrawableRes
    private var backgroundResourceId = -1

    @DrawableRes
    private var successBackgroundResourceId = -1

    @DrawableRes
    private var errorBackgroundResourceId = -1

    @DrawableRes
    private var maskedCharDrawableResourceId = -1

    @StyleRes
    private var helpTextAppearanceResourceId = -1

    @ColorRes
    private var defaultHelpTextColorResourceId = -1

    @ColorRes
    private var successHelpTextColorResourceId = -1

    @ColorRes
    private var errorHelpTextColorResourceId = -1

    /**
     * The initializer writes the backing field directly, so updateState does not run during
     * construction, before maskedCharsLayout exists; only later assignments restyle the view.
     */
    var state: PinTextViewState = PinTextViewState.DEFAULT
        set(value) {
            field = value
            updateState(value)
        }

    private val maskedCharSize: Int =
        resources.getDimensionPixelSize(R.dimen.pin_text_masked_char_size)
    private val maskedCharMargin: Int =
        resources.getDimensionPixelSize(R.dimen.pin_text_masked_char_margin)

    private lateinit var helpTextView: TextView

    private lateinit var maskedCharsLayout: LinearLayout

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // initStyle must come first, since initView reads the background, text appearance and
        // color ids it fills in.
        initStyle(context = context, attrs = attrs, defStyleAttr = defStyleAttr)
        initView()
    }

    /**
     * Each assignment appends that many views to any already present and never removes views, so
     * assigning 4 and then 6 leaves 10 slots.
     */
    var charsCount: Int = 0
        set(value) {
            field = value
            addMaskedCharViews(value)
        }

    /**
     * Every slot is a plain view of maskedCharSize squared with the same margin on all sides, so
     * the gap between two neighbouring slots is twice maskedCharMargin.
     */
    fun addMaskedCharViews(count: Int) {
        for (i in 0 until count) {
            val maskedCharView = View(maskedCharsLayout.context)
            val layoutParams = LayoutParams(maskedCharSize, maskedCharSize).apply {
                setMargins(
                    maskedCharMargin,
                    maskedCharMargin,
                    maskedCharMargin,
                    maskedCharMargin
                )
            }
            maskedCharView.layoutParams = layoutParams

            if (maskedCharDrawableResourceId != -1)
                maskedCharView.setBackgroundResource(maskedCharDrawableResourceId)

            // A disabled slot means empty; addChar, removeChar, isPinEmpty and isPinFilled all
            // depend on this, and the drawable can style the enabled state differently.
            maskedCharView.isEnabled = false
            maskedCharsLayout.addView(maskedCharView)
        }
    }

    /**
     * The character is appended even when every slot is already enabled; with 4 slots a fifth call
     * enables no slot but still lengthens pinAsString.
     */
    fun addChar(char: Char) {
        pinStringBuilder.append(char)

        // An enabled masked char view marks an entered character
        val children = maskedCharsLayout.childCount
        // Enables the leftmost disabled slot, so the slots fill strictly from left to right.
        for (i in 0 until children) {
            val child = maskedCharsLayout.getChildAt(i)
            if (child.isEnabled.not()) {
                child.isEnabled = true
                return
            }
        }
    }

    /**
     * Appends to any existing PIN rather than replacing it; call clearAll first to replace it.
     */
    fun setText(text: CharSequence) {
        for (char in text) {
            addChar(char)
        }
    }

    /**
     * Needs at least one stored character, because on an empty builder lastIndex is -1 and
     * deleteCharAt throws.
     */
    fun removeChar() {
        pinStringBuilder.deleteCharAt(pinStringBuilder.lastIndex)
        val children = maskedCharsLayout.childCount
        // Scans from the right, disabling the last enabled slot, which mirrors the left-to-right
        // fill in addChar.
        for (i in children - 1 downTo 0) {
            val child = maskedCharsLayout.getChildAt(i)
            if (child.isEnabled) {
                child.isEnabled = false
                return
            }
        }
    }

    fun clearAll() {
        // The length is captured first because each removeChar call shrinks the builder; three
        // characters give exactly three removals.
        val clearByOneChar = pinStringBuilder.length
        for (i in 0 until clearByOneChar) {
            removeChar()
        }
    }

    fun initStyle(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int) {
        // Values come from the XML attributes, then from the style referenced by defStyleAttr in
        // the theme; any attribute left unresolved yields -1.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.PinTextView,
            defStyleAttr,
            -1
        )

        backgroundResourceId = typedArray.getResourceId(
            R.styleable.PinTextView_dss_sdk_pin_text_background,
            -1
        )
        successBackgroundResourceId = typedArray.getResourceId(
            R.styleable.PinTextView_dss_sdk_pin_text_success_background,
            -1
        )
        errorBackgroundResourceId = typedArray.getResourceId(
            R.styleable.PinTextView_dss_sdk_pin_text_error_background,
            -1
        )
        maskedCharDrawableResourceId = typedArray.getResourceId(
            R.styleable.PinTextView_dss_sdk_pin_text_masked_char_drawable,
            -1
        )
        helpTextAppearanceResourceId = typedArray.getResourceId(
            R.styleable.PinTextView_dss_sdk_pin_text_help_text_appearance,
            -1
        )
        helpTextAppearanceResourceId = typedArray.getResourceId(
            R.styleable.PinTextView_dss_sdk_pin_text_help_text_appearance,
            -1
        )
        defaultHelpTextColorResourceId = typedArray.getResourceId(
            R.styleable.PinTextView_dss_sdk_pin_text_help_text_default_color,
            -1
        )
        successHelpTextColorResourceId = typedArray.getResourceId(
            R.styleable.PinTextView_dss_sdk_pin_text_help_text_success_color,
            -1
        )
        errorHelpTextColorResourceId = typedArray.getResourceId(
            R.styleable.PinTextView_dss_sdk_pin_text_help_text_error_color,
            -1
        )

        // The TypedArray is returned to the pool once all ids have been copied into fields.
        typedArray.recycle()
    }

    fun initView() {
        initMaskedCharsLayout()
        initHelpTextView()
    }

    fun initMaskedCharsLayout() {
        maskedCharsLayout = LinearLayout(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER
            val margin = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
            setPadding(margin, margin, margin, margin)
        }
        addView(maskedCharsLayout)
        // The background goes on the slot row, not on the whole view, so the help text stays
        // outside the success and error backgrounds.
        setBackgroundByResourceId(backgroundResourceId)
    }

    private fun setBackgroundByResourceId(@DrawableRes resourceId: Int) {
        if (resourceId != -1)
            maskedCharsLayout.setBackgroundResource(resourceId)
    }

    fun initHelpTextView() {
        val topMargin = resources.getDimensionPixelSize(R.dimen.pin_text_help_text_top_margin)
        // The appearance is applied before the color below, so the configured default color
        // overrides any color the appearance sets.
        helpTextView = AppCompatTextView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(
                    0,
                    topMargin,
                    0,
                    0
                )
            }

            if (helpTextAppearanceResourceId != -1)
                setTextAppearance(helpTextAppearanceResourceId)
        }

        addView(helpTextView)

        setHelpTextColor(defaultHelpTextColorResourceId)
    }

    private fun setHelpTextColor(@ColorRes resourceId: Int) {
        if (resourceId != -1) {
            val newColor = ContextCompat.getColor(context, resourceId)
            helpTextView.setTextColor(newColor)
        }
    }

    private fun setHelpTextAppearance(@StyleRes resourceId: Int) {
        if (resourceId != -1)
            helpTextView.setTextAppearance(resourceId)
    }

    fun setHelpText(value: CharSequence) {
        helpTextView.text = value
    }

    fun setHelpTextVisibility(visible: Boolean) {
        helpTextView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun isPinEmpty(): Boolean {
        // Relies on the left-to-right fill, so only the first slot needs checking; getChildAt
        // returns null if charsCount was never set, so this must be called after slots exist.
        return maskedCharsLayout.getChildAt(0).isEnabled.not()
    }

    fun isPinFilled(): Boolean {
        // The last slot is enabled only when every slot is; with 4 slots and 3 characters, child 3
        // is still disabled and this returns false.
        return maskedCharsLayout.getChildAt(maskedCharsLayout.childCount - 1).isEnabled
    }

    /**
     * Only FOCUS makes the row focusable and requests focus, and only DEFAULT clears it; SUCCESS
     * and ERROR change colors without touching focus.
     */
    fun updateState(state: PinTextViewState) {
        when (state) {
            PinTextViewState.DEFAULT -> {
                maskedCharsLayout.clearFocus()
                setBackgroundByResourceId(backgroundResourceId)
                setHelpTextColor(defaultHelpTextColorResourceId)
            }

            PinTextViewState.FOCUS -> {
                setBackgroundByResourceId(backgroundResourceId)
                maskedCharsLayout.isFocusable = true
                maskedCharsLayout.isFocusableInTouchMode = true
                maskedCharsLayout.requestFocus()
                setHelpTextColor(defaultHelpTextColorResourceId)
            }

            PinTextViewState.SUCCESS -> {
                setBackgroundByResourceId(successBackgroundResourceId)
                setHelpTextColor(successHelpTextColorResourceId)
            }

            PinTextViewState.ERROR -> {
                setBackgroundByResourceId(errorBackgroundResourceId)
                setHelpTextColor(errorHelpTextColorResourceId)
            }

            else -> {}
        }
    }
}
